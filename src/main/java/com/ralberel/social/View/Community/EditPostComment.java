/*
 * A comment bar widget that inflates its layout into itself and switches between a detail row and
 * a post row. show() hides the detail row, reveals the post row and fills the input, and hide()
 * does the reverse. A text watcher keeps the post button enabled only while the input is
 * non-empty, so show() and hide() both leave it enabled because each sets non-empty text. Focus
 * changes and every global layout pass of the input are forwarded to an optional
 * OnItemClickListener.
 */
package com.ralberel.social.View.Community;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.R;

/**
 * 帖子评论输入框 自定义布局
 */
public class EditPostComment extends LinearLayout {
    private EditText et_comment_input;
    private ImageView tv_like;
    private LinearLayout ll_commentDetail, ll_post;
    private TextView tv_likeNum, tv_commentNum;
    private Button btn_post;
    private View view;
    public EditPostComment(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the layout to this LinearLayout and returns it, so
        // view is the widget itself.
        this.view = inflate(context, R.layout.edit_comment,this);
        this.et_comment_input = (EditText) view.findViewById(R.id.et_comment_input);
        this.tv_like = (ImageView)view.findViewById(R.id.tv_like);
        this.tv_likeNum = (TextView) view.findViewById(R.id.tv_likeNum);
        this.tv_commentNum = (TextView) view.findViewById(R.id.tv_commentNum);
        this.ll_post = (LinearLayout) view.findViewById(R.id.ll_post);
        this.ll_commentDetail = (LinearLayout) view.findViewById(R.id.ll_commentDetail);
        this.btn_post = (Button) view.findViewById(R.id.btn_post);

        et_comment_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s 变化之后的文本
                if (!et_comment_input.getText().toString().isEmpty()){
                    // Any character, even a single space, makes the text non-empty and enables
                    // posting; clearing the input disables it.
                    btn_post.setEnabled(true);
                }else{
                    btn_post.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btn_post.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only shows a short toast with the current input; the text is neither sent nor
                // cleared here.
                Toast.makeText(context,"发送" + et_comment_input.getText(),Toast.LENGTH_SHORT).show();
            }
        });

        et_comment_input.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs on both gaining and losing focus, since the flag b is never checked.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick();
                }
            }
        });

        // Runs on every layout pass of the whole view tree and is never removed, so the callback
        // below can be invoked many times.
        et_comment_input.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (onItemClickListener != null) {
                    onItemClickListener.addOnGlobalLayoutListener();
                }
            }
        });

    }

    public void show(){
        ll_commentDetail.setVisibility(GONE);
        et_comment_input.setText("点赞是喜欢，评论是真爱");
        ll_post.setVisibility(VISIBLE);
        return;
    }
    public void hide(){
        et_comment_input.setText("评论一下~");
        ll_commentDetail.setVisibility(VISIBLE);
        ll_post.setVisibility(GONE);
        return;
    }
    /**
     * Null until setOnItemClickListener is called; focus and layout events before that are
     * dropped.
     */
    public OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick();

        void addOnGlobalLayoutListener();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
