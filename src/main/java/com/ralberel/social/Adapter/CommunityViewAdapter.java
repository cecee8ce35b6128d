/*
 * Shows a list of strings as rows of bold 16sp dark text. setList only stores the reference, so
 * the caller has to call a notify method afterwards, and the count is 0 until setList is called.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.R;

import java.util.List;

public class CommunityViewAdapter extends RecyclerView.Adapter<CommunityViewAdapter.CommunityViewHolder> {


    private Context mContext;
    private List<String> mData;
    private LayoutInflater mInflater;

    public CommunityViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * No copy and no notify: the adapter reads this same list on every bind and count.
     */
    public void setList(List<String> datas) {
        mData = datas;
    }

    @Override
    @NonNull
    public CommunityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.community_name_itemview, parent, false);
        return new CommunityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommunityViewHolder holder, int position) {

        holder.tv_comment_txt.setText(mData.get(position));

    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }


    public class CommunityViewHolder extends RecyclerView.ViewHolder {

        TextView tv_comment_txt;

        public CommunityViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_comment_txt = itemView.findViewById(R.id.tv_comment_txt);
            // Styling is applied once, when the holder is created, so every row bound to it shares
            // the style; fake bold thickens the glyphs through the paint rather than switching to
            // a bold font.
            tv_comment_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv_comment_txt.setTextColor(Color.parseColor("#FF222222"));
            //加粗
            tv_comment_txt.getPaint().setFakeBoldText(true);
        }
    }

}
