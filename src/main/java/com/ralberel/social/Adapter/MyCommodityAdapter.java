/*
 * Lists the commodities of one order in a shopping card's horizontal inner list, one row per
 * commodity, each showing the commodity's name and an image. The list is used as given.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.Me.CommodityBean;
import com.ralberel.social.R;

import java.util.List;

public class MyCommodityAdapter extends RecyclerView.Adapter<MyCommodityAdapter.CommodityHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CommodityBean> mData;

    public MyCommodityAdapter(Context mContext, List<CommodityBean> mData) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }

    @NonNull
    @Override
    public CommodityHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.me_commodity_item, viewGroup, false);
        return new CommodityHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommodityHolder commodityHolder, int i) {
        // Only the name comes from the data; the image is the same fixed drawable for every row,
        // center-cropped, with a grey color shown while it loads and on error.
        commodityHolder.tv_commodityName.setText(mData.get(i).getCommodityName());
        //加载图片
        Glide.with(mContext)
                .load(mContext.getResources().getDrawable(R.drawable.pic4))
                .centerCrop()
                .placeholder(R.color.background_grey)
                .error(R.color.background_grey)
                .into(commodityHolder.iv_commodityImage);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an order without a commodity list shows an empty
        // strip.
        if (mData == null) return 0;
        else return mData.size();
    }

    /**
     * Views are looked up once per holder here, so each bind only sets content.
     */
    class CommodityHolder extends RecyclerView.ViewHolder {

        public ImageView iv_commodityImage;
        public TextView tv_commodityName;

        CommodityHolder(@NonNull View itemView) {
            super(itemView);
            iv_commodityImage = itemView.findViewById(R.id.iv_commodityImage);
            tv_commodityName = itemView.findViewById(R.id.tv_commodityName);
        }
    }
}
