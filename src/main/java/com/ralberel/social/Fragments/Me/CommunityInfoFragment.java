/*
 * Shows two tabs, a ViewPager linked to a SlidingTabLayout, with MeCommunitySubFragment first and
 * MeBozhuFragment second, each labelled by the title at the same index in titles. initView looks
 * up both views and then builds the pager, so the tab layout is attached only after the adapter is
 * set.
 */
package com.ralberel.social.Fragments.Me;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.ralberel.social.Adapter.MeFragmentPagerAdapter;
import com.ralberel.social.Fragments.BaseLazyLoadFragment;
import com.ralberel.social.R;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的社区
 */
public class CommunityInfoFragment extends BaseLazyLoadFragment {
    private SlidingTabLayout mTablayout;
    private ViewPager mViewpager;
    private String[] titles = new String[]{"社区", "博主"};
    private List<Fragment> fragments = new ArrayList<>();
    @Override
    public int setLayoutResourceID() {
        return R.layout.me_community_info_layout;
    }


    @Override
    public void initView() {
        mViewpager = getView().findViewById(R.id.community_viewpager);
        mTablayout = getView().findViewById(R.id.community_tablayout);
        initTabLayout();


    }

    /**
     * titles and fragments are matched by index, so they must keep the same length and order.
     */
    public void initTabLayout() {
        fragments.add(new MeCommunitySubFragment());
        fragments.add(new MeBozhuFragment());
        // A limit of 2 keeps pages up to two positions away, so with two pages neither is
        // destroyed while the other is shown.
        mViewpager.setOffscreenPageLimit(2);
        mViewpager.setAdapter(new MeFragmentPagerAdapter(getChildFragmentManager(), titles, fragments));
        mViewpager.setCurrentItem(0);
        mTablayout.setViewPager(mViewpager);
    }



    @Override
    protected void initListener() {

    }



    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onLazyLoad() {

    }


}
