/*
 * Searches for a friend by the number typed into the search box and opens the add-friend screen
 * with the match. Pressing the keyboard's search action calls setFindFriend, which shows the
 * loading dialog and asks FindFriendPresenter to look up the trimmed text together with the
 * current user id from SharedPreferencesUtils. The presenter answers through getFindFriendSuccess
 * or getFindFriendFailure. On success the data is decrypted with the client private key, parsed by
 * Gson into a FriendListBean, and handed over through AddFriendsActivity's static SearchList.
 * Every outcome path dismisses the loading dialog, and the presenter is attached in initView and
 * detached in onDestroy.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Presenter.chat.FindFriendPresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.chat.FindFriendView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.socks.library.KLog;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.Utils.ToastUtil;

/**
 * 搜索好友
 */
public class SearchFriendsActivity extends BaseActivity implements FindFriendView {
    /**
     * Null until ButterKnife.bind in initView fills it through SearchFriendsActivity_ViewBinding.
     */
    @BindView(R.id.et_search)
    EditText etSearch;

    private FindFriendPresenter presenter = new FindFriendPresenter();
    /**
     * Assigned in onStart, which runs before the user can trigger a search, so setFindFriend can
     * call show on it.
     */
    private LoadingAlertDialog loading;

    @Override
    protected int setXml() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        // Only the search action is handled and consumed; returning false for other actions leaves
        // them to the default editor handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only text, such as "   ", shows a prompt instead of
                    // sending a request, and the event is still consumed.
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())){
                        ToastUtil.showToast("请输入需要添加好友的手机号");
                    }else{
                        setFindFriend();
                    }
                    return true;
                }

                return false;
            }
        });


    }

    @Override
    protected void onStart() {
        super.onStart();
        loading=LoadingAlertDialog.getInstance(SearchFriendsActivity.this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initView so the presenter's view link lasts only while this
        // activity exists.
        presenter.detachView();
    }

    @OnClick({R.id.tv_cancel})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                onBackPressed();
                break;
        }
    }

    private void setFindFriend() {
        loading.show();
        // The stored user id is a string converted with Integer.parseInt, so a non-numeric id
        // throws here after the dialog has already been shown.
        presenter.findFriend(SearchFriendsActivity.this, etSearch.getText().toString().trim(), Integer.parseInt(SharedPreferencesUtils.getUseId(this)));
    }

    @Override
    public void getFindFriendSuccess(BaseBean baseBean) {
        KLog.e("搜索好友成功", baseBean.getCode() + "");

        // Null or empty data is treated as no match, so the dialog is dismissed here because
        // String3FriendBean is skipped.
        if (!TextUtils.isEmpty(baseBean.getData())) {
            String3FriendBean(baseBean);
        } else {
            loading.dismiss();
            Toast.makeText(this, "TA被我藏起来啦~", Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    public void getFindFriendFailure(String error) {
        loading.dismiss();
        KLog.e("搜索好友出错", error);
        Toast.makeText(this, "TA被我藏起来啦~", Toast.LENGTH_SHORT).show();
    }

    /**
     * Decrypts the response, treats an empty JSON array as no match, and otherwise parses one
     * FriendListBean; any decryption or parsing exception ends in the same not-found toast.
     */
    private void String3FriendBean(BaseBean baseBean) {
        try {
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            String decryptStr = DataUtil.decryptByPrivateKey(baseBean.getData(), privateKey);
            KLog.e("解密Bean", decryptStr);

            // Only the exact text "[]" counts as empty here; other text goes to Gson, and a parse
            // failure lands in the catch below.
            if (decryptStr.equals("[]")) {
                loading.dismiss();
                Toast.makeText(this, "TA被我藏起来啦~", Toast.LENGTH_SHORT).show();
                return;
            }
            Gson gson = new Gson();
            FriendListBean FriendBean = gson.fromJson(decryptStr, FriendListBean.class);
            KLog.e("搜索好友ID",FriendBean.getId()+"");

            // The dialog is dismissed before leaving, then SearchList is cleared so it holds
            // exactly this one result.
            loading.dismiss();
            startActivity(new Intent(SearchFriendsActivity.this, AddFriendsActivity.class));
            AddFriendsActivity.SearchList.clear();
            AddFriendsActivity.SearchList.add(FriendBean);
        } catch (Exception e) {
            e.printStackTrace();
            loading.dismiss();
            Toast.makeText(this, "TA被我藏起来啦~", Toast.LENGTH_SHORT).show();
        }
    }
}
