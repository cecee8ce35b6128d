/*
 * A tab bar above a ViewPager of fragments, built from a SlidSwitchViewAdapter. setAdapter copies
 * each page's fragment and title, in the same order, into the pager adapter and the SelectView.
 * Index i therefore names the same page in both places. A tab click moves the pager; a pager
 * change recolors that tab and moves the underline. Both constructors inflate the layout before
 * setAdapter can look up its child views.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Bean.SlidSwitchBean;
import brasaro.example.com.simplify.R;

/**
 * 滑动选择器
 * 可自定义左右滑动，和对应点击选择
 * 修改选中文字颜色
 */
public class BaseSlidSwitchView extends LinearLayout {
    //子布局
    private View view;
    //选择栏目
    private SelectView selectView;
    //viewpager
    private ViewPager pager;
    //fragment集合
    private List<Fragment> fragments;
    //页面配置集合
    private List<SlidSwitchBean> beans;
    //配置参数
    private String[] titles = null;


    public BaseSlidSwitchView(Context context) {
        super(context);
        view = View.inflate(context, R.layout.base_slidswitch_view, this);
    }

    public BaseSlidSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = View.inflate(context, R.layout.base_slidswitch_view, this);
    }

    /**
     * 设置适配器
     *
     * @param adapter 初始化参数
     */
    public void setAdapter(SlidSwitchViewAdapter adapter) {
        // A null adapter is ignored and the view stays empty; calling setAdapter again rebuilds
        // the lists and listeners from the new adapter.
        if (adapter != null)
            initView(adapter);
    }

    /**
     * 初始化相关组件
     */
    protected void initView(SlidSwitchViewAdapter adapter) {
        // Both children come from base_slidswitch_view, which the constructor has already inflated
        // into view.
        selectView = view.findViewById(R.id.base_selectV);
        pager = view.findViewById(R.id.base_viewpagerV);
        //缓存页面数量
        pager.setOffscreenPageLimit(adapter.setPageLimit());
        //fragment容器集合初始化
        beans = adapter.getPages();
        // fragments and titles are filled in one loop, so position i in the pager and tab i refer
        // to the same SlidSwitchBean.
        fragments = new ArrayList<>();
        //初始化标题字符串数组集合
        titles = new String[beans.size()];
        //添加到整合容器中，用于选择器和pager的数据初始化
        for (int i = 0; i < beans.size(); i++) {
            SlidSwitchBean bean = beans.get(i);
            fragments.add(bean.fragment);
            titles[i] = bean.title;
        }
        //选择栏目初始化
        selectView.setItems(titles);
        //选择栏目监听集合实现
        selectView.setListener(new CallBack.SelectOnListener() {
            @Override
            public void SelectOn(int position) {
                // A tab click only moves the pager; the highlight then changes through
                // onPageSelected below.
                pager.setCurrentItem(position);
            }
        });
        //pager的adapter初始化
        FgPagerAdapter adapter_ = new FgPagerAdapter(adapter.getFmg());
        // FgPagerAdapter reads the fragments list of this view, so the list must be filled before
        // the adapter is set, as it is here.
        pager.setAdapter(adapter_);
        //pager的滑动监听初始化
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Both swipes and tab clicks reach this method, so it is the single place where
                // the selected tab's color and underline are updated.
                selectView.setTextColor(i, "#218AEA");
                selectView.setLine(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        //设置默认选中栏目
        selectView.setTextColor(0, "#218AEA");
        // The first page is shown at start, so tab 0 is highlighted by hand because onPageSelected
        // does not fire for it.
        selectView.setLine(0);
    }

    /**
     * pager适配器
     */
    class FgPagerAdapter extends FragmentPagerAdapter {
        public FgPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Pages come from the list built in initView; index i is the fragment of the i-th
            // SlidSwitchBean.
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
