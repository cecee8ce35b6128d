/*
 * Extends RongIM's conversation list so it shows only conversations with a given set of users.
 * getFilterMailFriendData copies the users and rebuilds a space-separated id string.
 * shouldFilterConversation keeps a conversation only if its target id is a whole entry in that
 * string, and always drops SYSTEM ones. getConversationList loads pages of up to 100
 * conversations, using the last sent time as the cursor for "load more", and applies the filter
 * before handing results back.
 */
package com.ralberel.social.Activitys.Chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.social.Adapter.ConversationListAdapterEx;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.R;
import com.socks.library.KLog;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.fragment.IHistoryDataResultCallback;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class LikeConversationListFragment  extends ConversationListFragment {
    ConversationListAdapterEx mAdapter;
    /**
     * Holds every friend id followed by one space, e.g. ids 12 and 345 give "12 345 ".
     */
    private StringBuilder filter = new StringBuilder();
    private boolean isCustomView = false;
    /**
     * Sent time of the last conversation in the latest page; only used as the cursor when loadMore
     * is true.
     */
    private long timestamp = 0;
    private int pageSize = 100;
    private ArrayList<FriendListBean> friendList = new ArrayList<>();
    /**
     * Must be called before the adapter is resolved, since onResolveAdapter reads the flag then.
     */
    public void setCustomView(boolean customView) {
        isCustomView = customView;
    }

    public void getFilterMailFriendData(ArrayList<FriendListBean> userInfoBeans){
        friendList.clear();
        friendList.addAll(userInfoBeans);
        // The filter is reset first, so each call replaces the id set rather than adding to it.
        filter.setLength(0);
        for (int i = 0; i < friendList.size(); i++) {
            filter.append(userInfoBeans.get(i).getId()+" ");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View emptyView = findViewById(view, R.id.rc_conversation_list_empty_layout);
        ImageView emptyImg = (ImageView) findViewById(view, R.id.image);
        TextView emptyTx =(TextView) findViewById(view, R.id.rc_empty_tv);
        // The empty-state layout is forced visible with its image hidden and only the text shown.
        emptyView.setVisibility(View.VISIBLE);
        emptyImg.setVisibility(View.GONE);
        emptyTx.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public ConversationListAdapter onResolveAdapter(Context context) {
        mAdapter = new ConversationListAdapterEx(RongContext.getInstance());
        mAdapter.setCustomView(isCustomView);
        return mAdapter;
    }

    @Override
    public boolean shouldFilterConversation(Conversation.ConversationType type, String id) {

        // Returning true means the conversation is dropped.
        if (type == Conversation.ConversationType.SYSTEM)
            return true;
        // With filter "12 345 " the padded string is " 12 345 ": id "345" matches " 345 " and is
        // kept, while id "34" finds no " 34 " and is filtered out.
        KLog.e(filter.toString()+"  "+id);
        // ids are space-separated, so match whole ids only
        return !(" " + filter.toString()).contains(" " + id + " ");
    }

    @Override
    public void getConversationList(final Conversation.ConversationType[] conversationType, final IHistoryDataResultCallback<List<Conversation>> callback, boolean loadMore) {

        // continue from the last timestamp only when loading more
        long time = loadMore ? timestamp : 0L;

        RongIMClient.getInstance().getConversationListByPage(
                new RongIMClient.ResultCallback<List<Conversation>>() {

                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // Results that arrive after the activity is gone or finishing are
                        // discarded, and the callback is not invoked.
                        if (getActivity() != null && !getActivity().isFinishing() && callback != null) {
                            List<Conversation> result = new ArrayList<>();
                            if (conversations != null) {
                                if (!conversations.isEmpty()) {
                                    // The cursor comes from the unfiltered page, so the next load
                                    // moves past it even when every conversation in it was
                                    // filtered out.
                                    timestamp = conversations.get(conversations.size() - 1).getSentTime();
                                }
                                //获取过滤列表的数据
                                for (Conversation con : conversations) {
                                    if (!shouldFilterConversation(con.getConversationType(), con.getTargetId())) {
                                        result.add(con);
                                    }
                                }
                            }
                            // An empty list is still delivered when the server returns null or
                            // nothing passes the filter.
                            callback.onResult(result);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // Errors are forwarded to the callback without detail; the timestamp
                        // cursor is left unchanged.
                        if (callback != null)
                            callback.onError();
                    }

                }, time, pageSize, conversationType);
    }

}
