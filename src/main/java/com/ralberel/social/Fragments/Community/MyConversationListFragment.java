package com.ralberel.social.Fragments.Community;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Beans.Chat.ChatMatchUnreadVos;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.R;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

/**
 * 聊天页的会话列表：只显示与通讯录好友的私聊，可在列表上方加一行未读数（喜欢我的、我喜欢的、评论、赞）。
 */
public class MyConversationListFragment extends ConversationListFragment {
    private boolean isAddHeaderView = false;
    private boolean isCustomView = false;
    private TextView tv_header;
    private int matchToMe, matchFromMe, newCommentNum, newLikeNum;
    //好友 id，以空格分隔并以空格结尾，例如 "12 5 "
    private StringBuilder filter = new StringBuilder();
    //我喜欢的（右滑过的）用户及其 id
    private ArrayList<FriendListBean> matchFromList = new ArrayList<>();
    private StringBuilder fromMeId = new StringBuilder();

    public void setAddHeaderView(boolean addHeaderView) {
        isAddHeaderView = addHeaderView;
    }

    public void setCustomView(boolean customView) {
        isCustomView = customView;
    }

    /**
     * 喜欢我的用户列表（分页），尚无接口时不加载。
     */
    public void getMatchListToMe(Context context, int page) {
    }

    /**
     * 我喜欢的用户列表（分页），尚无接口时不加载；右滑结果通过 getFilterMatchFromMeData 加入。
     */
    public void getMatchListFromMe(Context context, int page) {
    }

    public ArrayList<FriendListBean> getMatchFromList() {
        return matchFromList;
    }

    public StringBuilder getFromMeId() {
        return fromMeId;
    }

    public void getFilterMatchFromMeData(ArrayList<FriendListBean> list) {
        ArrayList<FriendListBean> copy = new ArrayList<>(list);
        matchFromList.clear();
        matchFromList.addAll(copy);
        fromMeId.setLength(0);
        for (FriendListBean item : matchFromList) {
            fromMeId.append(item.getId()).append(" ");
        }
    }

    public void getFilterMailFriendData(ArrayList<FriendListBean> friendList) {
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
        showHeader();
    }

    /**
     * 匹配区未读：喜欢我的和我喜欢的
     */
    public void updateHeaderViewByItem(ChatMatchUnreadVos vos) {
        matchToMe = vos.getMatchToMe();
        matchFromMe = vos.getMatchFromMe();
        showHeader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View list = super.onCreateView(inflater, container, savedInstanceState);
        if (!isAddHeaderView) {
            return list;
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View header = inflater.inflate(R.layout.conversation_list_header, root, false);
        tv_header = (TextView) header.findViewById(R.id.tv_header);
        root.addView(header);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        showHeader();
        return root;
    }

    private void showHeader() {
        if (tv_header != null) {
            tv_header.setText(getString(R.string.conversation_header, matchToMe, matchFromMe, newCommentNum, newLikeNum));
        }
    }

    /**
     * 只显示通讯录好友的私聊，系统会话不显示。
     */
    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String targetId) {
        if (type == Conversation.ConversationType.SYSTEM) {
            return true;
        }
        return !(" " + filter).contains(" " + targetId + " ");
    }
}
