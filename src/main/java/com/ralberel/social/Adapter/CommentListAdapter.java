/*
 * Binds a list of top-level comments into a RecyclerView. Each row shows the name, text, avatar,
 * time, like icon and like count, plus a nested RecyclerView of replies driven by a new
 * CommentChridListAdapter. The host passes in the comment list and a LikeAndCommentInfoListener
 * for reply and report actions, and can add an expand listener and a like listener.
 * setAuthorUserId and setModuleId only take effect for rows bound after they are called. Most
 * actions first check the visitor token and, when it equals "-1", open StartActivity with a
 * "tourist" extra instead of acting. updateExpandComment and the two delete methods change the
 * shared list in place and then notify the adapter.
 */
package com.ralberel.social.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Model.Community.LikeAndCommentInfoListener;
import com.ralberel.social.R;
import com.ralberel.social.Utils.DoubleClickUtils;
import com.ralberel.social.Utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

/**
 * The constructor keeps the caller's list by reference, so changes the caller makes to it show in
 * rows after the next notify call or rebind.
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.ViewHolder> {

    private Context context;
    /**
     * Each comment carries its replies in either getBlogComment or getDynamicComment, and the code
     * treats whichever one is non-null as that comment's reply list.
     */
    private List<CommentBean> CommentData;
    private LikeAndCommentInfoListener listener;
    private CommentLikeClickListener commentLikeClickListener;
    private ExpandChridCommentLisenter expanListener;
    /**
     * Id of the content's author. It is compared with each comment's user id to show the author
     * badge and is handed to every reply adapter. It stays zero until setAuthorUserId is called.
     */
    private int userId;
    /**
     * Sent only with likes on top-level comments; reply likes pass fixed module values instead.
     */
    public int moduleId;

    public CommentListAdapter(Context context, List<CommentBean> commentData, LikeAndCommentInfoListener listener) {
        this.context = context;
        this.listener = listener;
        this.CommentData = commentData;
    }

    public void setExpanListener(ExpandChridCommentLisenter expanListener) {
        this.expanListener = expanListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row the parent's layout
        // params without adding it to the parent, which RecyclerView does itself.
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 更新展开的评论数据
     *
     * @param chridCommentBeanList
     * @param postion
     */
    public void updateExpandComment(List<CommentChridBean> chridCommentBeanList, int postion) {
        //评论
        if (this.CommentData.get(postion).getDynamicComment() != null) {
            // The dynamic reply list is checked first, so if a comment has both lists only the
            // dynamic one is replaced.
            this.CommentData.get(postion).getDynamicComment().clear();
            this.CommentData.get(postion).getDynamicComment().addAll(chridCommentBeanList);

        } else if (this.CommentData.get(postion).getBlogComment() != null) {
            this.CommentData.get(postion).getBlogComment().clear();
            this.CommentData.get(postion).getBlogComment().addAll(chridCommentBeanList);
        }

        // A full refresh rebinds every row, and each bind rebuilds that row's reply adapter from
        // the updated lists.
        notifyDataSetChanged();
    }

    /**
     * Every bind resets all views and listeners and builds a new reply adapter, so nothing from a
     * recycled holder carries over. Each listener captures the position passed to this bind.
     */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        //昵称
        if (this.CommentData.get(position).getMark() != null) {

            // The name falls back to getUserName when the mark is null or empty. For example, a
            // mark of "" shows the user name, while a mark of "Boss" shows "Boss".
            if (!this.CommentData.get(position).getMark().equals("")) {
                holder.tv_name.setText(this.CommentData.get(position).getMark());

            } else {
                holder.tv_name.setText(this.CommentData.get(position).getUserName());
            }

        } else {
            holder.tv_name.setText(this.CommentData.get(position).getUserName());

        }

        //内容
        holder.tv_content.setText(this.CommentData.get(position).getRetext());

        //评论层级标识
        holder.iv_head.setVisibility(View.VISIBLE);
        // Top-level rows always show the main avatar and hide the reply avatar.
        holder.iv_chird_head.setVisibility(View.GONE);

        // This compares against the list size at bind time. After a removal, the row that becomes
        // last must be rebound to hide its divider, which the notifyItemRangeChanged calls in the
        // delete methods do.
        if (position == this.CommentData.size() - 1) {
            //如果是最后一项，则下方的分割线应消除
            holder.v_topView.setVisibility(View.GONE);
        } else {
            holder.v_topView.setVisibility(View.VISIBLE);
        }

        //头像
        Glide.with(context).load(this.CommentData.get(position).getHeadAddress()).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv_head);
        // Tapping the avatar opens a one-image preview of that comment's head address, starting at
        // index 0 with deletion hidden.
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(0);
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(CommentData.get(position).getHeadAddress());
                intent.setPhotoPaths(imgList);
                intent.putExtra("showDeleted", false);
                context.startActivity(intent);
            }
        });

        holder.tv_expaned.setVisibility(View.GONE);

        // Replies are copied into a new list, so the reply adapter holds its own snapshot. Later
        // changes to the bean's reply lists only appear after this row is rebound.
        List<CommentChridBean> chirdComment = new ArrayList<>();
        // When both lists exist, the blog replies are the ones shown here, and the report and like
        // handlers below also try blog first. The reply handler tries dynamic first.
        List<CommentChridBean> chirdCommentBeansArticle = this.CommentData.get(position).getBlogComment();
        List<CommentChridBean> chirdCommentBeansStudy = this.CommentData.get(position).getDynamicComment();

        //合并评论的子评论
        if (chirdCommentBeansArticle != null) {
            chirdComment.addAll(chirdCommentBeansArticle);
        } else if (chirdCommentBeansStudy != null) {
            chirdComment.addAll(chirdCommentBeansStudy);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        holder.rv_chirdComment.setLayoutManager(linearLayoutManager);
        // Each bind creates a fresh reply adapter and gives it the author id and the comment's
        // getCommentNum() value.
        holder.commentChridListAdapter = new CommentChridListAdapter(context, chirdComment);
        holder.commentChridListAdapter.setAuthorUserId(userId);
        holder.commentChridListAdapter.setChirdNum(this.CommentData.get(position).getCommentNum());
        // chirdPostion indexes the copied list, which keeps the same order as the bean's reply
        // list. That is why the handlers use it directly on getDynamicComment or getBlogComment.
        holder.commentChridListAdapter.setChirdCommentListener(new CommentChridListAdapter.ChirdCommentListener() {
            @Override
            public void onChirdCommentClick(View chirdCommentView, int chirdPostion) {

                // With the token "-1", StartActivity is launched only when
                // DoubleClickUtils.isFastClick() returns true. The return then skips the reply
                // action in both cases. The same guard is repeated in the other handlers.
                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }

                //评论
                if (CommentData.get(position).getDynamicComment() != null) {
                    //回复信息
                    listener.setCommentTemp(CommentData.get(position), CommentData.get(position).getDynamicComment().get(chirdPostion), position, chirdPostion);

                } else if (CommentData.get(position).getBlogComment() != null) {
                    //回复信息
                    listener.setCommentTemp(CommentData.get(position), CommentData.get(position).getBlogComment().get(chirdPostion), position, chirdPostion);
                }
            }

            @Override
            public void onExpandClick() {

                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }

                //加载更多
                if (expanListener != null) {
                    // Passing the row position lets the host return the loaded replies through
                    // updateExpandComment(list, position), which replaces that comment's reply
                    // list.
                    expanListener.onExpandChridComment(position);
                }

            }

            @Override
            public void onReportCommentCliek(View chirdCommentView, int chirdPostion) {

                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }

                if (CommentData.get(position).getBlogComment() != null) {
                    // Reports pass the id of the reply's author, not the id of the reply.
                    listener.setReport(CommentData.get(position).getBlogComment().get(chirdPostion).getUserId());

                } else if (CommentData.get(position).getDynamicComment() != null) {
                    listener.setReport(CommentData.get(position).getDynamicComment().get(chirdPostion).getUserId());

                }

            }

            @Override
            public void onLikeOrCancelClick(View chirdCommentView, int chirdPostion) {

                //判断是否未登录
                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }

                //点赞
                if (commentLikeClickListener != null) {

                    if (CommentData.get(position).getBlogComment() != null) {
                        // Reply likes pass the reply's community id, the parent's dynamic id, a
                        // fixed module value (7365 for blog replies, 7363 for dynamic ones below)
                        // and the reply's own id. Both position and chirdPostion are also passed
                        // so the host can find the reply.
                        commentLikeClickListener.commentLikeClick(chirdCommentView, position, chirdPostion,
                                String.valueOf(CommentData.get(position).getBlogComment().get(chirdPostion).getCommunityId()),
                                CommentData.get(position).getCommunityDynamicId(), 7365,
                                CommentData.get(position).getBlogComment().get(chirdPostion).getId());

                    } else if (CommentData.get(position).getDynamicComment() != null) {
                        commentLikeClickListener.commentLikeClick(chirdCommentView, position, chirdPostion,
                                String.valueOf(CommentData.get(position).getDynamicComment().get(chirdPostion).getCommunityId()),
                                CommentData.get(position).getCommunityDynamicId(), 7363,
                                CommentData.get(position).getDynamicComment().get(chirdPostion).getId());

                    }

                }
            }
        });
        //更多设置也就是举报评论
        holder.iv_more_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports on a top-level comment pass that comment's author id.
                listener.setReport(CommentData.get(position).getUserId());

            }
        });
        // The adapter is attached only after its listener is set, so the first layout pass already
        // has the callbacks in place.
        holder.rv_chirdComment.setAdapter(holder.commentChridListAdapter);

        //点击顶层评论引发的评论事件
        holder.ll_topComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }
                // A null reply and a null child position mark a reply aimed at the top-level
                // comment itself.
                listener.setCommentTemp(CommentData.get(position), null, position, null);
            }
        });

        holder.tv_expaned.setVisibility(View.GONE);

        //UserId:创建评论的人的Id ，userid:拥有该文章自己的Id
        if (CommentData.get(position).getUserId() == userId) {
            holder.tv_isAuthor.setVisibility(View.VISIBLE);
        } else {
            holder.tv_isAuthor.setVisibility(View.GONE);
        }
        //时间
        holder.tv_time.setText(CommentData.get(position).getTime());

        //点赞图表的变化
        if (this.CommentData.get(position).isLike()) {
            holder.iv_likeFlag.setImageResource(R.mipmap.bg_like);

        } else {
            holder.iv_likeFlag.setImageResource(R.mipmap.bg_unlike_comment);

        }

        // Counts above 99 are capped. For example, 100 shows "99+", 99 shows "99" and null shows
        // "0".
        if (this.CommentData.get(position).getLikeNum() != null) {
            if (this.CommentData.get(position).getLikeNum() > 99) {
                holder.tv_likeText.setText("99+");
            } else {
                holder.tv_likeText.setText(String.valueOf(this.CommentData.get(position).getLikeNum()));
            }
        } else {
            holder.tv_likeText.setText("0");
        }
        //点赞顶层评论
        holder.ll_like_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedPreferencesUtils.getVisitorToken(context).equals("-1")) {

                    if (DoubleClickUtils.isFastClick()) {

                        Intent intent = new Intent(context, StartActivity.class);
                        intent.putExtra("tourist", true);
                        context.startActivity(intent);
                    }

                    return;
                }

                // Top-level likes pass null as the child position and use the moduleId set through
                // setModuleId.
                if (commentLikeClickListener != null)
                    commentLikeClickListener.commentLikeClick(v, position, null,
                            String.valueOf(CommentData.get(position).getCommunityId()),
                            CommentData.get(position).getCommunityDynamicId(),
                            moduleId,
                            CommentData.get(position).getId());
            }
        });


    }

    /**
     * Rows bound before this call keep the old author id until they are rebound; setModuleId works
     * the same way for moduleId.
     */
    public void setAuthorUserId(int userId) {

        this.userId = userId;
    }

    public void setModuleId(int moduleId) {

        this.moduleId = moduleId;
    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        if (this.CommentData == null)
            return 0;

        return this.CommentData.size();
    }

    /**
     * Caches the view lookups for one row. commentChridListAdapter is replaced on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //控件
        public TextView tv_name, tv_content, tv_expaned, tv_isAuthor, tv_time;
        ImageView iv_head, iv_chird_head, iv_more_setting, iv_likeFlag;
        RecyclerView rv_chirdComment;
        CommentChridListAdapter commentChridListAdapter;
        LinearLayout ll_topComment, ll_like_contain;
        TextView tv_likeText;
        View v_topView;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_expaned = itemView.findViewById(R.id.tv_expaned);
            rv_chirdComment = itemView.findViewById(R.id.rv_chirdComment);
            ll_topComment = itemView.findViewById(R.id.ll_topComment);
            tv_isAuthor = itemView.findViewById(R.id.tv_isAuthor);
            iv_chird_head = itemView.findViewById(R.id.iv_chird_head);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_more_setting = itemView.findViewById(R.id.iv_more_setting);
            v_topView = itemView.findViewById(R.id.v_topView);
            ll_like_contain = itemView.findViewById(R.id.ll_like_contain);
            iv_likeFlag = itemView.findViewById(R.id.iv_likeFlag);
            // The like count TextView has the id num in the layout.
            tv_likeText = itemView.findViewById(R.id.num);

        }
    }

    /**
     * 删除一级评论
     *
     * @param commentBean
     * @param postion
     */
    public void deleteTopeCommentUpdate(CommentBean commentBean, int postion) {
        // The row is removed from the list first, then the range from postion to the end is
        // refreshed so shifted rows rebind with listeners holding their new positions. For
        // example, removing index 2 of 5 leaves 4 items and rebinds positions 2 and 3.
        CommentData.remove(postion);
        notifyItemRemoved(postion);
        notifyItemRangeChanged(postion, CommentData.size() - postion);
    }

    /**
     * 删除二级评论
     *
     * @param commentChridBean
     * @param postion
     */
    public void deleteChridCommentUpdate(CommentChridBean commentChridBean, int postion, int chridPostion) {

        //博客
        if (CommentData.get(postion).getBlogComment() != null) {
            // Blog replies are checked first and otherwise the dynamic list is used. Refreshing
            // from postion to the end rebinds this row, which rebuilds its reply adapter from the
            // shortened list.
            CommentData.get(postion).getBlogComment().remove(chridPostion);
            //刷新评论的范围
            notifyItemRangeChanged(postion, CommentData.size() - postion);
        } else {
            //动态
            CommentData.get(postion).getDynamicComment().remove(chridPostion);

            notifyItemRangeChanged(postion, CommentData.size() - postion);
        }


    }

    public interface ExpandChridCommentLisenter {
        /**
         * Receives the top-level position whose replies should be loaded.
         */
        void onExpandChridComment(int postion);
    }

    public void setCommentLikeClickListener(CommentLikeClickListener commentLikeClickListener) {
        this.commentLikeClickListener = commentLikeClickListener;
    }

    public interface CommentLikeClickListener {

        /**
         * groupPosition is the top-level index. childPosition is null for top-level likes and the
         * reply index otherwise. Id is the id of the liked comment or reply.
         */
        void commentLikeClick(View view, Integer groupPosition, Integer childPosition,
                              String communityId, int communityDynamicId, int moduleId,
                              Integer Id);
    }
}
