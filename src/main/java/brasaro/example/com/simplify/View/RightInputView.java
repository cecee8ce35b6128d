/*
 * Form row with a title and an editable field that implements BaseInputView's title and content
 * accessors. The constructor inflates right_input_view on a white background. It reads the title
 * text and colour from the RightInputView attributes, and the colour defaults to #333333.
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

//右侧输入框
public class RightInputView extends BaseInputView
{

    private EditText editText;
    private View view;
    private TextView title;

    public RightInputView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.right_input_view, this);
        editText = view.findViewById(R.id.input);
        title = view.findViewById(R.id.tv_title);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightInputView);
        //设置标题
        String titleStr = array.getString(R.styleable.RightInputView_ri_title);
        title.setText(titleStr);
        //标题颜色
        int titleColor = array.getColor(R.styleable.RightInputView_ri_titleColor, Color.parseColor("#333333"));
        title.setTextColor(titleColor);
        array.recycle();
    }

    @Override
    public String getContentText()
    {
        // Leading and trailing whitespace is dropped, so input made only of spaces returns an
        // empty string.
        return editText.getText().toString().trim();
    }

    @Override
    public void setContentColor(String color)
    {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading '#'.
        editText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setContentText(String content)
    {
        editText.setText(content);
    }

    @Override
    public void setTitleText(String content)
    {
        title.setText(content);
    }

    @Override
    public void setTitleColor(String color)
    {
        title.setTextColor(Color.parseColor(color));
    }


}
