/*
 * A removable tag chip: inflates tag_view into this LinearLayout, shows a label and a delete icon,
 * and carries a caller-set position, id and selected flag. Callers wire taps through
 * onChangedClick and onDelectedClick and set the look with changedTagsStyle; the selected flag is
 * only stored and never restyles the chip by itself.
 */
package com.ralberel.social.View.Me;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.R;

/**
 * 自定义个人标签View
 */
public class TagView extends LinearLayout {
    private View view;
    private TextView tv_tagText; //标签的内容
    private ImageView iv_tagDeleted; //删除标签
    private String tag; //标签
    private Context mContext;
    private int position;
    private int tagId;

    private boolean isPressed = false; //是否被选中,默认未选中

    /**
     * Margins are in pixels (left 0, top 10, right 20, bottom 10); inflate with this as root
     * returns this view, so view and the chip are the same object.
     */
    public TagView(Context context) {
        super(context);
        mContext = context;
        view = inflate(context, R.layout.tag_view, this);
        LayoutParams parms = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        parms.setMargins(0, 10, 20, 10);
        view.setLayoutParams(parms);
        tv_tagText = view.findViewById(R.id.tv_tagText);
        iv_tagDeleted = view.findViewById(R.id.iv_tagDeleted);

    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Overloads View.setTag(Object) with a String version that stores the label and shows it;
     * getTag below returns this label, not anything set through setTag(Object).
     */
    public void setTag(String tag) {
        this.tag = tag;
        tv_tagText.setText(tag);
    }
    @Override
    public String getTag(){
        return tag;
    }

    /**
     * 标签是否被选中
     */
    public boolean isPress() {
        return isPressed;
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public void setIsPress(Boolean isPress) {
        isPressed = isPress;
    }

    /**
     * 点击事件
     */
    public void onChangedClick(OnClickListener onClickListener) {
        view.setOnClickListener(onClickListener);
    }

    /**
     * 删除事件
     */
    public void onDelectedClick(OnClickListener onClickListener) {
        iv_tagDeleted.setOnClickListener(onClickListener);
    }


    /**
     * 状态变化
     */
    public void changedTagsStyle(boolean changed) {
        // true gives the tags_style background with white text, false the tagsf_style background
        // with dark text.
        if (changed) {
            view.setBackgroundResource(R.drawable.tags_style);
            tv_tagText.setTextColor(Color.parseColor("#ffffff"));
        } else {
            view.setBackgroundResource(R.drawable.tagsf_style);
            tv_tagText.setTextColor(Color.parseColor("#222222"));
        }
    }

    /**
     * Resets only the text color; the background last set by changedTagsStyle stays.
     */
    public void normalTagsStyle() {
        tv_tagText.setTextColor(Color.parseColor("#222222"));
    }
    public void tagsColor(String color){
        tv_tagText.setTextColor(Color.parseColor(color));
    }

    /**
     * 设置是否可以删除
     */
    public void setDelectedTags(Boolean delected) {
        if (!delected) {
            iv_tagDeleted.setVisibility(GONE);
        } else {
            iv_tagDeleted.setVisibility(VISIBLE);
        }
    }
}
