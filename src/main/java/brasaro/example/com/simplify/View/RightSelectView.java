/*
 * Form row whose content is picked from a list of strings with an options picker. init inflates
 * the layout, builds the picker and makes a tap anywhere on the row open it. setDatas fills the
 * list that both the picker and its select callback read. A selection writes the chosen text into
 * the content view and passes the index and text to the optional listener.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.Utils.ToastUtil;

public class RightSelectView extends BaseInputView
{
    private View view;
    private TextView title;
    private TextView content;
    private OptionsPickerView<String> pickerView;
    private List<String> list;
    private CallBack.RightSelectOnListener listener;
    /**
     * Builds the row without attributes, so the white background and the styled colours are not
     * applied.
     */
    public RightSelectView(Context context)
    {
        super(context);
        init(context);
    }

    public RightSelectView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        this.setBackgroundColor(Color.parseColor("#ffffff"));
        // init must run before the attributes are read, since it creates the title and content
        // views they style.
        init(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RightSelectView);
        //文字
        String titleStr = array.getString(R.styleable.RightSelectView_rsv_title);
        title.setText(titleStr);
        //标题颜色
        int titleColor = array.getColor(R.styleable.RightSelectView_rsv_titleColor, Color.parseColor("#333333"));
        title.setTextColor(titleColor);
        //内容颜色
        int selectColor = array.getColor(R.styleable.RightSelectView_rsv_contentColor, Color.parseColor("#218AEA"));
        content.setTextColor(selectColor);
        array.recycle();
    }

    private void init(Context context)
    {
        view = inflate(context, R.layout.right_select_view, this);
        title = view.findViewById(R.id.right_title);
        content = view.findViewById(R.id.right_content);
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v)
            {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                content.setText(tx);
                if (listener != null)
                {
                    listener.SelectOn(options1, list.get(options1));
                }
            }

        })
                .build();
        // Created right after the picker and before any tap can open it, so the callback always
        // finds a list.
        list=new ArrayList<>();
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty list shows a toast instead of the picker.
                if(list.size()>0) pickerView.show();
                else {ToastUtil.showToast("没有数据");}
            }
        });
    }
    public void setDatas(String[] data)
    {
        // Appends to the entries already present, so two calls with two items each leave four
        // choices.
        for (String str:data)
        {
            list.add(str);
        }
        // Hands over the same list object the select callback reads, keeping picker positions and
        // list indexes aligned.
        pickerView.setPicker(list);
    }
    @Override
    public String getContentText()
    {
        return content.getText().toString().trim();
    }

    public void setListener(CallBack.RightSelectOnListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setContentText(String content1)
    {
        content.setText(content1);
    }

    public void setContentSize(float size)
    {
        // TextView.setTextSize(float) reads the value in scaled pixels.
        content.setTextSize(size);
    }
    @Override
    public void setContentColor(String color)
    {
        content.setTextColor(Color.parseColor(color));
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

    public void setTitleSize(float size)
    {
        title.setTextSize(size);
    }
}
