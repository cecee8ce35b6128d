/*
 * Shows a dialog-style prompt whose button text comes from the "title" extra. "去验证" opens
 * CertificationActivity, while "去添加" simply closes the prompt. initDialog sets the texts from the
 * extra, and the click handler branches on the same button text, so both must use identical
 * strings. The back icon closes the screen.
 */
package com.ralberel.social.Activitys.Me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

public class ChatTipDialog extends Activity {
    Button chatTip;
    ImageView chatTip_back;
    TextView tv_tip,tv_addFriendTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_tip_dialog);
        chatTip= (Button) findViewById(R.id.bt_chatTip);
        chatTip_back= (ImageView) findViewById(R.id.chatTip_back);
        tv_tip= (TextView) findViewById(R.id.tv_tip);
        tv_addFriendTip=(TextView) findViewById(R.id.tv_addFriendTip);
        initDialog();

        chatTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts certification with request code 1, the code onActivityResult checks, and
                // then finishes this prompt.
                if(chatTip.getText().equals("去验证")){
                    Intent intent=new Intent(ChatTipDialog.this, CertificationActivity.class);
                    startActivityForResult(intent,1);
                    finish();
                }else if(chatTip.getText().equals("去添加")){
                    finish();
                }
            }
        });
        chatTip_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * The "title" extra must be present, because equals is called on it directly. Any value other
     * than the two known ones leaves the tip texts from the layout unchanged.
     */
    public void initDialog(){
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        chatTip.setText(title);
        if(title.equals("去添加")){
            tv_tip.setText("恭喜认证成功");
            tv_addFriendTip.setText("可以开启添加好友之旅啦");
        }else if(title.equals("去验证")){
            tv_tip.setText(getResources().getText(R.string.human_verification));
            tv_addFriendTip.setText(getResources().getText(R.string.tencent_verify));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match; a cancelled certification leaves
        // the stored status alone.
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            //认证成功 认证状态为 已认证
            SharedPreferencesUtils.save(getApplicationContext(),"certify_status","1");
            finish();
        }
    }
}
