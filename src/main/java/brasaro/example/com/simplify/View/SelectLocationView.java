/*
 * Form row with a title and a location text that implements BaseInputView. The constructor
 * inflates select_location_view on a white background. It reads the title text and colour (default
 * #333333), plus the initial content text and colour (default #666666), from the
 * SelectLocationView attributes. The row has no click handling of its own, so getLocalBtn hands
 * the content view to callers.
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

//选择位置输入框
public class SelectLocationView extends BaseInputView
{
    private View view;
    private TextView title;
    private TextView locationText;
    private EditText editText;
    public SelectLocationView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        view =inflate(context,R.layout.select_location_view,this);
        locationText=view.findViewById(R.id.location_address);
        title=view.findViewById(R.id.location_title);
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.SelectLocationView);

        //设置标题
        String titleStr=array.getString(R.styleable.SelectLocationView_slo_title);
        title.setText(titleStr);
        //标题颜色
        int titleColor=array.getColor(R.styleable.SelectLocationView_slo_titleColor,Color.parseColor("#333333"));
        title.setTextColor(titleColor);
        //内容
        locationText.setText(array.getString(R.styleable.SelectLocationView_slo_content));
        locationText.setTextColor(array.getColor(R.styleable.SelectLocationView_slo_contentColor,Color.parseColor("#666666")));
        array.recycle();

    }
   //获取内容输入栏
    public TextView getLocalBtn(){return locationText;}
    @Override
    public String getContentText()
    {
        // Trimmed, so a location made only of spaces reads as empty.
        return locationText.getText().toString().trim();
    }
    @Override
    public void setContentText(String content)
    {
        locationText.setText(content);
    }
    @Override
    public void setContentColor(String color)
    {
        // Throws IllegalArgumentException if Color.parseColor cannot read the string as a colour.
        locationText.setTextColor(Color.parseColor(color));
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
