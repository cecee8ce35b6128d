/*
 * Fragment version of the sliding tab base. Inside the inflated view, a tab strip and a ViewPager
 * show the title and fragment pairs from setData. Titles and fragments share indices, so tab taps
 * and swipes stay in step. initListener and lazyLoad are filled in as empty, so subclasses only
 * need to supply setData.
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

public abstract class BaseSlidSwitchFragment extends BaseSingleFragment {



    private SelectView selectView;
    private ViewPager pager;

    private List<Fragment> fragments;
    private String[] titles;
    private List<SlidSwitchBean> beans;

    @Override
    protected int setXml() {
        return R.layout.base_slidswitch_fragment;
    }

    @Override
    protected void initView() {
        // view is the layout that BaseSingleFragment.onCreateView inflates just before it calls
        // initView, so the lookups go through it.
        selectView = (SelectView) view.findViewById(R.id.base_select);
        pager = (ViewPager) view.findViewById(R.id.base_viewpager);
        pager.setOffscreenPageLimit(setPageLimit());
        //初始化数据
        beans = setData();
        fragments = new ArrayList<>();
        titles = new String[beans.size()];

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

        // The child fragment manager is used because the pages are nested inside this fragment.
        FgPagerAdapter adapter = new FgPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This highlights the tab and moves the indicator for the page reached, whether by
                // swiping or by a tab tap.
                selectView.setTextColor(position,"#218AEA");
                selectView.setLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is shown on setup, so tab 0 starts highlighted.
        selectView.setTextColor(0,"#218AEA");
        selectView.setLine(0);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * 配置数据
     */
    protected abstract List<SlidSwitchBean> setData();
    //设置预加载
    protected int setPageLimit(){
        // Override this to keep more neighbouring pages alive; 1 keeps one page on each side.
        return 1;
    }

    class FgPagerAdapter extends FragmentPagerAdapter{

        public FgPagerAdapter(FragmentManager fm) {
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
