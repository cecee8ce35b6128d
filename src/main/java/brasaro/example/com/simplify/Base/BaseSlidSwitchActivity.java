/*
 * Base for an activity with a title bar, a tab strip and a ViewPager of fragments. Subclasses
 * return title and fragment pairs from setData. initView splits these into titles and fragments
 * kept at the same index, so tapping tab i switches the pager to page i, and selecting page i
 * highlights tab i. The title bar's left action finishes the activity, and its right action calls
 * titleViewSetRight.
 */
package brasaro.example.com.simplify.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Bean.SlidSwitchBean;
import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.View.CallBack;
import brasaro.example.com.simplify.View.SelectView;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

public abstract class BaseSlidSwitchActivity extends BaseActivity {

    protected TitleView titleView;
    protected SelectView selectView;
    private ViewPager pager;
    private MyPagerAdapter pagerAdapter;

    private List<Fragment> fragments;
    private String[] titles;
    private List<SlidSwitchBean> beans;

    @Override
    protected int setXml() {
        return R.layout.base_slidswitch_layout;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.base_titleview);
        selectView = findViewById(R.id.base_select);
        pager = findViewById(R.id.base_viewpager);
        // setPageLimit defaults to 1, which keeps one page on each side of the current page alive.
        pager.setOffscreenPageLimit(setPageLimit());
        //初始化数据
        beans = setData();
        fragments = new ArrayList<>();
        // The array is sized from beans, so titles[i] and fragments.get(i) always describe the
        // same page.
        titles = new String[beans.size()];

        //titleView
        titleView.noLine();
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                finish();
            }

            @Override
            public void selectRight() {
                titleViewSetRight();
            }
        });

        for (int i=0;i<beans.size();i++){
            SlidSwitchBean bean = beans.get(i);
            fragments.add(bean.fragment);
            titles[i] = bean.title;
        }
        selectView.setItems(titles);


        selectView.setListener(new CallBack.SelectOnListener() {
            @Override
            public void SelectOn(int position) {
                pager.setCurrentItem(position);
            }
        });

        // The adapter reads the fragments list filled by the loop above, so it has to be attached
        // after that loop has run.
        pagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This keeps the strip in step with swipes as well as with tab taps.
                selectView.setTextColor(position,"#218AEA");
                selectView.setLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is shown first, so its tab is highlighted before any page-change event fires.
        selectView.setTextColor(0,"#218AEA");
        selectView.setLine(0);
    }

    /**
     * 配置数据
     */
    protected abstract List<SlidSwitchBean> setData();
    //设置预加载
    protected int setPageLimit(){
        return 1;
    }

    protected void titleViewSetRight(){

    }

    /**
     * Each page is the fragment instance given in setData, and the page count equals the number of
     * beans.
     */
    class MyPagerAdapter extends FragmentPagerAdapter{

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
