/*
 * Shows a Bugly upgrade prompt as its own activity. It displays the new-feature text from Beta's
 * upgrade info and offers update and cancel buttons. When the intent's ForceUpdate extra is true,
 * the cancel button is hidden, so update is the only choice. Tapping update starts Beta's download
 * and closes the screen when the task status is 2. Cancel stops the download and closes the
 * screen. onDestroy unregisters Beta's download listener.
 */
package com.ralberel.social.Activitys.Main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberel.social.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadTask;

import brasaro.example.com.simplify.Dialogs.DialogListener;

public class UpgradeActivity extends Activity implements View.OnClickListener {
    private TextView tv_description;
    private Button bt_update_cancel;
    private Button btn_update;
    private DialogListener listener = null;
    private boolean isForceUpdate = false;
    private String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog_layout);
        initView();
    }

    public void initView() {
        tv_description = findViewById(R.id.tv_description);
        bt_update_cancel = findViewById(R.id.bt_update_cancel);
        btn_update = findViewById(R.id.btn_update);
        bt_update_cancel.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        // The extra defaults to false, so the cancel button is shown unless the caller asks for a
        // forced update.
        isForceUpdate = getIntent().getBooleanExtra("ForceUpdate", false);
        //是否强制升级
        if (isForceUpdate)
            bt_update_cancel.setVisibility(View.GONE);
        else
            bt_update_cancel.setVisibility(View.VISIBLE);
        // Reads newFeature straight from Beta.getUpgradeInfo(), so that info must be present when
        // this screen opens.
        tv_description.setText(Beta.getUpgradeInfo().newFeature);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_update_cancel:
                // Cancels any Beta download before closing, so leaving through cancel does not
                // keep a download running.
                Beta.cancelDownload();
                this.finish();
                break;
            case R.id.btn_update:
                // startDownload returns the task. Its status is read right away, and the screen
                // closes only when the status equals 2; otherwise it stays open.
                DownloadTask downloadTask = Beta.startDownload();
                updateBtn(downloadTask);
                if (downloadTask.getStatus() == 2) {//判断下载任务状态
                    this.finish();
                }

                break;
        }
    }

    public void updateBtn(DownloadTask task) {
        switch (task.getStatus()) {
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, whichever button closed the screen.
        Beta.unregisterDownloadListener();
    }


}
