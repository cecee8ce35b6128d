// Stand-in for RongCloud IMKit (io.rong.imkit.widget.provider.PrivateConversationProvider): the row of a private
// conversation (title, time, latest message), built in code; names and portraits come from RongIM's user info.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider.ConversationProvider<UIConversation> {

    /** The row's views, kept as the row's tag. */
    public static class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView content;
        public ImageView notificationBlockImage;
        public ImageView readStatus;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        LinearLayout top = new LinearLayout(context);
        LinearLayout bottom = new LinearLayout(context);
        ViewHolder holder = new ViewHolder();
        holder.title = new TextView(context);
        holder.title.setTextSize(16);
        holder.title.setSingleLine();
        holder.time = new TextView(context);
        holder.time.setTextSize(12);
        holder.notificationBlockImage = new ImageView(context);
        holder.readStatus = new ImageView(context);
        holder.content = new TextView(context);
        holder.content.setSingleLine();
        top.addView(holder.title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(holder.time);
        top.addView(holder.notificationBlockImage);
        bottom.addView(holder.readStatus);
        bottom.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(top);
        row.addView(bottom);
        row.setTag(holder);
        return row;
    }

    /** Unread conversations show their title in bold. */
    @Override
    public void bindView(View v, int position, UIConversation data) {
        ViewHolder holder = (ViewHolder) v.getTag();
        holder.title.setText(getTitle(data.getConversationTargetId()));
        holder.title.setTypeface(null, data.getUnReadMessageCount() > 0 ? Typeface.BOLD : Typeface.NORMAL);
        holder.time.setText(time(data.getUIConversationTime()));
        holder.content.setText(getSummary(data));
        // Both images always stay hidden in this stub. IMKit shows the do-not-disturb icon for a
        // muted conversation and the read state of the latest sent message.
        holder.notificationBlockImage.setVisibility(View.GONE);
        holder.readStatus.setVisibility(View.GONE);
    }

    /** A text message's text, else the summary of the content's registered message template. */
    @SuppressWarnings("unchecked")
    @Override
    public Spannable getSummary(UIConversation data) {
        MessageContent content = data.getMessageContent();
        CharSequence text = null;
        if (content instanceof TextMessage) {
            text = ((TextMessage) content).getContent();
        } else if (content != null && RongContext.getInstance() != null) {
            IContainerItemProvider.MessageProvider template = RongContext.getInstance().getMessageTemplate(content.getClass());
            if (template != null) text = template.getContentSummary(content);
        }
        return new SpannableString(text == null ? "" : text);
    }

    /** The user's name, else the id. */
    @Override
    public String getTitle(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info == null || info.getName() == null ? userId : info.getName();
    }

    @Override
    public Uri getPortraitUri(String userId) {
        UserInfo info = RongIM.getInstance().getUserInfo(userId);
        return info == null ? null : info.getPortraitUri();
    }

    private static String time(long millis) {
        if (millis <= 0) return "";
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = day.format(new Date(millis));
        return date.equals(day.format(new Date())) ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(millis)) : date;
    }
}
