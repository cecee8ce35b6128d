/*
 * Shows the installed version name and sends three rows to their targets. One row opens an
 * external web page through ACTION_VIEW. The other two start WebViewActivity with the tag constant
 * that selects the user agreement or the privacy policy.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.Activitys.Main.WebViewActivity;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;

public class AboutAppActivity extends BaseActivity {

    TextView tv_versionText;

    @Override
    protected int setXml() {
        return R.layout.activity_about_app;
    }

    @Override
    protected void initView() {
        try {
            tv_versionText = (TextView) findViewById(R.id.tv_versionText);
            final PackageManager packageManager = this.getPackageManager();
            // The lookup uses this app's own package name. If it throws NameNotFoundException, the
            // trace is printed and the version text keeps its layout value.
            PackageInfo packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            String version = packInfo.versionName;
            tv_versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.rl_new_version:
                Uri uri = Uri.parse("https://www.app.example/app/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.rl_user_services:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("WEB", WebViewActivity.URL_UA);
                startActivity(intent);
                break;
            case R.id.rl_privacy_policy:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("WEB", WebViewActivity.URL_PP);
                startActivity(intent1);
                break;
        }
    }

}
