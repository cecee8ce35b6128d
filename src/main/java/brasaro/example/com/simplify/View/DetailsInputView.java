/*
 * An editable section with a title and an EditText, styled from the div_ attributes. It implements
 * BaseInputView, so code can read and style it through that type. The content can start with text
 * from the div_content attribute.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 * 分段输入框
 *  @example ：
 *          <brasaro.example.com.simplify.View.DetailsInputView
 *          android:layout_width="match_parent"
 *          android:layout_height="wrap_content"
 *          app:div_titleColor="@color/base_blue"
 *          app:div_contentColor="@color/black"
 *          />
 */
public class DetailsInputView extends BaseInputView {
    private View view;
    private TextView title;
    private EditText editText;

    public DetailsInputView(Context context, @Nullable AttributeSet atts) {
        super(context, atts);
        setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.detail_input_view, this);
        editText = view.findViewById(R.id.detail_input);
        title = view.findViewById(R.id.tips_title);
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.DetailsInputView);
        //设置内容
        title.setText(ta.getString(R.styleable.DetailsInputView_div_title));
        title.setTextColor(ta.getColor(R.styleable.DetailsInputView_div_titleColor, Color.parseColor("#333333")));
        // div_content only fills the EditText at the start; the user can then overwrite it.
        editText.setText(ta.getString(R.styleable.DetailsInputView_div_content));
        // Missing colors fall back to dark grey for the title and medium grey for the input text.
        editText.setTextColor(ta.getColor(R.styleable.DetailsInputView_div_contentColor, Color.parseColor("#666666")));
        //释放attrs
        ta.recycle();
    }

    @Override
    public String getContentText() {
        // The input is trimmed, so "  hello " is returned as "hello" and an input of only spaces
        // gives an empty string.
        return editText.getText().toString().trim();
    }

    @Override
    public void setContentText(String text) {
        editText.setText(text);
    }

    @Override
    public void setContentColor(String color) {
        // The string is passed to Color.parseColor, which throws IllegalArgumentException for a
        // value it cannot parse.
        editText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setTitleText(String text) {
        title.setText(text);
    }

    @Override
    public void setTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }
}
