/*
 * Lists interest categories; each row shows an icon and a title. When a category has tags, the row
 * also shows a nested wrapping tag list drawn by InterestTagListAdapter in display-only mode. The
 * isShowIntersetDetail flag decides how a category with no tags looks: either a hidden add entry
 * with nothing else bound, or a title row with a divider. Click handling is wired only when an
 * item-click listener was set before binding. Taps on the tag area, the nested tag list and the
 * add entry all report the row's position to that listener.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.Beans.Chat.InterestBean;
import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.R;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.socks.library.KLog;

import java.util.ArrayList;

public class InterestListAdatper extends RecyclerView.Adapter<InterestListAdatper.Holder> {
    public LayoutInflater mInflater;
    public Context mContext;
    /**
     * Held by reference. getTagBeans() must be non-null for every item, because its size is read
     * on bind.
     */
    public ArrayList<InterestBean> mData;
    /**
     * true 修改ATag模式,1view没有ｔａｇ，2,viewTag展示，显示tag相关信息
     * false个人信息模式，只有view兴趣添加入口，浏览模式
     */

    private boolean isShowIntersetDetail = true;
    public void setShowIntersetDetail(boolean isShow){
        this.isShowIntersetDetail = isShow;
    }
    public InterestListAdatper(Context context,ArrayList<InterestBean> datas){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mData = datas;
    }
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.interest_item_layout,parent,false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // getIcon() is used as a drawable resource id and getTitle() as the shown text.
        holder.iv_interest_icon.setImageResource(mData.get(position).getIcon());
        holder.tv_interest_title.setText(mData.get(position).getTitle());
        // Example: a category with three tags hides the title row, shows the tag container with a
        // wrapping list of three chips, and hides the divider.
        if(mData.get(position).getTagBeans().size()>0){
            //有具体tag标签内容
            holder.ll_title_container.setVisibility(View.GONE);
            holder.ll_show_interest_container.setVisibility(View.VISIBLE);
            holder.showInterest(mData.get(position).getTagBeans(),
                    mData.get(position).getTagColor(),
                    mData.get(position).getBackgroundColor());
            holder.view_dividerItem.setVisibility(View.GONE);
        }else{//没有tag ,只有标题
            // With the flag true, an untagged row only hides its add entry and returns. No click
            // listeners are set, and the arrow's visibility stays as the layout or an earlier bind
            // left it.
            if(isShowIntersetDetail){
                holder.ll_add_interest_container.setVisibility(View.GONE);
                return;
            }
            else {
                holder.ll_show_interest_container.setVisibility(View.GONE);
                holder.ll_title_container.setVisibility(View.VISIBLE);
                holder.view_dividerItem.setVisibility(View.VISIBLE);
            }

        }
        // The listener is checked once at bind time; setting it later has no effect on rows
        // already bound until they are bound again.
        if(onItemClickListener != null){
            holder.iv_goto_interest_add.setVisibility(View.VISIBLE);
            holder.ll_show_interest_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(view,position);
                    }
                }
            });
            // Touches on the nested tag list are forwarded: on finger up the container's click
            // runs, so tapping a chip reports this row. Returning false leaves the touch
            // unconsumed, so the nested RecyclerView still handles it.
            holder.rl_show_interest_tag.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        holder.ll_show_interest_container.performClick();
                    }
                    return false;
                }
            });

            holder.ll_add_interest_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null){
                        KLog.e("点击");
                        onItemClickListener.onItemClick(view,position);
                    }
                }
            });

        }else {
            holder.iv_goto_interest_add.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        if(mData == null) return 0;
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position and never shares one between rows.
        return position;
    }

    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout ll_add_interest_container,ll_title_container,ll_show_interest_container;
        ImageView iv_interest_icon;
        ImageView iv_goto_interest_add;
        TextView tv_interest_title;
        RecyclerView rl_show_interest_tag;
        View view_dividerItem;
        InterestTagListAdapter interestTagListAdapter;
        public Holder(@NonNull View view) {
            super(view);
            ll_add_interest_container = view.findViewById(R.id.ll_add_interest_container);
            iv_interest_icon = view.findViewById(R.id.iv_interest_icon);
            tv_interest_title = view.findViewById(R.id.tv_interest_title);
            ll_title_container = view.findViewById(R.id.ll_title_container);
            ll_show_interest_container = view.findViewById(R.id.ll_show_interest_container);
            rl_show_interest_tag = view.findViewById(R.id.rl_show_interest_tag);
            iv_goto_interest_add = view.findViewById(R.id.iv_goto_interest_add);
            view_dividerItem = view.findViewById(R.id.view_dividerItem);
        }
        /**
         * Builds a fresh FlexboxLayoutManager (rows, wrapping, start-aligned) and a fresh
         * InterestTagListAdapter on every call, colored with the category's tag and background
         * colors. setIsSelected(true) gives every chip those colors and hides the delete icons,
         * whatever each tag's own selection.
         */
        public void showInterest(ArrayList<TagBean> tagBeans,int tagColor,int backgroundColor){
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(mContext);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            rl_show_interest_tag.setLayoutManager(flexboxLayoutManager);
            interestTagListAdapter = new InterestTagListAdapter(mContext,tagBeans);
            interestTagListAdapter.setTagColor(tagColor,backgroundColor);
            interestTagListAdapter.setIsSelected(true);
            rl_show_interest_tag.setAdapter(interestTagListAdapter);


        }

    }
}
