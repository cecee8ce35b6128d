/*
 * A white row with a title and a phone text, styled from the cpv_ attributes. The number in the
 * phone field is separate from the shown content text. Tapping the content opens the dialer with
 * that number.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 * 拨打电话组件
 * example ：
 * <brasaro.example.com.simplify.View.CallPhoneView
 * android:layout_width="match_parent"
 * android:layout_height="wrap_content"
 * app:cpv_titleColor="@color/black_color"/>
 */
public class CallPhoneView extends RelativeLayout {
    private View view;
    private TextView title;
    private TextView content;
    /**
     * This field is dialed on click; setContent changes only the displayed text, so setPhone must
     * be called to change what is dialed.
     */
    private String phone="10010";

    public CallPhoneView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.call_phone_view, this);
        title = view.findViewById(R.id.tv_person_name);
        content = view.findViewById(R.id.tv_person_phone);
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CallPhoneView);
        title.setText(ta.getString(R.styleable.CallPhoneView_cpv_title));
        // Missing colors fall back to grey for the title and blue for the content; a missing text
        // leaves the TextView empty.
        title.setTextColor(ta.getColor(R.styleable.CallPhoneView_cpv_titleColor, Color.parseColor("#999999")));
        content.setText(ta.getString(R.styleable.CallPhoneView_cpv_content));
        content.setTextColor(ta.getColor(R.styleable.CallPhoneView_cpv_contentColor, Color.parseColor("#218AEA")));
        ta.recycle();
        //设置点击事件
        content.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. The phone field is read at click time, so a later setPhone takes effect on
                // the next tap.
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                context.startActivity(i);
            }
        });
    }

    /**
     * 设置电话号码
     *
     * @param phone 电话号码
     */
    public void setPhone(String phone) {
        // Only the number dialed on the next tap changes; the visible content text does not.
        this.phone = phone;
    }

    /**
     * 获取电话号码
     *
     * @return 电话号码
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 设置content文本内容
     *
     * @param name 文本内容
     */
    public void setContent(String name) {
        content.setText(name);
    }

    /**
     * 设置content内容颜色
     *
     * @param color 颜色值
     */
    public void setContentColor(int color) {
        // This takes a color int, while setTitleColor takes a color string.
        content.setTextColor(color);
    }

    /**
     * 设置title文本内容
     *
     * @param text 文本内容
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置文本颜色
     *
     * @param color 颜色值
     */
    public void setTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // name it does not know.
        title.setTextColor(Color.parseColor(color));
    }
}
