/*
 * Shows the friend requests sent to the current user and lets the user accept one. initView builds
 * the list over requestList and calls getRequestList, which asks RequestAddFriendPresenter for the
 * requests; the success callback decrypts and parses the reply into requestList. Tapping accept on
 * a row shows a loading dialog and calls AgreeAddFriendPresenter with the current and the
 * requesting user ids. On success the whole list is fetched again. Each presenter is attached
 * before its request and detached in onDestroy.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberel.social.Adapter.RequestAddAdapter;
import com.ralberel.social.Beans.Chat.RequestAddFriendsBean;
import com.ralberel.social.Presenter.chat.AgreeAddFriendPresenter;
import com.ralberel.social.Presenter.chat.RequestAddFriendPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.chat.AgreeAddFriendView;
import com.ralberel.social.View.chat.RequestAddFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.socks.library.KLog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;

/**
 * 新朋友：别人发来的好友请求，点“添加”同意，双方成为好友。
 */
public class NewFriendsActivity extends BaseActivity implements RequestAddFriendView, AgreeAddFriendView {
    private TextView tv_null;
    /**
     * The adapter holds this list, so it is only cleared and refilled in place and never replaced;
     * that is what lets notifyDataSetChanged show the new rows.
     */
    private List<RequestAddFriendsBean> requestList = new ArrayList<>();
    private RequestAddAdapter adapter;
    private RequestAddFriendPresenter requestAddFriendPresenter = new RequestAddFriendPresenter();
    private AgreeAddFriendPresenter agreeAddFriendPresenter = new AgreeAddFriendPresenter();
    /**
     * Created on each accept tap and dismissed by either agree callback, so both callbacks rely on
     * a tap having happened first.
     */
    private LoadingAlertDialog loadingAlertDialog;

    @Override
    protected int setXml() {
        return R.layout.activity_new_friends;
    }

    @Override
    protected void initView() {
        tv_null = findViewById(R.id.tv_null);
        RecyclerView rv_new_friends = findViewById(R.id.rv_new_friends);
        rv_new_friends.setLayoutManager(new LinearLayoutManager(this));
        // The adapter hands back the requesting user's id; parseInt throws NumberFormatException
        // if the stored current user id is not numeric.
        adapter = new RequestAddAdapter(this, requestList, useid -> {
            loadingAlertDialog = LoadingAlertDialog.getInstance(this);
            loadingAlertDialog.show();
            agreeAddFriendPresenter.attachView(this);
            agreeAddFriendPresenter.agreeaddFriend(this, Integer.parseInt(SharedPreferencesUtils.getUseId(this)), useid);
        });
        rv_new_friends.setAdapter(adapter);
        getRequestList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestAddFriendPresenter.detachView();
        agreeAddFriendPresenter.detachView();
    }

    /**
     * 获取发给我的好友请求
     */
    private void getRequestList() {
        String content = null;
        try {
            JSONObject json = new JSONObject();
            // For a stored user id "12" the request body is {"uid":12}.
            json.put("uid", Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        requestAddFriendPresenter.attachView(this);
        requestAddFriendPresenter.RequestAddFriend(this, content);
    }

    @Override
    public void getRequestAddFriendSuccess(BaseBean data) {
        try {
            // The payload arrives encrypted and is decrypted with the client private key before
            // being parsed as a JSON array of requests.
            String content = DataUtil.decryptByPrivateKey(data.getData(), Constant.CLIENT_PRIVATE_KEY);
            KLog.e(content);
            List<RequestAddFriendsBean> list = new Gson().fromJson(content, new TypeToken<List<RequestAddFriendsBean>>() {
            }.getType());
            requestList.clear();
            requestList.addAll(list);
            adapter.notifyDataSetChanged();
            // An empty reply shows the tv_null placeholder, and any non-empty list hides it.
            tv_null.setVisibility(requestList.isEmpty() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            // A decrypt or parse failure is only logged, leaving the previous rows and placeholder
            // as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void getRequestAddFriendFailure(String error) {
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getAgreeAddFriendSuccess(BaseBean data) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
        // The list is refetched instead of the row being removed locally, so what is shown matches
        // the server's reply.
        getRequestList();
    }

    @Override
    public void getAgreeAddFriendFailure(String error) {
        loadingAlertDialog.dismiss();
        Toast.makeText(this, ErrorTipUtils.errorMsg(error), Toast.LENGTH_SHORT).show();
    }
}
