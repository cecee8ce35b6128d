/*
 * A row with a CheckBox, a title and a hint text, styled from the ck_ attributes. The CheckBox
 * itself is exposed so callers can read its state or attach listeners.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

public class CheckButton extends LinearLayout {
    //子布局
    private View view;
    //选择框
    private CheckBox checkBox;
    //标题
    private TextView title;
    //提示文本
    private TextView hint_text;

    public CheckButton(Context context, @Nullable AttributeSet atts) {
        super(context, atts);
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(atts, R.styleable.CheckButton);
        //构造子布局
        view = inflate(context, R.layout.check_item, this);
        checkBox = view.findViewById(R.id.btn);
        title = view.findViewById(R.id.ckbtn_title);
        hint_text = view.findViewById(R.id.hint_text);
        //设置选项标题内容
        title.setText(ta.getString(R.styleable.CheckButton_ck_title));
        // Missing colors fall back to dark grey for the title and lighter grey for the hint.
        title.setTextColor(ta.getColor(R.styleable.CheckButton_ck_titleColor, Color.parseColor("#333333")));
        //设置提示文本和颜色
        hint_text.setText(ta.getString(R.styleable.CheckButton_ck_hintText));
        hint_text.setTextColor(ta.getColor(R.styleable.CheckButton_ck_hintColor, Color.parseColor("#999999")));
        ta.recycle();
    }

    /**
     * 获取CheckBox
     *
     * @return CheckBox
     */
    public CheckBox getBtn() {
        // Callers attach change listeners or read isChecked() on this object directly; the row has
        // no listener of its own.
        return checkBox;
    }

    /**
     * 设置是否选择
     *
     * @param isselect 是否选择
     */
    public void setSelect(boolean isselect) {
        // setChecked fires the CheckBox's change listener only when the state actually changes.
        checkBox.setChecked(isselect);
    }

    /**
     * 设置标题内容
     *
     * @param title_text 标题内容
     */
    public void setTitle(String title_text) {
        title.setText(title_text);
    }

    /**
     * 设置提示文本内容
     *
     * @param hint 提示文本
     */
    public void setHintText(String hint) {
        hint_text.setText(hint);
    }
}
