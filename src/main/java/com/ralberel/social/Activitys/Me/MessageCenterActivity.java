/*
 * Shows the counts of new comments and likes, and links to the comment page and to system notices.
 * onResume asks GetCommentUnReadNumPresenter for the counts each time the page comes to the front,
 * so returning from ReviewActivity refreshes them. The success callback decrypts the reply, fills
 * the header text and stores the combined total through UnreadCountUtils. The presenter is
 * detached in onDestroy.
 */
package com.ralberel.social.Activitys.Me;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.Activitys.Chat.SystemNotifiActivity;
import com.ralberel.social.Presenter.Me.GetCommentUnReadNumPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.Utils.UnreadCountUtils;
import com.ralberel.social.View.Me.GetCommentUnReadNumView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.socks.library.KLog;

import org.json.JSONObject;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 消息中心：收到的评论（显示评论、赞的未读数，进入评论中心 ReviewActivity）和系统通知（SystemNotifiActivity）。
 * 每次回到本页都重新获取未读数。
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, GetCommentUnReadNumView {

    private TextView tv_comment_num;
    private GetCommentUnReadNumPresenter getCommentUnReadNumPresenter = new GetCommentUnReadNumPresenter();

    @Override
    protected int setXml() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initView() {
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        findViewById(R.id.rl_comment).setOnClickListener(this);
        findViewById(R.id.rl_system_notice).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is attached on every resume before the request, so the callback has a view
        // to report to.
        getCommentUnReadNumPresenter.attachView(this);
        getCommentUnReadNumPresenter.getCommentUnReadNum(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getCommentUnReadNumPresenter.detachView();
    }

    @Override
    public void onClick(View v) {
        // Only the two rows registered in initView route here.
        switch (v.getId()) {
            case R.id.rl_comment:
                startActivity(new Intent(this, ReviewActivity.class));
                break;
            case R.id.rl_system_notice:
                startActivity(new Intent(this, SystemNotifiActivity.class));
                break;
        }
    }

    /**
     * 未读数：{"common": 新评论数, "like": 新点赞数}
     */
    @Override
    public void getCommentUnReadNumSuccess(BaseBean baseBean) {
        try {
            String data = DataUtil.decryptByPrivateKey(baseBean.getData(), Constant.CLIENT_PRIVATE_KEY);
            KLog.e(data);
            JSONObject object = new JSONObject(data);
            // Both counts arrive as strings and are parsed. A missing key or a non-numeric value
            // throws, and the error is only logged, leaving the old text in place.
            int newCommentNum = Integer.parseInt(object.getString("common"));
            int newLikeNum = Integer.parseInt(object.getString("like"));
            // conversation_header takes the two counts in this order: comments, then likes.
            tv_comment_num.setText(getString(R.string.conversation_header, newCommentNum, newLikeNum));
            // For example, 3 new comments and 2 new likes store a total of 5.
            UnreadCountUtils.setUnreadCommentCount(newCommentNum + newLikeNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentUnReadNumFailure(String string) {
        KLog.e(string);
        Toast.makeText(this, ErrorTipUtils.errorMsg(string), Toast.LENGTH_SHORT).show();
    }
}
