/*
 * Lists delivery addresses with a masked phone number, area and exact address, and a
 * default-address marker. The edit, delete and set-default taps on a row are passed to an optional
 * listener along with the row's position. dafaultPosition records which row is the default;
 * addAddressInfo, deleteAddressInfo and setDafaultAddressInfo keep it in step and refresh the
 * affected rows.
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

import com.ralberel.social.Beans.Me.AddressInfoBean;
import com.ralberel.social.R;

import java.util.ArrayList;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.Holder> {
    Context mContext;
    ArrayList<AddressInfoBean> mData;
    /**
     * Optional; while it is null, taps on the row buttons do nothing.
     */
    OnAddressItemClickListener onAddressItemClickListener;
    LayoutInflater mInflater;
    /**
     * Stays -1 until a row with selected == 1 is bound. It is set during binding and shifted when rows
     * are added or removed, so it knows only about rows that have been shown.
     */
    int dafaultPosition = -1;

    public AddressListAdapter(Context context, ArrayList<AddressInfoBean> data){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = data;
    }

    public void setOnItemClickListener(OnAddressItemClickListener onAddressItemClickListener){
        this.onAddressItemClickListener = onAddressItemClickListener;
    }

    public interface OnAddressItemClickListener{
        void onDeleteAddressClick(View view, int position);
        void onEditAddressClick(View view, int position);
        void onDefaultAddressClick(View view, int position);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.address_item_layout, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        String tel = mData.get(position).getTel();
        StringBuilder stringBuilder = new StringBuilder();
        // Numbers longer than five characters keep their first 3 and last 4 characters around
        // "****", so "13812345678" becomes "138****5678". Five characters or fewer are shown
        // whole.
        if(tel.length() > 5) {
            stringBuilder.append(tel.substring(0, 3));
            stringBuilder.append("****");
            stringBuilder.append(tel.substring(tel.length() - 4, tel.length()));
        }else{
            stringBuilder.append(tel);
        }
        holder.tv_telPhone.setText(stringBuilder);

        // Area and exact address are appended with no separator between them.
        StringBuilder address = new StringBuilder().append(mData.get(position).getArea()).append(mData.get(position).getExactAddr());
        holder.tv_addressContent.setText(address);

        // Binding is the only place dafaultPosition is set to a row. If several rows have selected
        // == 1, the one bound last wins.
        if(mData.get(position).getSelected() == 1){
            dafaultPosition = position;
            holder.iv_default_address.setImageResource(R.mipmap.share_selected);
        }else{
            holder.iv_default_address.setImageResource(R.mipmap.bg_unselected);
        }

        // Each click listener captures position at bind time; the range refreshes in
        // addAddressInfo and deleteAddressInfo rebind the shifted rows so these captured positions
        // stay current.
        holder.ll_default_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddressItemClickListener != null){
                    onAddressItemClickListener.onDefaultAddressClick(view, position);
                }
            }
        });

        holder.tv_edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddressItemClickListener != null){
                    onAddressItemClickListener.onEditAddressClick(view, position);
                }
            }
        });
        holder.tv_delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAddressItemClickListener != null){
                    onAddressItemClickListener.onDeleteAddressClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if(mData != null){
            return mData.size();
        }
        return 0;
    }

    // 添加收货地址
    public void addAddressInfo(AddressInfoBean bean){
        // New addresses go to the top, so every existing row, the default included, moves down one
        // place. Rebinding the whole range refreshes the positions captured in the click
        // listeners.
        mData.add(0, bean);
        if(dafaultPosition >= 0){
            dafaultPosition++;
        }
        notifyItemInserted(0);
        notifyItemRangeChanged(0, mData.size());
    }

    // 删除收货地址
    public void deleteAddressInfo(int position){
        // The default index shifts only when a row above it is removed. For example, with the
        // default at 4, deleting row 2 leaves it at 3; deleting the default row itself resets it
        // to -1.
        mData.remove(position);
        if(position == dafaultPosition){
            dafaultPosition = -1;
        }else if(position < dafaultPosition){
            dafaultPosition--;
        }
        notifyItemRemoved(position);
        // Rebinds every row from the removed index to the end, which is mData.size() - position
        // rows, so their listeners capture the new positions.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    // 设置收货地址
    public void setAddressInfo(int position){
        // Refreshes the edited row and the current default row.
        notifyItemChanged(position);
        notifyItemChanged(dafaultPosition);
    }
    // 设置默认地址
    public void setDafaultAddressInfo(int position){
        // The new row is marked selected before the old default is cleared. dafaultPosition itself
        // is not changed here; it moves to the new row when notifyItemChanged(position) causes
        // that row to be rebound.
        mData.get(position).setSelected(1);
        if(dafaultPosition >= 0){
            mData.get(dafaultPosition).setSelected(0);
        }
        notifyItemChanged(position);
        notifyItemChanged(dafaultPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView reuses a holder only for the same
        // position and never across rows.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder{
        TextView tv_telPhone;
        TextView tv_addressContent;
        LinearLayout ll_default_address;
        TextView tv_edit_address;
        TextView tv_delete_address;
        ImageView iv_default_address;
        public Holder(@NonNull View itemView) {
            super(itemView);
            tv_telPhone = itemView.findViewById(R.id.tv_telPhone);
            tv_addressContent = itemView.findViewById(R.id.tv_addressContent);
            ll_default_address = itemView.findViewById(R.id.ll_default_address);
            iv_default_address = itemView.findViewById(R.id.iv_default_address);
            tv_edit_address = itemView.findViewById(R.id.tv_edit_address);
            tv_delete_address = itemView.findViewById(R.id.tv_delete_address);
        }
    }
}
