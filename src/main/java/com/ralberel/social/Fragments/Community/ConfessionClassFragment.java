/*
 * Fragment that shows a vertical list of confession items through ConfessionClassAdapter, built on
 * the base MVP fragment with a LogPresenter. All setup happens in init; the other hooks are empty.
 */
package com.ralberel.social.Fragments.Community;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralberel.social.Adapter.ConfessionClassAdapter;
import com.ralberel.social.Presenter.LogPresenter;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

public class ConfessionClassFragment extends BaseMVPFragment<LogPresenter> {

    public RecyclerView rv_confession_list;

    @Override
    public BasePresenter creatPresenter() {
        return new LogPresenter();
    }

    @Override
    protected int creatXml() {
        return R.layout.fragment_confession_class;
    }

    @Override
    protected void init() {
        // view is the root inherited from BaseMVPFragment, so init relies on it already holding
        // the creatXml layout.
        rv_confession_list=view.findViewById(R.id.rv_confession_list);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_confession_list.setLayoutManager(layoutManager);
        rv_confession_list.setItemAnimator(new DefaultItemAnimator());
        //设置禁止滑动
        rv_confession_list.setNestedScrollingEnabled(false);
        // The adapter is created with null data; nothing in this fragment supplies items later.
        ConfessionClassAdapter confessionClassAdapter=new ConfessionClassAdapter(getActivity(),null);
        rv_confession_list.setAdapter(confessionClassAdapter);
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
