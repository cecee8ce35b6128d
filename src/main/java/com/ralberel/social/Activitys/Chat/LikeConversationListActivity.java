/*
 * Shows one of two "like" lists for the signed-in user and the chats with those users. The
 * intent's "title" extra picks a presenter, which fetches page 1 for this activity. A success
 * callback decrypts the payload and parses it into the shared userInfoBeans list. It then caches
 * each user's name and avatar in RongIM and places a LikeConversationListFragment filtered to
 * those users' ids. Failures dismiss the loading dialog and show a toast.
 */
package com.ralberel.social.Activitys.Chat;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ralberel.social.Adapter.LikeConversationListAdapter;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Presenter.chat.GetMatchFromMePresenter;
import com.ralberel.social.Presenter.chat.GetMatchToMePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.CustomPrivateConversationProvider;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ErrorTipUtils;
import com.ralberel.social.Utils.LoadingAlertDialog;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.chat.GetMatchFromMeView;
import com.ralberel.social.View.chat.GetMatchToMeView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.rong.common.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;

public class LikeConversationListActivity extends BaseActivity implements GetMatchFromMeView,GetMatchToMeView {
    TitleView titleView;
    RecyclerView rl_showLikeList;
    LoadingAlertDialog loadingAlertDialog;
    LikeConversationListAdapter adapter;
    /**
     * Shared with the adapter, so it is refilled in place with clear/addAll rather than replaced;
     * a new list object would leave the adapter showing the old one.
     */
    ArrayList<FriendListBean> userInfoBeans=new ArrayList<>();
    GetMatchToMePresenter getMatchToMePresenter=new GetMatchToMePresenter();
    GetMatchFromMePresenter getMatchFromMePresenter=new GetMatchFromMePresenter();
    LikeConversationListFragment conversationListFragment ;
    /**
     * Set to 1 for the "谁喜欢我" request and 0 for the "我喜欢谁" request.
     */
    int matchListType;


    @Override
    protected int setXml() {
        return R.layout.activity_like_conversation_list;
    }

    @Override
    protected void initView() {
        titleView=(TitleView) findViewById(R.id.title);
        rl_showLikeList=(RecyclerView)findViewById(R.id.rl_showLikeList);
        // The recycler starts hidden; the visible list is the fragment placed into
        // R.id.conversation_list once data arrives.
        rl_showLikeList.setVisibility(View.GONE);
        initShow();



    }

