/*
 * Lists AMap POI search results, showing each result's title, a joined province, city, district
 * and snippet line, and a selection icon taken from the bean's selected flag. Holder fields and
 * click wiring come from ButterKnife through the generated AmapSearchHolder_ViewBinding. A tap on
 * the icon or anywhere on the row reaches the registered listener with the holder's current
 * adapter position. The adapter never changes the selected flags itself; the caller must update
 * the beans and notify.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.ralberel.social.Beans.Me.AmapPoiBean;
import com.ralberel.social.R;

import java.util.List;

public class AmapSearchListAdapter extends RecyclerView.Adapter<com.ralberel.social.Adapter.AmapSearchListAdapter.AmapSearchHolder> {
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports an empty list and nothing is bound.
     */
    private List<AmapPoiBean> mData;
    /**
     * Optional; taps are ignored until one is set.
     */
    private OnAmapPointClickListener mOnAmapPointClickListener;
    private LayoutInflater mInflater;

    public AmapSearchListAdapter(Context context, List<AmapPoiBean> poiBeans) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = poiBeans;
    }

    public void setOnAmapPointClickListener(OnAmapPointClickListener onAmapPointClickListener){
        mOnAmapPointClickListener = onAmapPointClickListener;
    }
    public interface OnAmapPointClickListener {
        void onClick(View view, int position);
    }

    @NonNull
    @Override
    public com.ralberel.social.Adapter.AmapSearchListAdapter.AmapSearchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.amap_bound_search_item, parent, false);
        return new com.ralberel.social.Adapter.AmapSearchListAdapter.AmapSearchHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.ralberel.social.Adapter.AmapSearchListAdapter.AmapSearchHolder holder, int position) {
        // Each bean must carry a non-null PoiItem, because its fields are read without a check.
        PoiItem item = mData.get(position).getPoiItem();
        boolean selected = mData.get(position).getSelected();
        holder.tv_addressName.setText(item.getTitle());
        // The parts are concatenated with no separators, so province, city, district and street
        // snippet read as one unbroken string.
        StringBuilder text = new StringBuilder()
                .append(item.getProvinceName())
                .append(item.getCityName())
                .append(item.getAdName())
                .append(item.getSnippet());
        holder.tv_addressDetailInfo.setText(text);
        if(selected){
            holder.iv_selectedBtn.setImageResource(R.mipmap.bg_selected_location);
        }else {
            holder.iv_selectedBtn.setImageResource(R.mipmap.share_unselectd);
        }
    }

    @Override
    public int getItemCount() {
        if(mData == null){
            return 0;
        }
        return mData.size();
    }

    /**
     * An inner, non-static class, so the click handler can reach the adapter's
     * mOnAmapPointClickListener.
     */
    class AmapSearchHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_addressName)
        TextView tv_addressName;
        @BindView(R.id.tv_addressDetailInfo)
        TextView tv_addressDetailInfo;
        @BindView(R.id.iv_selectedBtn)
        ImageView iv_selectedBtn;
        @BindView(R.id.ll_addressItem_container)
        LinearLayout ll_addressItem_container;
        AmapSearchHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding, which fills the four @BindView fields and wires both
            // click targets to onViewClick.
            ButterKnife.bind(this,itemView);
        }
        /**
         * The icon and the whole row report the same click. The position comes from
         * getAdapterPosition; an item removed before the click (NO_POSITION) reports nothing.
         */
        @OnClick({R.id.iv_selectedBtn, R.id.ll_addressItem_container})
        void onViewClick(View view){
            switch (view.getId()){
                case R.id.iv_selectedBtn:
                case R.id.ll_addressItem_container:
                    if(mOnAmapPointClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        mOnAmapPointClickListener.onClick(view, getAdapterPosition());
                    }
                    break;
            }
        }
    }
}
