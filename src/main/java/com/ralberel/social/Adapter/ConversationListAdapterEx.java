/*
 * Extends the library's conversation list adapter so that, in custom-view mode, each row shows a
 * chat button that opens a private chat with that row's target. setCustomView only changes a flag
 * that the next getView reads, so the caller must refresh the list after toggling it.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ralberel.social.R;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.UserInfo;

/**
 * 会话列表适配器：自定义视图时（喜欢列表）时间换成“聊天”按钮，点击按钮进入私聊。
 */
public class ConversationListAdapterEx extends ConversationListAdapter {
    private boolean isCustomView = false;

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    public void setCustomView(boolean customView) {
        isCustomView = customView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // This is null when the row layout has no such button, and the row is then returned
        // unchanged.
        View chat = view.findViewById(R.id.tv_btn_chat);
        if (chat != null) {
            final UIConversation item = getItem(position);
            // Set on every bind, because a recycled row may still carry the visibility from the
            // other mode.
            chat.setVisibility(isCustomView ? View.VISIBLE : View.GONE);
            chat.setOnClickListener(v -> {
                // The chat title falls back to the target id when the user info lookup returns
                // null.
                UserInfo info = RongIM.getInstance().getUserInfo(item.getConversationTargetId());
                RongIM.getInstance().startPrivateChat(mContext, item.getConversationTargetId(),
                        info == null ? item.getConversationTargetId() : info.getName());
            });
        }
        return view;
    }
}
