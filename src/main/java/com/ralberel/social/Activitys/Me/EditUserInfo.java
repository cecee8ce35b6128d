package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.os.Bundle;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 编辑资料。修改成功后返回 RESULT_OK，打开它的页面据此刷新。
 */
public class EditUserInfo extends BaseActivity {

    private static final int EDIT_SIGNATURE = 1;

    @Override
    protected int setXml() {
        return R.layout.activity_edit_user_info;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_signature).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditSignaActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TextContext", "填写签名更容易获得好友哦，点击此处填写\uD83D\uDC48");
            intent.putExtra("TextContext", bundle);
            startActivityForResult(intent, EDIT_SIGNATURE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
