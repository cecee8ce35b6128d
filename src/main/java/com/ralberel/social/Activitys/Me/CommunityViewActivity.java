/*
 * Lists the community names passed in the "communityNames" intent extra in a vertical
 * RecyclerView; initView finds the views and initData fills the list once.
 */
package com.ralberel.social.Activitys.Me;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralberel.social.Adapter.CommunityViewAdapter;
import com.ralberel.social.R;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;

/**
 * 社区列表页面
 */
public class CommunityViewActivity extends BaseActivity {
    TitleView titleView;
    List<String> communityNames = new ArrayList<>();
    RecyclerView rl_showCommunity;
    CommunityViewAdapter adapter;

    @Override
    protected int setXml() {
        return R.layout.activity_community_view;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        rl_showCommunity = (RecyclerView) findViewById(R.id.rl_showCommunity);
        initData();
    }
    public void initData(){
        // The extra must hold a serializable List of strings. When it is missing the method
        // returns early, leaving the RecyclerView without a layout manager or adapter, so nothing
        // is shown.
        List<String> strings = (List<String>) getIntent().getSerializableExtra("communityNames");
        if(strings == null){
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rl_showCommunity.setLayoutManager(linearLayoutManager);
        // setHasFixedSize tells the RecyclerView that adapter content changes will not change its
        // own size, so it can skip relayout on such changes.
        rl_showCommunity.setHasFixedSize(true);
        rl_showCommunity.setFocusable(false);
        rl_showCommunity.setItemAnimator(new DefaultItemAnimator());
        rl_showCommunity.setNestedScrollingEnabled(false);
        adapter = new CommunityViewAdapter(this);
        adapter.setList(strings);
        rl_showCommunity.setAdapter(adapter);
    }
}
