/*
 * A white clickable row with a title and a content text, each with its own color, read from the
 * clkv_ attributes. Both colors default to dark grey.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 *  点击栏目
 */
public class ClickView extends RelativeLayout {
    private View view;
    private TextView titleV, contentV;

    public ClickView(Context context, @Nullable AttributeSet atts) {
        super(context, atts);
        setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.click_view, this);
        //获取控件
        titleV = view.findViewById(R.id.clickview_title);
        contentV = view.findViewById(R.id.clivkview_content);
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.ClickView);
        // All values are copied into locals first, so the TypedArray can be recycled before they
        // are applied.
        String title = ta.getString(R.styleable.ClickView_clkv_title);
        int titleColor = ta.getColor(R.styleable.ClickView_clkv_titleColor, Color.parseColor("#333333"));
        String content = ta.getString(R.styleable.ClickView_clkv_content);
        int contentColor = ta.getColor(R.styleable.ClickView_clkv_contentColor, Color.parseColor("#333333"));
        ta.recycle();
        //设置属性
        titleV.setText(title);
        titleV.setTextColor(titleColor);
        contentV.setText(content);
        contentV.setTextColor(contentColor);
    }
}
