/*
 * Renders ShoppingMessage items in a chat list: newView inflates the item layout and caches its
 * three text views in a holder, and bindView later reads that holder from the view's tag to fill
 * in price and description.
 */
package com.ralberel.social.Custom.chat;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 购物消息
 */
@ProviderTag(messageContent = ShoppingMessage.class, centerInHorizontal = false, showPortrait = true, showReadState = true)
public class ShoppingMsgProvider extends IContainerItemProvider.MessageProvider<ShoppingMessage> {
    private Context mContext;

    @Override
    public Spannable getContentSummary(ShoppingMessage shoppingMessage) {
        return null;
    }

    @Override
    public void onItemClick(View view, int position, ShoppingMessage shoppingMessage, UIMessage uiMessage) {

    }

    @Override
    public void bindView(View view, int position, ShoppingMessage shoppingMessage, UIMessage uiMessage) {
        // Assumes the view came from newView, which stores the holder as its tag.
        MsgHolder holder = (MsgHolder) view.getTag();

        // Outgoing messages show the price on the right and incoming ones on the left; the other
        // view is hidden on every bind so a recycled row never shows both.
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.priceLeftTV.setVisibility(View.GONE);
            holder.priceRightTV.setVisibility(View.VISIBLE);
            holder.priceRightTV.setText(shoppingMessage.getPrice());
        }else {
            holder.priceLeftTV.setVisibility(View.VISIBLE);
            holder.priceRightTV.setVisibility(View.GONE);
            holder.priceLeftTV.setText(shoppingMessage.getPrice());
        }

        holder.describeTV.setText(shoppingMessage.getDescribe());
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        mContext = context;
        // attachToRoot is false because the list container adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.ry_chat_shopping_msg, viewGroup, false);
        MsgHolder msgHolder = new MsgHolder();

        msgHolder.priceLeftTV = (TextView) view.findViewById(R.id.tv_price_left);
        msgHolder.priceRightTV = (TextView) view.findViewById(R.id.tv_price_right);
        msgHolder.describeTV = (TextView) view.findViewById(R.id.tv_describe);

        view.setTag(msgHolder);
        return view;
    }

    /**
     * Holds the looked-up text views so bindView skips findViewById on every bind.
     */
    class MsgHolder {
        TextView priceLeftTV;

        TextView priceRightTV;

        TextView describeTV;
    }

}
