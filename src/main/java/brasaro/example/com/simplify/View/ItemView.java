/*
 * One item of the bottom navigation bar: an icon above a text, inflated from item_view_layout.
 * NavBarView creates these items and switches them between the normal and selected look.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 * NavBarView 子view控件
 */
public class ItemView extends RelativeLayout {
    private View view;
    private ImageView imageView;
    private TextView textView;
    public  ItemView(Context context){
        super(context);
        view = inflate(context, R.layout.item_view_layout, this);
        imageView=view.findViewById(R.id.img_item_icon);
        textView=view.findViewById(R.id.tv_nav_title);
    }

    /**
     * 设置文本颜色
     * @param color
     */
    public void setTextColor(int color){
        textView.setTextColor(color);
    }

    /**
     * 设置图标
     * @param id  图标id
     */
    public void setImg(int id){
        imageView.setImageResource(id);
    }

    /**
     * 设置文本
     * @param text  文本
     */
    public void setText(String text){
        textView.setText(text);
    }

    /**
     * 正常状态样式
     * @param textColor  字体颜色
     * @param imgId  图标
     */
    public void showNomal(int textColor,int imgId){
        // showNomal and showClick run the same steps; which look is shown depends only on the
        // color and icon the caller passes.
        textView.setTextColor(textColor);
        imageView.setImageResource(imgId);
    }

    /**
     * 点击状态样式
     * @param textColor   字体颜色
     * @param imgId   图标
     */
    public void showClick(int textColor,int imgId){
        // NavBarView calls this with its highlight color and the item's selected icon after it has
        // reset every item with showNomal.
        textView.setTextColor(textColor);
        imageView.setImageResource(imgId);
    }
}
