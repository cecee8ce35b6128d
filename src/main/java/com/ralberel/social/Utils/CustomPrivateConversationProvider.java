/*
 * Replaces the IM kit's private-conversation list item with a custom layout. newView inflates the
 * layout, fills the kit's ViewHolder fields plus an extra customView, and stores the holder as the
 * view's tag. Binding, summary, title and portrait are left to the parent class. The isCustomView
 * flag decides, for each newly created row, whether the time field or the custom view is shown.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberel.social.R;

import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class CustomPrivateConversationProvider extends PrivateConversationProvider {

    /**
     * Read only in newView, so changing it affects rows created afterwards, not rows that were
     * already inflated and are being reused.
     */
    public boolean isCustomView = false;

    public void setCustomView(boolean customView) {
        isCustomView = customView;
    }

    @Override
    public View newView(Context context, ViewGroup group) {

        // Inflated with a null parent, so the inflater does not apply the item root's layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_private_conversation_provider_custom, null);

        ViewHolder holder = new ViewHolder();

        holder.title = (TextView) view.findViewById(R.id.rc_conversation_title);
        holder.time = (TextView) view.findViewById(R.id.rc_conversation_time);
        holder.content = (TextView) view.findViewById(R.id.rc_conversation_content);
        holder.notificationBlockImage = (ImageView) view.findViewById(R.id.rc_conversation_msg_block);
        holder.readStatus = (ImageView) view.findViewById(R.id.rc_conversation_status);
        // The subclass ViewHolder adds customView and keeps the parent's fields, so the tag is
        // still usable as the parent's holder type.
        holder.customView = (View)view.findViewById(R.id.tv_btn_chat);

        // Exactly one of time and customView is visible: the custom view when the flag is set, the
        // time otherwise.
        if(isCustomView){
            holder.time.setVisibility(View.GONE);
            holder.customView.setVisibility(View.VISIBLE);
        }else{
            holder.time.setVisibility(View.VISIBLE);
            holder.customView.setVisibility(View.GONE);
        }

        view.setTag(holder);

        return view;
    }

    @Override
    public void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
    }

    @Override
    public Spannable getSummary(UIConversation data) {
        return super.getSummary(data);
    }

    @Override
    public String getTitle(String s) {
        return super.getTitle(s);
    }

    @Override
    public Uri getPortraitUri(String s) {
        return super.getPortraitUri(s);
    }

    class ViewHolder extends PrivateConversationProvider.ViewHolder {
        View customView;
    }
}
