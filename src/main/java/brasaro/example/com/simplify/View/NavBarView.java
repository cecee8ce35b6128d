/*
 * A bottom navigation bar. setItems turns a list of NavBarBean into equal-width ItemViews inside
 * the inflated nav_group container, and records each item's normal and selected icons in arrays
 * indexed by position. A tap resets every item to its normal look, highlights the tapped one,
 * stores its index and then notifies the listener. The arrays are only created by setItems, so
 * selection methods must not run before it.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import brasaro.example.com.simplify.Bean.NavBarBean;
import brasaro.example.com.simplify.R;

/**
 * 底部导航栏总栏目
 * 采用自定义样式，若引入则不要引入系统样式
 * 注意修改颜色尽量统一
 */
public class NavBarView extends LinearLayout {
    private View view;
    //布局容器
    private LinearLayout group;

    /**
     * setItems does not change this value; only setPageIndex and a tap on an item do.
     */
    private int pageIndex = 0;
    private Context context;
    private CallBack.NavItemListener listener;//点击事件
    private ItemView[] itemViews;//子项
    /**
     * icons holds each item's normal icon and iconeds its selected icon; both are indexed like
     * itemViews.
     */
    private int[] icons, iconeds;//图标配置

    /**
     * setItems adds to group, which both constructors inflate.
     */
    public NavBarView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        view = inflate(context, R.layout.nav_bar_view, this);
        group = view.findViewById(R.id.nav_group);
    }

    public NavBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //设置方向
        setOrientation(VERTICAL);
        view = inflate(context, R.layout.nav_bar_view, this);
        group = view.findViewById(R.id.nav_group);
        //获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavBarView);
        // Without bg_color the bar is white.
        int bgcolor = ta.getColor(R.styleable.NavBarView_bg_color, Color.parseColor("#ffffff"));
        ta.recycle();
        //设置属性
        setBackgroundColor(bgcolor);
    }

    /**
     * 直接设置数据源
     *
     * @param list 数据列表
     */
    public void setItems(List<NavBarBean> list) {
        // Old items are removed first, so calling setItems again replaces the bar instead of
        // adding to it.
        group.removeAllViews();
        //初始化状态图标集合
        icons = new int[list.size()];
        iconeds = new int[list.size()];
        itemViews = new ItemView[list.size()];
        //构造数据
        for (int i = 0; i < list.size(); i++) {
            NavBarBean bean = list.get(i);
           //初始化一个item
            ItemView view = new ItemView(context);
            view.setText(bean.title);
            view.setImg(bean.icon);
            //图标配置
            icons[i] = bean.icon;
            iconeds[i] = bean.iconed;
            //设置布局参数
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            //view初始化
            view.setLayoutParams(params);
            // A final copy of i is needed because the anonymous listener cannot capture the
            // changing loop variable.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight changes before the listener runs, so the listener already sees
                    // the new selection.
                    selIndex(finalI);
                    if (listener != null) listener.SelectOn(finalI);
                }
            });
            itemViews[i] = view;
            //添加item
            group.addView(view);
        }
    }

    /**
     * 设置当前页面标识
     *
     * @param index 首页标识
     */
    public void setPageIndex(int index) {
        // This only stores the index; no item's highlight is changed.
        this.pageIndex = index;
    }

    /**
     * 清除所有选择，设置当前页面
     *
     * @param index 首页标识
     */
    private void setIndex(int index) {
        selIndex(index);
    }

    /**
     * 清除所有图标选择状态
     */
    private void clearAll() {
        // The loop runs over icons.length, which equals the length of itemViews because setItems
        // creates both arrays from the same list.
        for (int i = 0; i < icons.length; i++) {
            itemViews[i].showNomal(Color.parseColor("#333333"),icons[i]);
        }
    }

    /**
     * 选择项,图标，字体颜色对应改变
     *
     * @param index
     */
    private void selIndex(int index) {
        //清掉所有项状态
        clearAll();
        // index must be between 0 and the item count minus one, or the array access below throws.
        pageIndex = index;
        //选择项状态
        itemViews[index].showClick(Color.parseColor("#255E9A"),iconeds[index]);
    }

    /**
     * 设置底部点击事件监听
     *
     * @param listener 底部栏目点击接口
     */
    public void setListener(CallBack.NavItemListener listener) {
        this.listener = listener;
    }

    /**
     * NavBarView内部适配器
     *
     * @param <B>
     */
    public class NavAdapter<B extends NavBarBean> {
        /**
         * Builds an item with the bean's title and normal icon only; it gets no click listener or
         * layout weight, unlike the items made by setItems.
         */
        public View getView(int position, B item) {
            ItemView itemView = new ItemView(context);
            itemView.setText(item.title);
            itemView.setImg(item.icon);
            return itemView;
        }
    }
}
