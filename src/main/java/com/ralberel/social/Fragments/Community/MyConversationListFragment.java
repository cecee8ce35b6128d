/*
 * Extends the IM kit's conversation list so that it shows only private chats whose target id
 * appears in a space-separated friend-id string, and can wrap the list under a header of unread
 * counters. Callers set the header and custom-view flags before the view and adapter are created,
 * then push counts through the two update methods. Those methods store the counts and redraw the
 * header once it exists. Header taps open other screens with one shared request code, and
 * returning from any of them posts two EventBus events. A presenter call fetches a page of users
 * this user has liked, decrypts it and replaces the cached list and its id string.
 */
package com.ralberel.social.Fragments.Community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Activitys.Chat.LikeConversationListActivity;
import com.ralberel.social.Activitys.Chat.NewFriendsActivity;
import com.ralberel.social.Activitys.Chat.SystemNotifiActivity;
import com.ralberel.social.Activitys.Me.MessageCenterActivity;
import com.ralberel.social.Adapter.ConversationListAdapterEx;
import com.ralberel.social.Beans.Chat.ChatMatchUnreadVos;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.Presenter.chat.GetMatchFromMePresenter;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.ralberel.social.View.chat.GetMatchFromMeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.Constant;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页的会话列表：只显示与通讯录好友的私聊，可在列表上方加头部：谁喜欢我、我喜欢谁、新朋友、系统通知（各带未读数，
 * 点击进入对应页面，返回时刷新未读数和通讯录），以及评论、赞的未读数（点击进入消息中心）。
 */
public class MyConversationListFragment extends ConversationListFragment implements GetMatchFromMeView {
    /**
     * Every header-launched screen uses this one request code, so onActivityResult recognizes all
     * of them with a single check.
     */
    private static final int HEADER_PAGE = 20;
    /**
     * Read only in onCreateView, so it must be set before the view is created; changing it
     * afterwards does not alter an existing view.
     */
    private boolean isAddHeaderView = false;
    /**
     * Passed to the adapter built in onResolveAdapter, so it must be set before the list asks for
     * its adapter.
     */
    private boolean isCustomView = false;
    private TextView tv_header, tv_like_me, tv_my_like, tv_new_friends, tv_system_notice;
    /**
     * Counters default to 0 and are stored even while no header exists, so values pushed before
     * onCreateView still appear once the header is built.
     */
    private int matchToMe, matchFromMe, newFriendNum, newSysNum, newCommentNum, newLikeNum;
    private GetMatchFromMePresenter getMatchFromMePresenter = new GetMatchFromMePresenter();
    //好友 id，以空格分隔并以空格结尾，例如 "12 5 "
    private StringBuilder filter = new StringBuilder();
    //我喜欢的（右滑过的）用户及其 id
    private ArrayList<FriendListBean> matchFromList = new ArrayList<>();
    /**
     * Ids of matchFromList in the same space-terminated form as filter, rebuilt whenever that list
     * is replaced.
     */
    private StringBuilder fromMeId = new StringBuilder();

    public void setAddHeaderView(boolean addHeaderView) {
        isAddHeaderView = addHeaderView;
    }

    public void setCustomView(boolean customView) {
        isCustomView = customView;
    }

    /**
     * 喜欢我的用户列表由 LikeConversationListActivity（谁喜欢我）自己加载，这里不需要。
     */
    public void getMatchListToMe(Context context, int page) {
    }

    /**
     * 我喜欢的用户列表（分页）；之后的右滑结果通过 getFilterMatchFromMeData 加入。
     */
    public void getMatchListFromMe(Context context, int page) {
        // The fragment is attached as the view before each request so the success or failure
        // callback reaches it; Integer.parseInt throws NumberFormatException if the stored user id
        // is not numeric.
        getMatchFromMePresenter.attachView(this);
        getMatchFromMePresenter.getMatchFromMe(context, Integer.parseInt(SharedPreferencesUtils.getUseId(context)), page);
    }

