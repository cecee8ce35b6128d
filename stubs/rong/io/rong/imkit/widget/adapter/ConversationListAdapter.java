// Stand-in for RongCloud IMKit (io.rong.imkit.widget.adapter.ConversationListAdapter): the conversation list's
// adapter; each row is made by the conversation template registered for its type (else the private one's look).
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
        IContainerItemProvider.ConversationProvider provider = RongContext.getInstance() == null ? null
                : RongContext.getInstance().getConversationTemplate(item.getConversationType().getName());
        if (provider == null) provider = fallback;
        View view = convertView != null ? convertView : provider.newView(mContext, parent);
        provider.bindView(view, position, item);
        return view;
    }
}
