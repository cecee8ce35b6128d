/*
 * Supplies RongIM with display names and avatars for conversation list entries.
 * setUserInfoProvider registers a provider whose getUserInfo caches the logged-in user's own info,
 * stores the requested id in friendId and asks the presenter for the friend list. It returns null,
 * so the names arrive later through refreshUserInfoCache. The presenter's success callback
 * decrypts and parses the list, finds the entry matching friendId and caches it under its remark
 * or name.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.net.Uri;

import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Presenter.main.FriendListPresenter;
import com.ralberel.social.View.main.FriendListView;
import com.ralberel.social.http.BaseBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;
import java.util.List;

//设置会话列表的用户信息
public class UserInfoProvider implements FriendListView {

    private FriendListPresenter presenter;
    private Context context;
    /**
     * Requested user id, set by getUserInfo and read by getFriendListSuccess when the list
     * arrives.
     */
    private int friendId;

    public UserInfoProvider(Context context) {
        presenter = new FriendListPresenter();
        this.context = context;
    }

    public void setUserInfoProvider() {
        /**
         * 初始化当前用户登录人的信息
         */
        final String userName = SharedPreferencesUtils.getUserName(context);
        final String portrait = SharedPreferencesUtils.getUserAvatar(context);
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String s) {



                return null;
            }
        }, true);

        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
            /**
             * 记录请求的用户 id 并查询好友列表
             * @param s
             */
            @Override
            public UserInfo getUserInfo(String s) {
                /**
                 * 设置登录用户信息
                 */
                RongIM.getInstance().refreshUserInfoCache(new UserInfo(SharedPreferencesUtils.getUseId(context), userName, Uri.parse(portrait)));

                // The id is parsed as a number, so a non-numeric id throws NumberFormatException
                // here.
                friendId = Integer.parseInt(s);
                KLog.e("获取会话列表的参数", s);
                findFriendList();
                return null;
            }
        }, true);
    }

    /**
     * 获取好友列表
     */
    private void findFriendList() {
        // Attaching this view before the request lets the presenter deliver the result to
        // getFriendListSuccess or getFriendListFailure.
        presenter.attachView(this);
        presenter.friendList(context, Integer.parseInt(SharedPreferencesUtils.getUseId(context)));
    }


    @Override
    public void getFriendListSuccess(BaseBean result) {
        KLog.e("获取好友列表通讯录成功");
       try {
            // The payload is encrypted; it is decrypted with the client private key into a JSON
            // array of friends.
            String str = DataUtil.decryptByPrivateKey(result.getData(),com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
           Gson gson = new Gson();
           List<FriendListBean> list = gson.fromJson(str, new TypeToken<List<FriendListBean>>() {
           }.getType());
           for (FriendListBean friendListBean : list) {
               if (friendListBean.getId() == friendId) {
                   // A non-empty remark takes precedence over the friend's name as the shown
                   // title, e.g. remark "Bob" is used over name "Robert".
                   if (!friendListBean.getMark().equals("")) {
                       KLog.e("title" + friendListBean.getMark());
                       RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(friendListBean.getId()), friendListBean.getMark(), Uri.parse(friendListBean.getPortrait())));

                       break;
                   } else {
                       KLog.e("title" + friendListBean.getName());

                       RongIM.getInstance().refreshUserInfoCache(new UserInfo(String.valueOf(friendListBean.getId()), friendListBean.getName(), Uri.parse(friendListBean.getPortrait())));
                       break;
                   }
               }
           }
       } catch (Exception e) {
           e.printStackTrace();
           getFriendListFailure(e.getMessage());
       }
    }

    @Override
    public void getFriendListFailure(String msg) {
        KLog.e("获取通讯录出错",msg);
    }

}