    @Override
    public void getMatchFromMeSuccess(BaseBean model) {
        // A decryption or parsing failure is only printed, and the previously cached list is kept.
        try {
            String data = DataUtil.decryptByPrivateKey(model.getData(), Constant.CLIENT_PRIVATE_KEY);
            // The anonymous TypeToken subclass carries the generic List type to Gson, which type
            // erasure would otherwise lose.
            List<FriendListBean> list = new Gson().fromJson(data, new TypeToken<List<FriendListBean>>() {
            }.getType());
            getFilterMatchFromMeData(new ArrayList<>(list));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getMatchFromMeFailure(String error) {
        KLog.e(error);
    }

    public ArrayList<FriendListBean> getMatchFromList() {
        return matchFromList;
    }

    public StringBuilder getFromMeId() {
        return fromMeId;
    }

    public void getFilterMatchFromMeData(ArrayList<FriendListBean> list) {
        // The copy is taken before clearing so that passing matchFromList itself, as returned by
        // getMatchFromList, does not wipe the input.
        ArrayList<FriendListBean> copy = new ArrayList<>(list);
        matchFromList.clear();
        matchFromList.addAll(copy);
        // Example: items with ids 12 and 5 give "12 5 ".
        fromMeId.setLength(0);
        for (FriendListBean item : matchFromList) {
            fromMeId.append(item.getId()).append(" ");
        }
    }

    public void getFilterMailFriendData(ArrayList<FriendListBean> friendList) {
        // Rebuilt from scratch, so the filter matches only the latest friend list; with an empty
        // list every private chat is hidden.
        filter.setLength(0);
        for (FriendListBean item : friendList) {
            filter.append(item.getId()).append(" ");
        }
    }

    /**
     * 评论区未读：新评论数和新点赞数
     */
    public void updateHeaderViewByHead(int newCommentNum, int newLikeNum) {
        this.newCommentNum = newCommentNum;
        this.newLikeNum = newLikeNum;
        // showHeader does nothing until onCreateView has built the header, and the stored values
        // are shown then.
        showHeader();
    }

    /**
     * 匹配区未读：喜欢我的和我喜欢的
     */
    public void updateHeaderViewByItem(ChatMatchUnreadVos vos) {
        matchToMe = vos.getMatchToMe();
        matchFromMe = vos.getMatchFromMe();
        newFriendNum = vos.getNewfrinum();
        newSysNum = vos.getNewSysNum();
        showHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list view is created first so that the header variant can embed it below the header.
        View list = super.onCreateView(inflater, container, savedInstanceState);
        if (!isAddHeaderView) {
            return list;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // root is passed only to supply layout params; the header is attached later by addView.
        View header = inflater.inflate(R.layout.conversation_list_header, root, false);
        tv_header = (TextView) header.findViewById(R.id.tv_header);
        tv_like_me = (TextView) header.findViewById(R.id.tv_like_me);
        tv_my_like = (TextView) header.findViewById(R.id.tv_my_like);
        tv_new_friends = (TextView) header.findViewById(R.id.tv_new_friends);
        tv_system_notice = (TextView) header.findViewById(R.id.tv_system_notice);
        tv_like_me.setOnClickListener(v -> openLikeList(getString(R.string.like_me)));
        tv_my_like.setOnClickListener(v -> openLikeList(getString(R.string.my_like)));
        tv_new_friends.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), NewFriendsActivity.class), HEADER_PAGE));
        tv_system_notice.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), SystemNotifiActivity.class), HEADER_PAGE));
        tv_header.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), MessageCenterActivity.class), HEADER_PAGE));
        root.addView(header);
        // Height 0 with weight 1 makes the list take all vertical space left under the header.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Shows any counts stored before the view existed.
        showHeader();
        return root;
    }

    private void showHeader() {
        // tv_header stands for all five views, because onCreateView assigns them together.
        if (tv_header != null) {
            tv_header.setText(getString(R.string.conversation_header, newCommentNum, newLikeNum));
            tv_like_me.setText(getString(R.string.header_item, getString(R.string.like_me), matchToMe));
            tv_my_like.setText(getString(R.string.header_item, getString(R.string.my_like), matchFromMe));
            tv_new_friends.setText(getString(R.string.header_item, getString(R.string.new_friends), newFriendNum));
            tv_system_notice.setText(getString(R.string.header_item, getString(R.string.system_notice), newSysNum));
        }
    }

    /**
     * The title extra carries the localized label of whichever counter was tapped.
     */
    private void openLikeList(String title) {
        Intent intent = new Intent(getActivity(), LikeConversationListActivity.class);
        intent.putExtra("title", title);
        startActivityForResult(intent, HEADER_PAGE);
    }

    /**
     * 从头部进入的页面返回：重新获取未读数（事件 8），并刷新通讯录（事件 6，可能同意了好友请求）。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are ignored, so any return from a header screen, even a cancelled
        // one, posts both events.
        if (requestCode == HEADER_PAGE) {
            EventBus.getDefault().post(new LoginTipEvent(LoginTipEvent.SYSTERMNOTIFICATION));
            EventBus.getDefault().post(new LoginTipEvent(LoginTipEvent.FRIENDSREQUEST, LoginTipEvent.PASS));
        }
    }

    /**
     * 聊天列表不显示“聊天”按钮（会话模板为喜欢列表改过时也一样）。
     */
    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        // isCustomView is read here, so setCustomView must be called before the list asks for its
        // adapter.
        ConversationListAdapterEx adapter = new ConversationListAdapterEx(context);
        adapter.setCustomView(isCustomView);
        return adapter;
    }

    /**
     * 只显示通讯录好友的私聊，系统会话不显示。
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.SYSTEM) {
            return true;
        }
        // A space is added in front so the first id is also bounded by spaces: with filter "12 5 "
        // the text is " 12 5 ", so targetId "2" looks for " 2 ", is not found and is hidden, while
        // "5" matches and is shown. Returning true hides the conversation.
        return !(" " + filter).contains(" " + targetId + " ");
    }
}
