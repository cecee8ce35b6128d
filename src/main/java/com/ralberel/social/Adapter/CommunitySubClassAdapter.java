/*
 * Binds each community post row: the author's mark or name, the avatar, text collapsed to seven
 * lines, an image grid handed to CommunityItmeGridAdapter, a nested comment list handed to
 * CommentSimpleAdapter, and the like and comment counts. Taps on the row, the collapsed text and
 * any comment go to onItemClickGotoListener with the post position, and the settings icon goes to
 * onItemClickListener. Liking updates the icon and count in the row at once and reports through
 * LikeAndCommentInfoListener.setList. mModuleId is forwarded with each like and stays 0 until
 * setmModuleId is called.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.azhon.appupdate.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DoubleClickUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

public class CommunitySubClassAdapter extends RecyclerView.Adapter<CommunitySubClassAdapter.ViewHolder> {

    /**
     * Public and held by reference; addDataList and deleteData change it in place and send the
     * matching notify calls.
     */
    public List<DynamicInfoList> CommunityListData;
    private Context context;
    private int mModuleId;
    private LikeAndCommentInfoListener listener;
    private boolean isMySetting = false;


    public void setmModuleId(int moduleID) {
        this.mModuleId = moduleID;
    }


    public void setMySetting(boolean mySetting) {
        isMySetting = mySetting;
    }


    public boolean isMySetting() {
        return isMySetting;
    }

    private onItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(onItemClickListener OnItemClickListener) {
        this.mOnItemClickListener = OnItemClickListener;
    }

    public CommunitySubClassAdapter(Context context, List<DynamicInfoList> communityItemDta, LikeAndCommentInfoListener listener) {
        this.context = context;
        this.listener = listener;
        this.CommunityListData = communityItemDta;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.community_sub_class_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        //图片处理
        String fileAddress = CommunityListData.get(i).getFileAddress();
        viewHolder.Context_Image.clear();
        // Image paths are joined with "&" in one string; for example, "a.jpg&b.jpg" gives two
        // cells.
        String[] split = fileAddress.split("&");
        Collections.addAll(viewHolder.Context_Image, split);

        // An empty string still splits into one empty element, so the list is cleared here to show
        // no images; split.length stays 1, and the one-column layout is chosen.
        if (fileAddress.equals("")) {
            viewHolder.Context_Image.clear();
        }


        //判断图片的个数
        GridLayoutManager manager;
        // One image gets a single column and exactly four get a 2x2 grid; every other count,
        // including two or three, uses three columns.
        if (split.length == 1) {  //一张
            manager = new GridLayoutManager(context, 1);
        } else if (split.length == 4) {
            manager = new GridLayoutManager(context, 2);
        } else {
            manager = new GridLayoutManager(context, 3);
            //九宫格

        }

        viewHolder.rvCommunityGrid.setLayoutManager(manager);
        // A new grid adapter is made on each bind over the holder's reused path list, since the
        // grid adapter builds its preview list only in its constructor.
        CommunityItmeGridAdapter communityItmeGridAdapter = new CommunityItmeGridAdapter(context, viewHolder.Context_Image);
        viewHolder.rvCommunityGrid.setAdapter(communityItmeGridAdapter);


        //标记 当备注不为空的时候 显示被备注的名称
        if (CommunityListData.get(i).getMark() != null) {
            viewHolder.tv_use_name.setText(CommunityListData.get(i).getMark());
        } else {
            viewHolder.tv_use_name.setText(CommunityListData.get(i).getUserName());
        }


        //内容
        viewHolder.tv_context.setText(CommunityListData.get(i).getContent());
        viewHolder.tv_context.setVisibility(View.VISIBLE);

        //默认展示标签最多7行

        TextPaint paint = viewHolder.tv_context.getPaint();
        // The text is laid out at the display width to count lines; the count matches the view
        // only when the view spans that width.
        int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(context, 0);
        String s = String.valueOf(viewHolder.tv_context.getText());

        StaticLayout layout = new StaticLayout(s, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        // More than seven lines triggers the collapsed form, which ends in "... 全文" with its last
        // two characters coloured.
        if (layout.getLineCount() > 7) {

            //展开
            String s1 = s + "    收起";
            SpannableString spannableString1 = new SpannableString(s1);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#0079e2"));
            spannableString1.setSpan(colorSpan1, s1.length() - 2, s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //求展示字节长度
            int end = layout.getLineStart(7) - 1;
            String substring = s.substring(0, end - 6) + "... 全文";
            SpannableString spannableString = new SpannableString(substring);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0079e2"));
            spannableString.setSpan(colorSpan, substring.length() - 2, substring.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            viewHolder.tv_context.setText(spannableString);
            // Tapping collapsed text opens the post through the same callback as the whole row
            // instead of expanding it in place.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClickGotoListener(v, i);
                    }
                }
            };
            viewHolder.tv_context.setOnClickListener(listener);
            viewHolder.tv_context.setSelected(true);
        } else if (s.equals("")) {
            viewHolder.tv_context.setVisibility(View.GONE);
        } else {
            viewHolder.tv_context.setText(s);
            viewHolder.tv_context.setOnClickListener(null);
            viewHolder.tv_context.setVisibility(View.VISIBLE);
        }


        //点赞数
        viewHolder.tv_likeNum.setText(String.valueOf(CommunityListData.get(i).getLikeNum()));
        //评论数
        viewHolder.tv_commentNum.setText(String.valueOf(CommunityListData.get(i).getCommentNum()));
        //时间
        viewHolder.comunity_tiem.setText(CommunityListData.get(i).getTime());


        //头像
        Glide.with(context).load(CommunityListData.get(i).getHeadAddress())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(viewHolder.iv_use_image);
        //查看大图
        viewHolder.iv_use_image.setOnClickListener(v -> {


            // Tapping the avatar previews only that one image at index 0, with deletion turned off
            // through the "showDeleted" extra.
            PhotoPreviewIntent photoPreviewIntent = new PhotoPreviewIntent(context);
            photoPreviewIntent.setCurrentItem(0);
            ArrayList<String> photoPreivew = new ArrayList<>();
            photoPreivew.add(CommunityListData.get(i).getHeadAddress());
            photoPreviewIntent.setPhotoPaths(photoPreivew);
            photoPreviewIntent.putExtra("showDeleted",false);
            context.startActivity(photoPreviewIntent);

        });
        //判断 是否有评论
        if (CommunityListData.get(i).getCommentList() != null) {
            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.adapter = new CommentSimpleAdapter(context);
            viewHolder.commentBeanList.clear();
            viewHolder.commentBeanList.addAll(CommunityListData.get(i).getCommentList());
            viewHolder.adapter.setList(viewHolder.commentBeanList);
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.rl_comment.setLayoutManager(manager1);
            viewHolder.rl_comment.setAdapter(viewHolder.adapter);

        } else {
            LinearLayoutManager manager1 = new LinearLayoutManager(context);
            manager1.setOrientation(LinearLayoutManager.VERTICAL);
            viewHolder.adapter = new CommentSimpleAdapter(context);
            viewHolder.commentBeanList.clear();
            viewHolder.adapter.setList(viewHolder.commentBeanList);
            viewHolder.adapter.notifyDataSetChanged();
            viewHolder.rl_comment.setLayoutManager(manager1);
            viewHolder.rl_comment.setAdapter(viewHolder.adapter);
        }


        // A tap on any comment reports the post position i, not the comment's own position.
        viewHolder.adapter.setOnitemClickListener((view, position1) -> {

            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickGotoListener(view, i);
            }
        });


        //点赞的处理
        if (!CommunityListData.get(i).isLike()) {
            viewHolder.Tv_like.setImageResource(R.mipmap.bg_unlike);
        } else {//已点赞
            viewHolder.Tv_like.setImageResource(R.mipmap.bg_like);
        }
        // likeFlag carries the like state between taps so the row can toggle without rebinding; it
        // starts from the bean's isLike.
        viewHolder.likeFlag = CommunityListData.get(i).isLike();


        viewHolder.Tv_like.setOnClickListener(v -> {
            //未登录的处理逻辑
            if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")){
                if (DoubleClickUtils.isFastClick()) {
                    //登录
                    Intent intent = new Intent(context, StartActivity.class);
                    intent.putExtra("tourist",true);
                    context.startActivity(intent);
                }
                return;
            }
            //判断是否实名认证
        if (!SharedPreferencesUtils.gotobyIfCertify(context)) {
            return;
        }
            // The current count is read back from the TextView, so it must hold a plain integer;
            // bind sets it from getLikeNum.
            int likeNum_first = Integer.parseInt(viewHolder.tv_likeNum.getText().toString());
            if (!viewHolder.likeFlag) {
                KLog.e("点赞");
                viewHolder.Tv_like.setImageResource(R.mipmap.bg_like);
                viewHolder.tv_likeNum.setText(String.valueOf(likeNum_first + 1));
                viewHolder.likeFlag = true;
                // Both branches send the same setList call, carrying the bean and its ids but no
                // like or unlike flag.
                listener.setList(CommunityListData.get(i), CommunityListData.get(i).getCommunityId(), CommunityListData.get(i).getId(), mModuleId, null);
            } else {
                //取消点赞
                KLog.e("取消点赞");
                viewHolder.Tv_like.setImageResource(R.mipmap.bg_unlike);

                //计数
                //如果为空的时候就不Like --1了
                if (likeNum_first == 0) {
                    viewHolder.tv_likeNum.setText(String.valueOf(likeNum_first));
                } else {
                    viewHolder.tv_likeNum.setText(String.valueOf(likeNum_first - 1));
                }
                viewHolder.likeFlag = false;
                listener.setList(CommunityListData.get(i), CommunityListData.get(i).getCommunityId(), CommunityListData.get(i).getId(), mModuleId, null);

            }

        });


        //点击事件
        viewHolder.ll_community_item.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClickGotoListener(v, i);
            }
        });

        //管理员跳转设置点击事件
        viewHolder.iv_communitySetting.setOnClickListener(v -> mOnItemClickListener.onItemClickListener(v, i));

    }

    @Override
    public int getItemCount() {
        return CommunityListData.size();
    }


    /**
     * 接口回调 事件处理
     */

    public interface onItemClickListener {
        void onItemClickGotoListener(View view, int position);

        void onItemClickListener(View view, int position);
    }


    /**
     * 添加数据 且自动刷新
     *
     * @param addlist
     */
    public void addDataList(List<DynamicInfoList> addlist) {
        // Insertion starts at the old size: 10 items plus 5 new ones notifies positions 10 to 14.
        int position = CommunityListData.size();
        CommunityListData.addAll(addlist);
        notifyItemRangeInserted(position, addlist.size());
        notifyItemRangeChanged(position, addlist.size());
    }

    public void deleteData(int position) {
        CommunityListData.remove(position);
        // Rows after the removed one are rebound because the position i captured in their click
        // listeners is now one too high; deleting index 1 of 5 rebinds 3 rows starting at 1.
        notifyItemRemoved(position);
        //刷新被移除位置
        notifyItemRangeChanged(position, (CommunityListData.size() - position));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are never reused for a different
        // position; binding still clears the holder's reused lists.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvCommunityGrid;
        ImageView Tv_like;
        //内容
        TextView tv_context;
        //用户名
        TextView tv_use_name;
        //头像
        ImageView iv_use_image;
        //被回复数
        TextView tv_commentNum;
        //点赞数
        TextView tv_likeNum;
        LinearLayout community_item;
        LinearLayout comment;
        //发布的时间
        TextView comunity_tiem;
        CommentSimpleAdapter adapter;
        RecyclerView rl_comment;
        /**
         * Per-holder path list handed to the grid adapter; it is cleared and refilled on every
         * bind.
         */
        ArrayList<String> Context_Image = new ArrayList<String>();
        LinearLayout ll_community_item;
        ImageView iv_communitySetting;
        /**
         * Per-holder comment list passed to the comment adapter; it is cleared and refilled on
         * every bind.
         */
        List<CommentBean> commentBeanList = new ArrayList<>();
        boolean likeFlag = false;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvCommunityGrid = itemView.findViewById(R.id.rv_itme_image);
            Tv_like = itemView.findViewById(R.id.Tv_like);
            tv_context = itemView.findViewById(R.id.context);
            tv_use_name = itemView.findViewById(R.id.use_name);
            iv_use_image = itemView.findViewById(R.id.use_image);
            tv_commentNum = itemView.findViewById(R.id.commentNum);
            tv_likeNum = itemView.findViewById(R.id.likeNum);
            community_item = itemView.findViewById(R.id.community_item);
            comment = itemView.findViewById(R.id.comment);
            comunity_tiem = itemView.findViewById(R.id.comunity_tiem);
            rl_comment = itemView.findViewById(R.id.rl_comment);
            ll_community_item = itemView.findViewById(R.id.ll_community_item);
            iv_communitySetting = itemView.findViewById(R.id.iv_communitySetting);
        }
    }
}
