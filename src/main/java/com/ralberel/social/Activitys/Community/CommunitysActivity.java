/*
 * Shows two pages in a ViewPager linked to a TabLayout: MeCommunitySubFragment at position 0 and
 * MeBozhuFragment at position 1. It opens on the page named by the "communityModule" intent extra.
 * Each tab has a custom view whose text turns black when selected and gray when unselected.
 */
package com.ralberel.social.Activitys.Community;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralberel.social.Fragments.Me.MeBozhuFragment;
import com.ralberel.social.Fragments.Me.MeCommunitySubFragment;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseActivity;

public class CommunitysActivity extends BaseActivity {

    @BindView(R.id.vp_community_setting)
    ViewPager communitySettingVP;
    @BindView(R.id.tl_community_setting)
    TabLayout communitySettingTL;

    @Override
    protected int setXml() {
        return R.layout.activity_communitys;
    }

    @Override
    protected void initView() {
        // Binding must run before initViewPager reads the bound fields.
        ButterKnife.bind(this);

        initViewPager();
        // "community" selects page 0 and "bozhu" selects page 1; any other value leaves the pager
        // on page 0. A missing extra is null, and calling equals on it throws.
        String stringExtra = getIntent().getStringExtra("communityModule");
        if(stringExtra.equals("community")){
            communitySettingVP.setCurrentItem(0);
        }else if (stringExtra.equals("bozhu")){
            communitySettingVP.setCurrentItem(1);
        }

    }

    private void initViewPager() {
        FragmentPagerAdapter fragmentViewPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A new fragment is built for each call; any position other than 1 yields the
                // community fragment.
                if (position == 1)
                    return new MeBozhuFragment();
                else
                    return new MeCommunitySubFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        communitySettingVP.setAdapter(fragmentViewPagerAdapter);

        // setupWithViewPager creates the tabs from the adapter, which is why the loop below can
        // fetch them by index.
        communitySettingTL.setupWithViewPager(communitySettingVP);

        String[] titleStrs = {"社区","博主"};

        for (int i = 0; i < fragmentViewPagerAdapter.getCount(); i++) {
            TabLayout.Tab tab = communitySettingTL.getTabAt(i);
            if (tab == null)
                break;
            tab.setCustomView(R.layout.community_class_item);
            TextView titleText = tab.getCustomView().findViewById(R.id.community_text);
            // Only the first tab starts black, matching the initial selection. After that the
            // listener below keeps the colours in step.
            if (i == 0) {
                titleText.setTextColor(ContextCompat.getColor(this,R.color.black));
            }
            titleText.setText(titleStrs[i]);
        }
        communitySettingTL.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView text = tab.getCustomView().findViewById(R.id.community_text);
                text.setTextColor(ContextCompat.getColor(CommunitysActivity.this,R.color.black));
                // Tapping a tab moves the pager to the matching page.
                communitySettingVP.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text = tab.getCustomView().findViewById(R.id.community_text);
                text.setTextColor(ContextCompat.getColor(CommunitysActivity.this,R.color.textGray));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}
