/*
 * Shows order status steps as a vertical timeline, pairing each timestamp in the given list with a
 * label from the shopStatus string array. The last timestamp is drawn as the step in progress, in
 * black and with no trailing connector. Every earlier row is drawn as done, in grey. The item
 * count follows the timestamp list, and the array supplies only the labels.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.R;

import java.util.ArrayList;

public class ShopTimeLineAdapter extends RecyclerView.Adapter<ShopTimeLineAdapter.ShopTimeHolder> {
    Context mContext;
    LayoutInflater mInflater;
    ArrayList<String>mTimes;
    /**
     * Loaded once in the constructor. onBindViewHolder indexes it with the position modulo 5, so
     * the array needs at least five entries.
     */
    String []shopOrderStatus;
public ShopTimeLineAdapter(Context context, ArrayList<String >times){
    this.mContext=context;
    this.mInflater=LayoutInflater.from(context);
    mTimes=times;
    shopOrderStatus=context.getResources().getStringArray(R.array.shopStatus);
}
    @NonNull
    @Override
    public ShopTimeHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= mInflater.inflate(R.layout.vertural_shop_timeline_item,viewGroup,false);
        return new ShopTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopTimeHolder shopTimeHolder, int i) {
        // Labels repeat every five rows, so row 6 shows entry 6 % 5 = 1.
        shopTimeHolder.tv_shopStatusContent.setText(shopOrderStatus[i%5]);
        shopTimeHolder.tv_shopStatusTime.setText(mTimes.get(i));
        // With three timestamps, rows 0 and 1 take the done style and row 2 takes the doing style.
        // Both branches set every property because holders are reused.
        if(i==mTimes.size()-1){
            shopTimeHolder.shopStatusImage.setBackground(mContext.getResources().getDrawable(R.drawable.timeline_doing));
            shopTimeHolder.tv_shopStatusTime.setTextColor(mContext.getResources().getColor(R.color.text_black));
            shopTimeHolder.tv_shopStatusContent.setTextColor(mContext.getResources().getColor(R.color.text_black));
            // Hiding the spacer ends the connector line at the current step.
            shopTimeHolder.view_shopTimeLineSpace.setVisibility(View.GONE);
        }else{
            shopTimeHolder.shopStatusImage.setBackground(mContext.getResources().getDrawable(R.drawable.timeline_done));
            shopTimeHolder.tv_shopStatusTime.setTextColor(mContext.getResources().getColor(R.color.textColor_grey));
            shopTimeHolder.tv_shopStatusContent.setTextColor(mContext.getResources().getColor(R.color.textColor_grey));
            shopTimeHolder.view_shopTimeLineSpace.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if(mTimes==null){
            return 0;
        }else return mTimes.size();
    }
    class ShopTimeHolder extends RecyclerView.ViewHolder{
        View shopStatusImage;
        TextView tv_shopStatusContent;
        TextView tv_shopStatusTime;
        View view_shopTimeLineSpace;
        ShopTimeHolder(View view){
            super(view);
            shopStatusImage=view.findViewById(R.id.view_shopStatusImage);
            tv_shopStatusContent=view.findViewById(R.id.tv_shopStatusContent);
            tv_shopStatusTime=view.findViewById(R.id.tv_shopStatusTime);
            view_shopTimeLineSpace=view.findViewById(R.id.view_shopTimeLineSpace);
        }
    }
}
