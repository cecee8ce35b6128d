/*
 * Binds blog entries to two-column cards with a cover image, text, an optional author row and a
 * like toggle, and forwards card clicks to an onItemClickListener. The list in CommunityListData
 * is shared by reference, so callers edit it in place and call the notify methods; deleteData does
 * both for removals. A like tap updates the card at once and then hands the blog, its community
 * id, its id and mModuleId to the LikeAndCommentInfoListener. setmModuleId must be called before
 * likes are tapped, or 0 is sent as the module.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Activitys.Main.StartActivity;
import com.ralberel.social.Beans.Community.DynamicInfoList;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DoubleClickUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 博客卡片列表（两列网格）：封面取第一张图片，下面是内容、作者和点赞。
 * 列表按引用持有，调用方原地修改后通知刷新。
 */
public class DynamicListAdapter extends RecyclerView.Adapter<DynamicListAdapter.ViewHolder> {

    /**
     * Public and shared with the caller, and getItemCount assumes it is non-null.
     */
    public List<DynamicInfoList> CommunityListData;
    private Context context;
    private int mModuleId;
    private LikeAndCommentInfoListener listener;
    private boolean isMySetting = false;//个人主页的列表：作者都是同一人，不显示作者
    private onItemClickListener mOnItemClickListener;

    public DynamicListAdapter(Context context, List<DynamicInfoList> blogList, LikeAndCommentInfoListener listener) {
        this.context = context;
        this.CommunityListData = blogList;
        this.listener = listener;
    }

    public void setmModuleId(int moduleID) {
        this.mModuleId = moduleID;
    }

    public void setMySetting(boolean mySetting) {
        isMySetting = mySetting;
    }

    public void setOnitemClickListener(onItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.dynamic_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        DynamicInfoList blog = CommunityListData.get(i);
        //封面：第一张图片，没有图片时不显示
        String fileAddress = blog.getFileAddress();
        if (fileAddress == null || fileAddress.equals("")) {
            viewHolder.iv_cover.setVisibility(View.GONE);
        } else {
            viewHolder.iv_cover.setVisibility(View.VISIBLE);
            // Several images are joined with "&", so only the first part is loaded: for
            // "a.jpg&b.jpg" the cover is "a.jpg". Visibility is set in both branches because
            // holders are recycled.
            Glide.with(context).load(fileAddress.split("&")[0]).into(viewHolder.iv_cover);
        }
        viewHolder.tv_content.setText(blog.getContent());

        //作者，备注不为空时显示备注
        if (isMySetting) {
            viewHolder.ll_author.setVisibility(View.GONE);
        } else {
            viewHolder.ll_author.setVisibility(View.VISIBLE);
            // Only null is tested, so a non-null but empty mark is still chosen over the user
            // name.
            viewHolder.tv_name.setText(blog.getMark() != null ? blog.getMark() : blog.getUserName());
            Glide.with(context).load(blog.getHeadAddress())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(viewHolder.iv_avatar);
        }

        //点赞
        viewHolder.likeFlag = blog.isLike();
        // The holder keeps its own like state, reset from the bound blog on each bind. The click
        // handler toggles only this flag and the views, and leaves the blog's fields as they are.
        viewHolder.iv_like.setImageResource(viewHolder.likeFlag ? R.mipmap.bg_like : R.mipmap.bg_unlike);
        viewHolder.tv_likeNum.setText(String.valueOf(blog.getLikeNum()));
        viewHolder.iv_like.setOnClickListener(v -> {
            //未登录的处理逻辑
            if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {
                // When the visitor token is "-1", the start page opens with the tourist flag only
                // if DoubleClickUtils.isFastClick returns true. In either case the like is not
                // applied.
                if (DoubleClickUtils.isFastClick()) {
                    Intent intent = new Intent(context, StartActivity.class);
                    intent.putExtra("tourist", true);
                    context.startActivity(intent);
                }
                return;
            }
            //判断是否实名认证
            if (!SharedPreferencesUtils.gotobyIfCertify(context)) {
                // When gotobyIfCertify returns false, the like is dropped and nothing on the card
                // changes.
                return;
            }
            // The count is read back from the TextView rather than from the blog, so repeated taps
            // build on what is shown. With 5 shown, a like makes 6, and an unlike after that makes
            // 5 again.
            int likeNum = Integer.parseInt(viewHolder.tv_likeNum.getText().toString());
            if (!viewHolder.likeFlag) {
                viewHolder.iv_like.setImageResource(R.mipmap.bg_like);
                viewHolder.tv_likeNum.setText(String.valueOf(likeNum + 1));
            } else {
                //取消点赞，计数不小于0
                viewHolder.iv_like.setImageResource(R.mipmap.bg_unlike);
                viewHolder.tv_likeNum.setText(String.valueOf(likeNum == 0 ? 0 : likeNum - 1));
            }
            // The flag is flipped after the views change, so the next tap takes the other branch.
            viewHolder.likeFlag = !viewHolder.likeFlag;
            // The same call is made for both like and unlike, with null as the last argument and
            // without the new state. The listener therefore works from the blog object it
            // receives.
            listener.setList(blog, blog.getCommunityId(), blog.getId(), mModuleId, null);
        });

        //点击进入详情
        viewHolder.ll_blog_item.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read at click time, so it stays correct after deleteData shifts
                // items. It can be RecyclerView.NO_POSITION while a removal is in progress.
                mOnItemClickListener.onItemClickListener(v, viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws when CommunityListData is null, so the constructor must be given a non-null list.
        return CommunityListData.size();
    }

    public void deleteData(int position) {
        // The position must lie inside the list. For a list of 5 and position 1, the item is
        // removed and 4 - 1 = 3 items at positions 1 to 3 are rebound, so their bound positions
        // update.
        CommunityListData.remove(position);
        notifyItemRemoved(position);
        //刷新被移除位置之后的项
        notifyItemRangeChanged(position, CommunityListData.size() - position);
    }

    /**
     * 接口回调 点击事件
     */
    public interface onItemClickListener {
        void onItemClickListener(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_blog_item;
        ImageView iv_cover;
        TextView tv_content;
        LinearLayout ll_author;
        ImageView iv_avatar;
        TextView tv_name;
        ImageView iv_like;
        TextView tv_likeNum;
        boolean likeFlag = false;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_blog_item = itemView.findViewById(R.id.ll_blog_item);
            iv_cover = itemView.findViewById(R.id.iv_blog_cover);
            tv_content = itemView.findViewById(R.id.tv_blog_content);
            ll_author = itemView.findViewById(R.id.ll_blog_author);
            iv_avatar = itemView.findViewById(R.id.iv_blog_avatar);
            tv_name = itemView.findViewById(R.id.tv_blog_name);
            iv_like = itemView.findViewById(R.id.iv_blog_like);
            tv_likeNum = itemView.findViewById(R.id.tv_blog_likeNum);
        }
    }
}
