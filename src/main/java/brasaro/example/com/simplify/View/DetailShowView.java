/*
 * A read-only section with a title and a long block of text, styled from the dsv_ attributes. It
 * implements BaseInputView with a plain TextView for the content, so it can be used wherever the
 * editable DetailsInputView is used.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 * 大段文本显示栏目
 * example ：
 * <brasaro.example.com.simplify.View.DetailShowView
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:dsv_content="谁能数清楚\n这中间有多少青苔\n又是谁能画出\n那远走后头像\n朱草池塘何处\n寂寞小楼梯转"
 * />
 */
public class DetailShowView extends BaseInputView {
    private View view;
    private TextView title;
    private TextView content;

    public DetailShowView(Context context, @Nullable AttributeSet atts) {
        super(context, atts);
        //白色背景
        setBackgroundColor(Color.parseColor("#ffffff"));
        //构造View
        view = inflate(context, R.layout.detail_show_view, this);
        title = view.findViewById(R.id.tips_title);
        content = view.findViewById(R.id.detail_descript);
        //获取并设置属性
        TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.DetailShowView);
        title.setText(ta.getString(R.styleable.DetailShowView_dsv_title));
        // Missing colors fall back to dark grey for the title and medium grey for the content; a
        // missing text leaves the field empty.
        title.setTextColor(ta.getColor(R.styleable.DetailShowView_dsv_titleColor, Color.parseColor("#333333")));
        content.setText(ta.getString(R.styleable.DetailShowView_dsv_content));
        content.setTextColor(ta.getColor(R.styleable.DetailShowView_dsv_contentColor, Color.parseColor("#666666")));
        //释放attrs
        ta.recycle();
    }

    @Override
    public void setContentText(String text) {
        content.setText(text);
    }

    @Override
    public void setContentColor(String color) {
        // Color.parseColor throws IllegalArgumentException if the string cannot be parsed.
        content.setTextColor(Color.parseColor(color));
    }

    @Override
    public String getContentText() {
        // The text is trimmed, so surrounding spaces and newlines are dropped; "  abc \n" becomes
        // "abc".
        return content.getText().toString().trim();
    }

    @Override
    public void setTitleText(String text) {
        this.title.setText(text);
    }

    @Override
    public void setTitleColor(String color) {
        this.title.setTextColor(Color.parseColor(color));
    }
}
