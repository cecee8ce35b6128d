/*
 * Base fragment that inflates its layout once, runs lazyLoad the first time it is both created and
 * visible, and runs refreshLoad every later time it becomes visible. Visibility arrives through
 * setUserVisibleHint or, if the hint is already true, at view creation; both paths reach
 * onVisible, which uses isLoaded and isCreateView to choose.
 */
package com.ralberel.social.Fragments;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 懒加载的基类
 */

public abstract class BaseLazyLoadFragment extends Fragment {
    //获取布局文件
    public abstract int setLayoutResourceID();
    public void initView(){};

    public abstract void onLazyLoad( );

    //初始化监听
    protected abstract void initListener();
    private boolean isLoaded;
    private View view;
    private boolean isCreateView;
    public boolean isVisible;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Resets font scale to 1.0 on the shared Resources so the system font size setting does
        // not enlarge layouts.
        Resources res = super.getResources();
        if (res != null && res.getConfiguration().fontScale != 1.0f)
        {
            Configuration config = res.getConfiguration();
            config.fontScale = 1.0f;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

            // Later calls return the cached view, so view and listener setup run once per fragment
            // instance.
            if (view==null){
                view=inflater.inflate(setLayoutResourceID(), null, false);
                isCreateView = true;
                initView();
                initListener();
                // Covers a hint set before the view existed, when onVisible could not load yet.
                if (getUserVisibleHint()) {
                    onVisible();
                }
            }
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();
        } else {
            onInvisible();
        }

    }
    protected void onVisible() {
        isVisible = true;

        // Example: the first visible call skips this, sets isLoaded and calls lazyLoad; hiding and
        // showing again calls refreshLoad only.
        if (isLoaded) {
            refreshLoad();
        }

        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }
    protected void refreshLoad(){};
    protected void onInvisible() {
        isVisible = false;
    }

    protected abstract void lazyLoad();
}
