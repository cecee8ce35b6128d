/*
 * Shows a friend's profile built only from intent extras (portrait, name, gender, constellation,
 * generation) and offers two actions: editing the remark in EditMarkActivity and starting a RongIM
 * private chat. Remark edits come back through EditMarkActivity's static is_mark and Markname
 * fields. initView clears the flag, and onResume replaces the shown name once the flag is set.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Me.EditMarkActivity;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import brasaro.example.com.simplify.Base.BaseActivity;

public class FriendsDetailsActivity extends BaseActivity {

    private TextView tv_name, tv_mark, tv_generationName, tv_constellationName;
    private ImageView iv_gender, iv_portrait;
    private String targetId, title, targetPortrait;

    @Override
    protected int setXml() {
        return R.layout.activity_friends_details;
    }

    @Override
    protected void initView() {
        // Clearing the shared static flag first keeps a remark edited for another friend from
        // showing up here on resume.
        EditMarkActivity.is_mark = false;
        // ButterKnife binds only the click handler here; the views are looked up by hand below.
        ButterKnife.bind(this);
        tv_name = findViewById(R.id.tv_name);
        tv_mark = findViewById(R.id.tv_mark);
        iv_portrait = findViewById(R.id.iv_portrait);
        iv_gender = findViewById(R.id.iv_gender);
        tv_constellationName = findViewById(R.id.tv_constellationName);
        tv_generationName = findViewById(R.id.tv_generationName);

        targetId = getIntent().getStringExtra("targetId");
        title = getIntent().getStringExtra("title");
        // Glide loads the portrait URL from the extra and crops it to a circle.
        Glide.with(this)
                .load(getIntent().getStringExtra("portrait"))
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(iv_portrait);
        tv_name.setText(getIntent().getStringExtra("name"));
        // Gender 1 shows the male icon; every other value, including the -1 default for a missing
        // extra, shows the female icon.
        if (getIntent().getIntExtra("gender", -1) == 1) {
            iv_gender.setImageResource(R.mipmap.ic_male);
        } else {
            iv_gender.setImageResource(R.mipmap.ic_female);
        }
        tv_constellationName.setText(getIntent().getStringExtra("constellationName"));
        tv_generationName.setText(getIntent().getStringExtra("generationName"));

        tv_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FriendsDetailsActivity.this, EditMarkActivity.class);
                // targetId arrives as a string extra but is passed on as an int, so it must be
                // numeric.
                intent.putExtra("targetId", Integer.parseInt(targetId));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // True only after EditMarkActivity has set it, so a plain return to this screen keeps the
        // name from the intent.
        if (EditMarkActivity.is_mark) {
            tv_name.setText(EditMarkActivity.Markname);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_send_message})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_send_message:
                KLog.e(targetId + " " + title);
                // Opens the chat with title as its heading, then refreshes RongIM's cache for both
                // the friend and the current user so names and avatars appear in the chat.
                RongIM.getInstance().startPrivateChat(this, targetId, title);
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(targetId, title, Uri.parse(getIntent().getStringExtra("portrait"))));
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharedPreferencesUtils.getUseId(this), SharedPreferencesUtils.getUserName(this), Uri.parse(SharedPreferencesUtils.getUserAvatar(this))));
                break;
        }
    }

}
