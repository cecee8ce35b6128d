/*
 * Lists communities with a show or hide icon on each row and lets the user toggle each one, but
 * refuses to hide the last shown community. Each row's state lives in its CommunityinifVo isShow
 * value: 0 means shown and 1 means hidden. The adapter keeps a running count of shown rows in
 * showNum, which starts at 0, so the caller must seed it through setShowNum. Toggles write
 * straight into the shared list and then notify the item click listener. addData, removeData and
 * removeDataByObject change the list and notify the RecyclerView.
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
import android.widget.Toast;

import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.R;

import java.util.ArrayList;

public class ShowHideCommuniytListAdapter extends RecyclerView.Adapter<ShowHideCommuniytListAdapter.CommunityViewHolder> {
    private Context mContext;
    private ArrayList<CommunityinifVo> mData;
    private LayoutInflater mInflater;
   boolean isShow;
   /**
    * Count of rows with isShow 0, moved by one on each toggle. For example, with three rows shown,
    * setShowNum(3) lets two of them be hidden before the third is refused.
    */
   private Integer   showNum = 0;

    public ShowHideCommuniytListAdapter(Context context, ArrayList<CommunityinifVo> data, boolean ifShow) {
        this.mContext = context;
        this.mData = data;
        this.isShow = ifShow;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.community_name_item, viewGroup, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder communityViewHolder, int i) {
        communityViewHolder.tv_communityName.setText(mData.get(i).getCommunityName());
        // An isShow value other than 0 or 1 leaves whatever icon the recycled holder last showed.
        if(mData.get(i).getIsShow()==0) {
            communityViewHolder.iv_show_hide_community.setImageResource(R.mipmap.share_selected);
        }else if(mData.get(i).getIsShow()==1){
            communityViewHolder.iv_show_hide_community.setImageResource(R.mipmap.share_unselectd);
        }

        // The toggle is wired only if a listener is already set at bind time. Rows bound before
        // that have no click handling until they are rebound.
        if(onItemClickListener!=null) {
            communityViewHolder.ll_community_item_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at click time, so the row toggled is the one this
                    // holder currently shows.
                    if (mData.get(communityViewHolder.getLayoutPosition()).getIsShow() ==0) {

                        // Hiding is refused when showNum is 1. The check reads the counter, not
                        // the list, so it holds only if the count was seeded to match the list.
                        if(showNum==1){
                            Toast toast = Toast.makeText(mContext, "至少选择一个展示", Toast.LENGTH_SHORT);
                            toast.show();
                        }else {
                            showNum--;
                            mData.get(communityViewHolder.getLayoutPosition()).setIsShow(1);
                            communityViewHolder.iv_show_hide_community.setImageResource(R.mipmap.share_unselectd);
                            onItemClickListener.onItemClick(view,communityViewHolder.getLayoutPosition());
                        }
                    } else if(mData.get(communityViewHolder.getLayoutPosition()).getIsShow() ==1){
                        // Showing a hidden row always succeeds and raises the count.
                        showNum++;
                        mData.get(communityViewHolder.getLayoutPosition()).setIsShow(0);
                        communityViewHolder.iv_show_hide_community.setImageResource(R.mipmap.share_selected);
                        onItemClickListener.onItemClick(view,communityViewHolder.getLayoutPosition());
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        if(mData!=null){
            return mData.size();
        }
        return 0;
    }


    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }

    private onItemClickListener onItemClickListener;

    public void setShowNum(Integer showNum) {
        this.showNum = showNum;
    }

    public void setItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * notifyItemInserted announces the new last row, and the range call then asks for rebinding
     * from that row onward.
     */
    public void addData(CommunityinifVo commuity){
        mData.add(commuity);
        notifyItemInserted(mData.size()-1);
        notifyItemRangeChanged(mData.size()-1,mData.size());
    }
    public CommunityinifVo removeData(int position){
        CommunityinifVo ter=mData.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up by one, so the range from position onward is
        // rebound.
        notifyItemRangeChanged(position,mData.size());
        return ter;
    }
    public CommunityinifVo removeDataByObject(CommunityinifVo commuity){
        // indexOf matches through equals. If the object is not in the list it returns -1, and
        // remove then throws an IndexOutOfBoundsException.
        int pos=mData.indexOf(commuity);
        CommunityinifVo ter=mData.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos,mData.size());
        return ter;
    }
    public class CommunityViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_show_hide_community;
        TextView tv_communityName;
        LinearLayout ll_community_item_container;
        public CommunityViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_show_hide_community = itemView.findViewById(R.id.iv_show_hide_community);
            tv_communityName = itemView.findViewById(R.id.tv_communityName);
            ll_community_item_container = itemView.findViewById(R.id.ll_community_item_container);
        }
    }
}
