/*
 * Fragment on the base MVP fragment with a LogPresenter that only names join_school_layout for the
 * base class to inflate; init, initView, initListener and lazyLoad are all empty.
 */
package com.ralberel.social.Fragments.Community;

import com.ralberel.social.Presenter.LogPresenter;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

public class JoinCityFragment extends BaseMVPFragment<LogPresenter> {


    @Override
    public BasePresenter creatPresenter() {
        return new LogPresenter();
    }

    @Override
    protected int creatXml() {
        // Shares its layout with JoinSchoolFragment.
        return R.layout.join_school_layout;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void lazyLoad() {

    }
}
