/*
 * Binds reply comments under a parent comment, one row per CommentChridBean, in the
 * comment_list_item layout. Each row shows a display name, reply text with the replied-to name
 * highlighted, and a round avatar that opens a photo preview when tapped. It also shows an author
 * tag, the time, and a like state with a count. Clicks on the row, the expand text, the more icon
 * and the like area are forwarded to ChirdCommentListener with the row index. setAuthorUserId and
 * setChirdNum feed values that onBindViewHolder reads, so they must be set before the rows are
 * bound.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.intent.PhotoPreviewIntent;

public class CommentChridListAdapter extends RecyclerView.Adapter<CommentChridListAdapter.ViewHolder> {
    private Context context;
    private List<CommentChridBean> CommentData;
    private ChirdCommentListener listener;
    /**
     * Compared with each comment's user id to decide whether the author tag is shown; stays 0
     * until setAuthorUserId is called.
     */
    private int userId;
    /**
     * Total reply count for the parent comment, used only to build the expand text when this list
     * holds one row.
     */
    private int chridNum;

    public CommentChridListAdapter(Context context, List<CommentChridBean> CommentData) {
        this.context = context;
        this.CommentData = CommentData;
    }

    public void setChirdCommentListener(CommentChridListAdapter.ChirdCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Every callback except onExpandClick receives the clicked view and the bound row index.
     */
    public interface ChirdCommentListener {
        void onExpandClick();

        void onChirdCommentClick(View v, int position);

        void onReportCommentCliek(View v, int potision);

        void onLikeOrCancelClick(View v, int position);
    }

    public void setAuthorUserId(int userId) {
        this.userId = userId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {

        // The divider above the row is always hidden for reply rows.
        viewHolder.v_topView.setVisibility(View.GONE);
        /**
         * 发评论人的名称
         */
        if (CommentData.get(i).getMark() != null) {
            // A non-empty mark takes priority over the account name; null or empty falls back to
            // the user name.
            if (!CommentData.get(i).getMark().equals("")) {
                viewHolder.tv_name.setText(CommentData.get(i).getMark());
            } else {
                viewHolder.tv_name.setText(CommentData.get(i).getUserName());
            }

        } else {
            //评论人的账户名称
            viewHolder.tv_name.setText(CommentData.get(i).getUserName());
        }
        /**
         * 评论内容
         */
        String replyUserName = CommentData.get(i).getByUserName();
        if (replyUserName != null) {
            // The prefix is three characters plus a space, so the replied-to name starts at index
            // 4. For a name "Amy" the grey span covers indices 4 to 7.
            String commentPart = "回复了" + " " + replyUserName + "：" + CommentData.get(i).getRetext();
            SpannableStringBuilder spannableString = new SpannableStringBuilder(commentPart);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8E8E8E")), 4, replyUserName.length() + 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            viewHolder.tv_content.setText(spannableString);
        } else {
            viewHolder.tv_content.setText(CommentData.get(i).getRetext());
        }

        // The reply row uses the smaller avatar view and hides the top-level one.
        viewHolder.iv_head.setVisibility(View.GONE);
        viewHolder.iv_chird_head.setVisibility(View.VISIBLE);
        /**
         * 头像
         */
        Glide.with(context)
                .load(CommentData.get(i).getHeadAddress())
                .apply(RequestOptions.bitmapTransform(new
                        CircleCrop()))
                .into(viewHolder.iv_chird_head);
        //添加点击事件
        viewHolder.iv_chird_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens on a single photo, the avatar address, at index 0, with the
                // delete option turned off by the "showDeleted" extra.
                PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
                intent.setCurrentItem(0);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(CommentData.get(i).getHeadAddress());
                intent.setPhotoPaths(urls);
                intent.putExtra("showDeleted", false);

                context.startActivity(intent);

            }
        });


        // Hidden by default; it is shown again further down only when the count rules allow it.
        viewHolder.tv_expaned.setVisibility(View.GONE);
        // The four click handlers are attached only if a listener exists at bind time, and each
        // one reports the index i captured for this row.
        if (listener != null) {
            //给评论设置点击监听事件
            viewHolder.ll_secondOrthrid_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onChirdCommentClick(v, i);
                }
            });
            //给展开设置监听
            viewHolder.tv_expaned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onExpandClick();
                }
            });
            //设置监听事件
            viewHolder.iv_more_setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onReportCommentCliek(v, i);
                }
            });
            //设置点赞或取消点赞事件
            viewHolder.ll_like_contain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLikeOrCancelClick(v, i);
                }
            });
        }
        /**
         * 是否是帖子作者
         */
        if (CommentData.get(i).getUserId() == userId) {
            viewHolder.tv_isAuthor.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_isAuthor.setVisibility(View.GONE);
        }
        /**
         * 评论时间
         */
        viewHolder.tv_time.setText(CommentData.get(i).getTime());
        if (CommentData != null) {
            // With more than one reply already listed, the remaining-count text is not shown.
            if (CommentData.size() > 1) {
                //展开部分有超过1条数据的时候不显示其他回复条数
                viewHolder.tv_expaned.setVisibility(View.GONE);
            } else {
                // With one row shown, the text counts the rest: chridNum 5 gives 4 more replies,
                // and chridNum 1 hides the text.
                if (chridNum - 1 == 0) {
                    viewHolder.tv_expaned.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_expaned.setText("展开" + (chridNum - 1) + "条回复");
                    viewHolder.tv_expaned.setVisibility(View.VISIBLE);
                }

            }
        }
        /*
        判断是否喜欢
         */
        if (CommentData.get(i).isLike()) {
            viewHolder.iv_likeFlag.setImageResource(R.mipmap.bg_like);
        } else {
            viewHolder.iv_likeFlag.setImageResource(R.mipmap.bg_unlike_comment);
        }
        /**
         * 喜欢数目
         */
        if (CommentData.get(i).getLikeNum() != null) {
            if (CommentData.get(i).getLikeNum() > 99) {
                viewHolder.tv_likeText.setText("99+");
            } else {
                viewHolder.tv_likeText.setText(String.valueOf(CommentData.get(i).getLikeNum()));
            }
        } else {
            viewHolder.tv_likeText.setText("0");
        }
    }

    /**
     * Only read during binding, so a change needs the rows to be rebound to update the expand
     * text.
     */
    public void setChirdNum(int chirdNum) {
        this.chridNum = chirdNum;
    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows.
        if (CommentData != null) {
            return CommentData.size();
        } else {
            return 0;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_content;
        ImageView iv_head;

        TextView tv_expaned;
        TextView tv_likeText;
        RecyclerView rv_chirdComment;
        View v_topView;
        LinearLayout ll_secondOrthrid_comment;
        LinearLayout ll_like_contain;
        ImageView iv_chird_head;
        TextView tv_isAuthor;
        TextView tv_time;
        ImageView iv_more_setting;
        ImageView iv_likeFlag;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_content = view.findViewById(R.id.tv_content);
            iv_head = view.findViewById(R.id.iv_head);
            tv_expaned = view.findViewById(R.id.tv_expaned);
            rv_chirdComment = view.findViewById(R.id.rv_chirdComment);
            v_topView = view.findViewById(R.id.v_topView);
            // The field for the whole clickable reply area is bound to the layout's ll_topComment
            // view.
            ll_secondOrthrid_comment = view.findViewById(R.id.ll_topComment);
            iv_chird_head = view.findViewById(R.id.iv_chird_head);
            tv_isAuthor = view.findViewById(R.id.tv_isAuthor);
            tv_time = view.findViewById(R.id.tv_time);
            iv_more_setting = view.findViewById(R.id.iv_more_setting);
            ll_like_contain = view.findViewById(R.id.ll_like_contain);
            iv_likeFlag = view.findViewById(R.id.iv_likeFlag);
            // The like count text is the layout view with id num.
            tv_likeText = view.findViewById(R.id.num);
        }
    }
}
