/*
 * Shows a title line above a content line on a white background, taking the text and color of each
 * from XML attributes. Missing colors default to #999999 for the title and #333333 for the
 * content, and the setters can replace any of these later.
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

public class TwoLineShowView extends RelativeLayout {
    private View view;
    private TextView title, content;
    public TwoLineShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.twoline_show_view, this);
        title = (TextView) view.findViewById(R.id.tv_title);
        content = (TextView) view.findViewById(R.id.detail_text);
        // An absent tls_title or tls_content attribute gives null, which leaves that line empty.
        TypedArray arrary = context.obtainStyledAttributes(attrs, R.styleable.TwoLineShowView);
        title.setText(arrary.getString(R.styleable.TwoLineShowView_tls_title));
        title.setTextColor(arrary.getColor(R.styleable.TwoLineShowView_tls_titleColor, Color.parseColor("#999999")));
        content.setText(arrary.getString(R.styleable.TwoLineShowView_tls_content));
        content.setTextColor(arrary.getColor(R.styleable.TwoLineShowView_tls_contentColor, Color.parseColor("#333333")));
        // Recycled only after all four reads, since a recycled TypedArray must not be used.
        arrary.recycle();
    }

    public void setContent(String text) {
        content.setText(text);
    }

    /**
     * Color strings go through Color.parseColor, so a value such as "#333333" works and an
     * unparseable one throws IllegalArgumentException.
     */
    public void setContentColor(String color) {
        content.setTextColor(Color.parseColor(color));
    }

    public void setTitle(String text) {
        title.setText(text);
    }
    public void setTitleColor(String color){
        title.setTextColor(Color.parseColor(color));
    }
}
