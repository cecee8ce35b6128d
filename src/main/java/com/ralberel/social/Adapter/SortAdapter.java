/*
 * Shows a friend list grouped by initial letter. Each row has a circular avatar, the friend's mark
 * or name, and a letter header if it is the first row of its letter group. Row clicks go to an
 * optional OnItemClickListener. A tap on the name checks the stored certification state and then
 * shows a notice, posts a LoginTipEvent or opens AddFriendsActivity with this friend placed in its
 * static SearchList. Headers are found by scanning for the first row whose letters start with the
 * same character, so the list is expected to be sorted by letters. updateList swaps the whole list
 * and rebinds.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Chat.AddFriendsActivity;
import com.ralberel.social.Beans.Chat.FriendListBean;
import com.ralberel.social.Beans.main.LoginTipEvent;
import com.ralberel.social.R;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SortAdapter extends RecyclerView.Adapter<SortAdapter.ViewHolder> {

    private List<FriendListBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    public boolean ifCertify=true;
    private OnItemClickListener mOnItemClickListener;
    public SortAdapter(Context mContext, List<FriendListBean> mData) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
        this.mContext = mContext;
    }
    public void setCertify(boolean certify) {
        ifCertify = certify;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mail_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Glide.with(mContext).load(mData.get(position).getPortrait()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.pic);
        // For letters "a", "A", "b" the sections are 65, 65, 66 and getPositionForSection(65) is
        // 0. So row 0 shows "a", row 1 hides its tag and row 2 shows "b". Each bind rescans from
        // the top, so the cost grows with the row index.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            holder.tvTag.setVisibility(View.VISIBLE);
            holder.tvTag.setText(mData.get(position).getLetters());
        } else {
            holder.tvTag.setVisibility(View.GONE);
        }
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at this bind, not read from the holder at
                    // click time.
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }



        // A null mark counts as empty, so the plain name is shown. Any non-empty mark replaces the
        // name.
        String mark=mData.get(position).getMark() == null ?"":mData.get(position).getMark().toString();
        if(mark.equals("")){
            holder.tvName.setText(mData.get(position).getName());
        }else {
            holder.tvName.setText(mData.get(position).getMark());
        }

        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The stored value must be a number string, or parseInt throws
                // NumberFormatException. 3 shows a notice that real-name verification is under
                // review, 0 and 2 post LoginTipEvent(1), and every other value opens
                // AddFriendsActivity.
                switch (Integer.parseInt(SharedPreferencesUtils.getIfCertify(mContext))){
                    case 3:
                        Toast.makeText(mContext, "实名认证审核中", Toast.LENGTH_SHORT).show();

                        break;
                    case 2:
                    case 0:
                        EventBus.getDefault().post(new LoginTipEvent(1));

                        break;
                    default:
                        Intent intent=new Intent(mContext, AddFriendsActivity.class);
                        mContext.startActivity(intent);
                        // Sets this friend's message to "1" and makes it the only entry in
                        // AddFriendsActivity's static SearchList.
                        mData.get(position).setMsg("1");
                        AddFriendsActivity.SearchList.clear();
                        AddFriendsActivity.SearchList.add(mData.get(position));

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if(mData==null){
            return 0;
        }else {
            return mData.size();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;
        TextView tvName;
        ImageView pic;
        LinearLayout layout_list;
        TextView tv_redTipNum;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tag);
            tvName = (TextView) itemView.findViewById(R.id.name);
            layout_list = (LinearLayout) itemView.findViewById(R.id.layout_list);
            pic=itemView.findViewById(R.id.pic);
            tv_redTipNum=itemView.findViewById(R.id.tv_redTipNum);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //刷新数据
    public void updateList(List<FriendListBean> mList) {
        this.mData =mList;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }

    public int getSectionForPosition(int position) {
        // Returns the character code of the uppercased first letter, so getLetters must be
        // non-empty; "b" gives 66.
        return mData.get(position).getLetters().toUpperCase().charAt(0);
    }

    public int getPositionForSection(int section) {
        for (int i = 0, n = getItemCount(); i < n; i++) {
            String sortStr = mData.get(i).getLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        // This -1 is never reached from onBindViewHolder, where the section always comes from an
        // existing row.
        return -1;
    }

    @Override
    public int getItemViewType(int position) {// 每个位置使用独立的视图类型
        // Because the view type equals the position, a holder is never reused for another
        // position, so each new position inflates a fresh row.
        return position;
    }
}
