/*
 * Read-only form row that shows a title and a content text and implements BaseInputView. The
 * constructor inflates right_show_view on a white background. It reads the title text, the title
 * colour (default #333333) and the content colour (default #666666) from the RightShowView
 * attributes. The content text is set only by callers, through setContentText or setAllText.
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

//右侧显示控件
public class RightShowView extends BaseInputView
{

    private View view;
    private TextView title;
    private TextView content;

    public RightShowView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        //初始化
        view = inflate(context, R.layout.right_show_view, this);
        title = view.findViewById(R.id.detail_title);
        content = view.findViewById(R.id.detail_content);
        //设置标题，内容文字和颜色
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightShowView);
        //文字
        String titleStr = array.getString(R.styleable.RightShowView_rs_title);
        title.setText(titleStr);
        //标题颜色
        int titleColor = array.getColor(R.styleable.RightShowView_rs_titleColor, Color.parseColor("#333333"));
        title.setTextColor(titleColor);
        //内容颜色
        int selectColor = array.getColor(R.styleable.RightShowView_rs_contentColor, Color.parseColor("#666666"));
        content.setTextColor(selectColor);
        array.recycle();
    }
    //设置文字
    public void setAllText(String titleText, String contentText)
    {
        // Replaces both texts in one call and leaves their colours unchanged.
        title.setText(titleText);
        content.setText(contentText);
    }

    @Override
    public void setContentColor(String color)
    {
        content.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setContentText(String content1)
    {
        content.setText(content1);
    }

    @Override
    public String getContentText()
    {
        // Returns the trimmed content, so surrounding spaces are not reported.
        return content.getText().toString().trim();
    }

    @Override
    public void setTitleText(String content1)
    {
        title.setText(content1);
    }

    @Override
    public void setTitleColor(String color)
    {
        title.setTextColor(Color.parseColor(color));
    }
}
