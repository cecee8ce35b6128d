/*
 * Shows one card per shopping order, with the store name, a status label and action button chosen
 * from the order's status code, a horizontal inner list of its commodities, and a total price and
 * item count summed from them. Taps on the action button reach the holder's onViewClick, which
 * reads the status for the holder's current position and passes the view, position and status to
 * the listener given to setOnItemClickListener. The data list is held by reference, not copied.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.ralberel.social.Beans.Me.CommodityBean;
import com.ralberel.social.Beans.Me.ShoppingItemBean;
import com.ralberel.social.R;

import java.util.List;

public class MeShoppingItemCardAdapter extends RecyclerView.Adapter<MeShoppingItemCardAdapter.ShoppingCardVolder> {

    private Context mContext;
    private List<ShoppingItemBean> mDatas;
    private LayoutInflater mLayoutInflater;
    private OnItemClickListener onItemClickListener;
    private Integer stateFlag = 0;

    /**
     * Receives the tapped button, the row's current adapter position and that row's order status,
     * so the caller can pick an action for each status.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int adapterPosition, int stateFlag);
    }
    public void setOnItemClickListener(OnItemClickListener mListener){
        this.onItemClickListener = mListener;
    }

    public MeShoppingItemCardAdapter(Context mContext, List<ShoppingItemBean> mDatas) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mDatas = mDatas;
    }

    @NonNull
    @Override
    public ShoppingCardVolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mLayoutInflater.inflate(R.layout.me_shopping_carditem, viewGroup,false);
        return new ShoppingCardVolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShoppingCardVolder shoppingCardVolder, int i) {
        // The image source is a fixed drawable, so every card shows the same store picture.
        Glide.with(mContext)
                .load(mContext.getResources().getDrawable(R.drawable.pic1))
                .placeholder(R.color.background_grey)
                .error(R.color.background_grey)
                .into(shoppingCardVolder.iv_storeImage);
        shoppingCardVolder.tv_storeName.setText(mDatas.get(i).getShopStoreName());

        // Comparing this Integer with int literals unboxes it, so a null status throws
        // NullPointerException.
        Integer thisStateFlag = mDatas.get(i).getOrderFormStatus();
        // The green background and white text are reset on every bind because status 3 switches
        // the button to grey; without this reset, a recycled holder would stay grey for other
        // statuses.
        shoppingCardVolder.tv_btn_state.setBackground(mContext.getResources().getDrawable(R.drawable.bt_green1));
        shoppingCardVolder.tv_btn_state.setTextColor(mContext.getResources().getColor(R.color.white));
        // Codes 0 to 3 each set a status label and a button text; any other code sets no text, so
        // the views keep whatever a previous bind left in them.
        if(thisStateFlag==0){
            shoppingCardVolder.tv_payStatus.setText("待支付");
            shoppingCardVolder.tv_btn_state.setText("去支付");
        }else if(thisStateFlag==1){
            shoppingCardVolder.tv_payStatus.setText("待收货");
            shoppingCardVolder.tv_btn_state.setText("确认收货");
        }else if(thisStateFlag==2){
            shoppingCardVolder.tv_payStatus.setText("待评价");
            shoppingCardVolder.tv_btn_state.setText("评价");
        }else if(thisStateFlag==3){
            shoppingCardVolder.tv_btn_state.setBackground(mContext.getResources().getDrawable(R.drawable.bg_grey_stroke_4));
            shoppingCardVolder.tv_btn_state.setTextColor(mContext.getResources().getColor(R.color.textColor_grey));
            shoppingCardVolder.tv_payStatus.setText("各个退款状态");
            shoppingCardVolder.tv_btn_state.setText("退款进度");
        }
        // A new layout manager and commodity adapter are built on each bind, so the inner list
        // always shows this row's commodities, and nested scrolling is turned off for the inner
        // list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        List<CommodityBean> commodityBeans = mDatas.get(i).getCommodityBeans();
        MyCommodityAdapter adapter = new MyCommodityAdapter(mContext, commodityBeans);
        shoppingCardVolder.rl_commodityList.setLayoutManager(layoutManager);
        shoppingCardVolder.rl_commodityList.setAdapter(adapter);
        shoppingCardVolder.rl_commodityList.setNestedScrollingEnabled(false);

        // Price sums each commodity's getPrice, and amount counts entries, not quantities:
        // commodities priced 10.5 and 4.5 give 15.0 and 2, and a null list gives 0.0 and 0.
        float price = 0;
        int amount = 0;

        if(commodityBeans!=null){
            for (int j =0; j<commodityBeans.size(); j++){
                price += commodityBeans.get(j).getPrice();
                amount ++;
            }
        }
        String price_str = mContext.getResources().getString(R.string.shopping_price);
        // The float is turned into text with String.valueOf before formatting, so 15.0f goes in as
        // the string "15.0", while the count goes in as an int.
        shoppingCardVolder.tv_payPrice.setText(String.format(price_str, String.valueOf(price)));
        String amount_str = mContext.getResources().getString(R.string.shopping_amount);
        shoppingCardVolder.tv_payAmount.setText(String.format(amount_str, amount));
    }

    @Override
    public int getItemCount() {
        if(mDatas==null){
            return 0;
        }else return mDatas.size();
    }

    /**
     * ButterKnife.bind fills these fields through the companion binding class, which also wires
     * the state button's clicks to onViewClick.
     */
    class ShoppingCardVolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_selectedStatus)
        ImageView iv_selectedStatus;
        @BindView(R.id.iv_storeImage)
        ImageView iv_storeImage;
        @BindView(R.id.tv_storeName)
        TextView tv_storeName;
        @BindView(R.id.tv_payStatus)
        TextView tv_payStatus;
        @BindView(R.id.rl_commodityList)
        RecyclerView rl_commodityList;
        @BindView(R.id.tv_payPrice)
        TextView tv_payPrice;
        @BindView(R.id.tv_payAmount)
        TextView tv_payAmount;
        @BindView(R.id.tv_btn_state)
        TextView tv_btn_state;
        @BindView(R.id.ll_shoppingCardItem_container)
        LinearLayout ll_shoppingCardItem_container;

        ShoppingCardVolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tv_btn_state})
        public void onViewClick(View view){
            switch (view.getId()){
                case R.id.tv_btn_state:
                    // NO_POSITION means the holder is no longer tied to a data row, so the click
                    // is ignored instead of indexing mDatas with -1.
                    if(getAdapterPosition() == RecyclerView.NO_POSITION){
                        break;
                    }
                    // The status is read for the adapter position at click time, not for the
                    // position of the last bind.
                    int thisStateFlag = mDatas.get(getAdapterPosition()).getOrderFormStatus();
                    if(onItemClickListener!=null){
                        onItemClickListener.onItemClick(view, getAdapterPosition(), thisStateFlag);
                    }
                    break;
            }
        }
    }
}
