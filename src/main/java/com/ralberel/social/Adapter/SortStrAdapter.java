/*
 * Shows a list of SearchSortVos as rows inflated from mail_list_item, in one of two modes chosen
 * by matchString. When matchString is empty, a row shows its letter label only if it is the first
 * row with that upper-cased initial, found by getPositionForSection, and shows its content as
 * plain text. When matchString is set, rows whose content lacks it have layout_list hidden, and
 * every case-insensitive occurrence is coloured by matcherSearchText. The setters only store
 * values and never notify the adapter, so callers must refresh the list after changing the filter,
 * the colours or the divider flag.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Beans.SearchSortVos;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SortStrAdapter extends RecyclerView.Adapter<SortStrAdapter.Holder> {

    Context mContext;
    ArrayList<SearchSortVos> mData;

    /**
     * Empty string means no filter; the constructor sets it to "" because onBindViewHolder calls
     * equals on it, so a null passed to setMatchString would throw on the next bind.
     */
    private String matchString;
    LayoutInflater mInflater;
    private SortAdapter.OnItemClickListener mOnItemClickListener;

    public String getMatchString() {
        return matchString;
    }

    public void setMatchString(String matchString) {
        this.matchString = matchString;
    }

    /**
     * Stores a colour resource ID, not a colour value: onBindViewHolder resolves it through
     * getResources().getColor each time a filtered row is bound.
     */
    public void setMatchStrColor(int matchStrColor) {
        this.matchStrColor = matchStrColor;
    }

    /**
     * Also a colour resource ID, resolved on every bind whatever the mode, so it must be set
     * before the first row is bound.
     */
    public void setWordColor(int wordColor) {
        this.wordColor = wordColor;
    }

    public void setDivider(boolean divider) {
        isDivider = divider;
    }

    private int matchStrColor;
    private int wordColor;

    private boolean isDivider = false;


    public SortStrAdapter(Context context, ArrayList<SearchSortVos> list) {
        matchString = "";
        isDivider=false;
        this.mContext = context;
        this.mData = list;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mail_list_item, parent, false);
        Holder holder = new Holder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Each bind sets both divider views to VISIBLE or GONE, so a recycled row never keeps the
        // state from its previous data.
        if(isDivider){

            holder.divider_item.setVisibility(View.VISIBLE);
            holder.dividerWord_item.setVisibility(View.VISIBLE);
        }
        else{

            holder.dividerWord_item.setVisibility(View.GONE);
            holder.divider_item.setVisibility(View.GONE);
        }
        holder.pic.setVisibility(View.GONE);
        holder.layout_list.setVisibility(View.VISIBLE);

        holder.tvTag.setTextColor(mContext.getResources().getColor(wordColor));
        // Unfiltered mode, for example letters "a", "A", "b": section 'A' resolves to 0, so row 0
        // shows its tag, row 1 hides it and row 2 shows "b".
        if(matchString.equals("")){

            // 如果当前位置等于该分类首字母第一次出现的位置，则显示字母标签
            int section = getPositionForSection(mData.get(position).getLetter().toUpperCase().charAt(0));
            if (position == section) {
                holder.tvTag.setVisibility(View.VISIBLE);
                holder.tvTag.setText(mData.get(position).getLetter());
            } else {
                holder.tvTag.setVisibility(View.GONE);
            }

            holder.tvName.setText(this.mData.get(position).getSearchContent());

        }

        else{

            // The containment test is case-sensitive; with matchString "ab", content "Abc" gets
            // layout_list set to GONE.
            if(mData.get(position).getSearchContent().contains(matchString)){

                holder.layout_list.setVisibility(View.VISIBLE);
            }
            else{

                holder.layout_list.setVisibility(View.GONE);
            }

            // Filtered results are shown without letter labels or the word divider, whatever
            // isDivider is set to.
            holder.tvTag.setVisibility(View.GONE);
            holder.dividerWord_item.setVisibility(View.GONE);

            holder.tvName.setText(
                    matcherSearchText(mContext.getResources().getColor(matchStrColor), mData.get(position).getSearchContent(), matchString));

        }

        // 设置点击事件
        if (this.mOnItemClickListener != null) {
            // The listener is captured only when it is non-null at bind time, so rows bound before
            // setOnItemClickListener have no click handler until they are bound again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only recycled for the same
        // position; onCreateViewHolder ignores the type and inflates the same layout.
        return position;
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        return mData.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        TextView tvTag;     //a,b,c,d,e，或者A,B,C,D,E
        TextView tvName;   //分区
        LinearLayout layout_list;
        ImageView pic;
        TextView tv_redTipNum;
        View divider_item;

        View dividerWord_item;
        public Holder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tag);
            tvName = (TextView) itemView.findViewById(R.id.name);
            layout_list = (LinearLayout) itemView.findViewById(R.id.layout_list);
            pic = (ImageView) itemView.findViewById(R.id.pic);
            tv_redTipNum = (TextView) itemView.findViewById(R.id.tv_redTipNum);
            divider_item = itemView.findViewById(R.id.divider_item);
            dividerWord_item = itemView.findViewById(R.id.dividerWord_item);
        }
    }


    public void setOnItemClickListener(SortAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 返回首字母（大写）等于 section 的第一项的位置，没有则返回 -1
     */
    public int getPositionForSection(int section) {

        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 将 text 中与 keyword 相同的部分标为 color 颜色
     */
    private SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        SpannableString ssp=new SpannableString(text.toLowerCase());
        Matcher matcher = pattern.matcher(ssp);
        while (matcher.find()) {

            int start = matcher.start();
            int end = matcher.end();

            ForegroundColorSpan span = new ForegroundColorSpan(color);
            ss.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return ss;
    }

}
