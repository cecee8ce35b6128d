/*
 * Feeds a ViewPager a fixed list of fragments and their tab titles; index i of the title array
 * labels fragment i.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> fragmentName = new ArrayList<>();
    private List<Fragment> fragments;
    public MeFragmentPagerAdapter(FragmentManager fm,String[] title,List<Fragment> list) {
        super(fm);
        // The page count comes from the titles, so the fragment list needs at least as many
        // entries, or getItem throws for the extra pages.
        fragmentName = new ArrayList<>(Arrays.asList(title));
        fragments = list;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        if(fragmentName == null) return 0;
        return fragmentName.size();
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentName.get(position);
    }
}
