/*
 * An abstract RelativeLayout that sets one common set of calls for sections with a title and a
 * content area. Subclasses supply text and color setters for both parts and a getter for the
 * content. Colors are passed as strings, which the subclasses in this package pass to
 * Color.parseColor.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 多行分段输入框
 * 继承该标准可对所有分段样式输入框进行封装，统一函数接口和布局样式
 */
public abstract class BaseInputView extends RelativeLayout {
    public BaseInputView(Context context) {
        super(context);
    }

    public BaseInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置提示内容
     *
     * @param text 内容
     */
    public abstract void setContentText(String text);

    /**
     * 设置提示内容颜色
     *
     * @param color 颜色
     */
    public abstract void setContentColor(String color);

    /**
     * 获取输入框内容
     *
     * @return
     */
    public abstract String getContentText();

    /**
     * 设置标题内容
     *
     * @param text
     */
    public abstract void setTitleText(String text);

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public abstract void setTitleColor(String color);
}
