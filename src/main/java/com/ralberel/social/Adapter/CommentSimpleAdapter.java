/*
 * Shows each comment in a RecyclerView as one line made of the bold user name, a full-width colon
 * and the comment text. The list arrives through setList and the optional click listener through
 * setOnitemClickListener. Neither setter notifies the adapter, so changes show only after a notify
 * call or rebind.
 */
package com.ralberel.social.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.R;

import java.util.List;

public class CommentSimpleAdapter extends RecyclerView.Adapter<CommentSimpleAdapter.CommentViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CommentBean> mCommentBeanList;
    private OnItemClickListener mOnitemClickListener;

    public CommentSimpleAdapter(Context mContext) {
        this.mContext = mContext;
        // The inflater is created once from the constructor's context and reused for every row.
        mInflater = LayoutInflater.from(mContext);
    }

    public void setList(List<CommentBean> mCommentBeanList) {
        this.mCommentBeanList = mCommentBeanList;
    }

    public void setOnitemClickListener(OnItemClickListener mOnitemClickListener) {
        this.mOnitemClickListener = mOnitemClickListener;
    }

    @NonNull
    @Override
    public CommentSimpleAdapter.CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.comment_simple_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final CommentSimpleAdapter.CommentViewHolder viewHolder, final int position) {
        String nickName = mCommentBeanList.get(position).getUserName();
        String content = mCommentBeanList.get(position).getRetext();
        // For example, the name "Ann" and the text "hi" give "Ann：hi" with characters 0 to 3 in
        // bold. getUserName must be non-null because its length sets the end of the span.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(nickName).append("：").append(content);
        SpannableString spannableComment = new SpannableString(stringBuffer);
        spannableComment.setSpan(new StyleSpan(Typeface.BOLD), 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //加粗
        viewHolder.tv_comment_txt.setText(spannableComment);
        // The click listener is attached only if it was set before this bind. It reports the
        // position captured at bind time.
        if(mOnitemClickListener != null){
            viewHolder.tv_comment_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnitemClickListener.onItemClick(v , position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setList is called, gives zero rows.
        if (mCommentBeanList == null) return 0;
        return mCommentBeanList.size();
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_comment_txt;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_comment_txt = (TextView) itemView.findViewById(R.id.tv_comment_txt);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