    /**
     * 谁喜欢过我
     * @param page
     */
    public void getMatchListToMe(int page){
        // The view is attached before each request so the presenter's success or failure callback
        // lands on this activity; Integer.parseInt throws NumberFormatException if the stored user
        // id is not numeric.
        getMatchToMePresenter.attachView(this);
        getMatchToMePresenter.getMatchToMe(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),page);
    }

    /**
     * 我喜欢过谁
     * @param page
     */
    public void getMatchListFromMe(int page){
        getMatchFromMePresenter.attachView(this);
        getMatchFromMePresenter.getMatchFromMe(this,Integer.parseInt(SharedPreferencesUtils.getUseId(this)),page);
    }








    public void initShow(){
       String  clickTitle=getIntent().getStringExtra("title");
        titleView.setTitle(clickTitle);
        // Only these two exact titles start a request and create the loading dialog; any other
        // title leaves loadingAlertDialog null, which is why every callback null-checks it.
        if(clickTitle.equals("谁喜欢我")){
            matchListType=1;
            loadingAlertDialog=LoadingAlertDialog.getInstance(LikeConversationListActivity.this);
            loadingAlertDialog.show();
            getMatchListToMe(1);

        }else if(clickTitle.equals("我喜欢谁")){

            loadingAlertDialog=LoadingAlertDialog.getInstance(LikeConversationListActivity.this);
            loadingAlertDialog.show();
            matchListType=0;
            getMatchListFromMe(1);
        }
        adapter=new LikeConversationListAdapter(this,userInfoBeans);
        adapter.setConversationListener(new LikeConversationListAdapter.OnItemConversationClickListener() {
            @Override
            public void onConversationClick(View v, int position) {
                // A tap opens a private chat keyed by the tapped user's id as a string, then
                // caches both that user's and the signed-in user's name and avatar so the chat
                // screen can label both sides.
                RongIM.getInstance().startPrivateChat(
                        LikeConversationListActivity.this,
                        String.valueOf(userInfoBeans.get(position).getId()),
                        userInfoBeans.get(position).getName());
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userInfoBeans.get(position).getId()), userInfoBeans.get(position).getName(), userInfoBeans.get(position).getPortrait()==null?null:Uri.parse(userInfoBeans.get(position).getPortrait())));
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharedPreferencesUtils.getUseId(LikeConversationListActivity.this), SharedPreferencesUtils.getUserName(LikeConversationListActivity.this), Uri.parse(SharedPreferencesUtils.getUserAvatar(LikeConversationListActivity.this))));

            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rl_showLikeList.setLayoutManager(layoutManager);
        rl_showLikeList.setAdapter(adapter);
    }

    @Override
    public void getMatchToMeSuccess(BaseBean model) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            // The data field arrives encrypted and is decrypted with the client private key into a
            // JSON array of users.
            String data=DataUtil.decryptByPrivateKey(model.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(data);
            // An empty array "[]" leaves the current list untouched and creates no fragment, so
            // the screen keeps whatever it showed before.
            if(!data.equals("[]")){
                userInfoBeans.clear();
                Gson gson=new Gson();
                userInfoBeans.addAll((List<FriendListBean>)gson.fromJson(data,
                        new TypeToken<List<FriendListBean>>(){}.getType()));
                for (int i=0;i<userInfoBeans.size();i++){
                    // Each name and avatar is cached in RongIM so conversation rows can show them.
                    // A null portrait is cached without an avatar.
                    String portrait=userInfoBeans.get(i).getPortrait();
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userInfoBeans.get(i).getId()), userInfoBeans.get(i).getName(), portrait==null?null:Uri.parse(portrait)));
                }
                // The list is refreshed and the rong cache filled before initConversationList, so
                // the fragment's filter is built from the new ids.
                adapter.notifyDataSetChanged();
                initConversationList();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getMatchFromMeSuccess(BaseBean model) {
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        try {
            String data=DataUtil.decryptByPrivateKey(model.getData(), com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            KLog.e(data);
            if(!data.equals("[]")){
                userInfoBeans.clear();
                Gson gson=new Gson();
                userInfoBeans.addAll((List<FriendListBean>)gson.fromJson(data,
                        new TypeToken<List<FriendListBean>>(){}.getType()));
                for (int i=0;i<userInfoBeans.size();i++){
                    String portrait=userInfoBeans.get(i).getPortrait();
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(userInfoBeans.get(i).getId()), userInfoBeans.get(i).getName(), portrait==null?null:Uri.parse(portrait)));
                }
                adapter.notifyDataSetChanged();
                initConversationList();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getMatchToMeFailure(String msg) {
        KLog.e(msg);
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        // ErrorTipUtils maps the raw failure message to the text shown in the toast.
        Toast.makeText(LikeConversationListActivity.this, ErrorTipUtils.errorMsg(msg),Toast.LENGTH_SHORT).show();


    }

    @Override
    public void getMatchFromMeFailure(String msg) {
        KLog.e(msg);
        if (loadingAlertDialog!=null){
            loadingAlertDialog.dismiss();
        }
        Toast.makeText(LikeConversationListActivity.this,ErrorTipUtils.errorMsg(msg),Toast.LENGTH_SHORT).show();
    }


    public void initConversationList(){
        // The cast assumes the PRIVATE template registered with RongContext is a
        // CustomPrivateConversationProvider; a null provider is only logged.
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance()
                .getConversationTemplate(Conversation.ConversationType.PRIVATE.getName());
        if (provider == null) {

            RLog.e("ConversationListAdapter", "provider is null");

        } else {
            ((CustomPrivateConversationProvider) provider).setCustomView(true);
        }

       // A new fragment is built on each successful response and replaces the previous one in the
       // container.
       conversationListFragment = new LikeConversationListFragment();
        conversationListFragment.setCustomView(true);
        // The friend ids must be passed before the transaction commits, so the filter is ready
        // when the fragment loads its conversations.
        conversationListFragment.getFilterMailFriendData(userInfoBeans);

        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        conversationListFragment.setUri(uri);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.conversation_list, conversationListFragment);
        transaction.commit();

    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK to the caller before closing.
        setResult(RESULT_OK);
        this.finish();
    }
}
