// Stand-in for RongCloud IMKit (io.rong.imkit.widget.adapter.ConversationListAdapter): the conversation list's
// adapter; each row is made by the conversation template registered for its type (else the private one's look),
// with the conversation's unread count beside it while it has unread messages.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

public class ConversationListAdapter extends BaseAdapter {
    protected final Context mContext;
    private final List<UIConversation> items = new ArrayList<>();
    private final PrivateConversationProvider fallback = new PrivateConversationProvider();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void setConversations(List<UIConversation> conversations) {
        items.clear();
        items.addAll(conversations);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Conversation.ConversationType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getConversationType().ordinal();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation item = items.get(position);
        // No portrait is drawn: getPortraitUri is never called and the tag's portraitPosition goes
        // unused. IMKit's adapter shows a portrait beside each row's content.
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getConversationTemplate(item.getConversationType().getName());
        if (provider == null) provider = fallback;
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(mContext);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(provider.newView(mContext, parent), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView unread = new TextView(mContext);
            int pad = (int) (6 * mContext.getResources().getDisplayMetrics().density);
            unread.setPadding(pad, 0, pad, 0);
            unread.setBackgroundColor(Color.RED);
            unread.setTextColor(Color.WHITE);
            row.addView(unread);
        }
        provider.bindView(row.getChildAt(0), position, item);
        TextView unread = (TextView) row.getChildAt(1);
        int count = item.getUnReadMessageCount();
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        return row;
    }
}
