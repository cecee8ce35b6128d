/*
 * Fragment that shows a vertical list of conversation topics through
 * TopicOfConversationClassAdapter, built on the base MVP fragment with a LogPresenter. All setup
 * runs in init; initView, initListener and lazyLoad are empty.
 */
package com.ralberel.social.Fragments.Community;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralberel.social.Adapter.TopicOfConversationClassAdapter;
import com.ralberel.social.Presenter.LogPresenter;
import com.ralberel.social.R;

import brasaro.example.com.simplify.Base.BaseMVPFragment;
import brasaro.example.com.simplify.Base.BasePresenter;

public class TopicOfConversationClassFragment extends BaseMVPFragment<LogPresenter> {



    public RecyclerView rv_topic_of_conversation_list;

    @Override
    public BasePresenter creatPresenter() {
        return new LogPresenter();
    }

    @Override
    protected int creatXml() {
        return R.layout.fragment_topic_of_conversation_class;
    }

    @Override
    protected void init() {
        // Relies on the inherited root view holding the creatXml layout by the time init runs.
        rv_topic_of_conversation_list=view.findViewById(R.id.rv_topic_of_conversation_list);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topic_of_conversation_list.setLayoutManager(layoutManager);
        // Default animations for item adds, removes and moves.
        rv_topic_of_conversation_list.setItemAnimator(new DefaultItemAnimator());
        //设置禁止滑动
        rv_topic_of_conversation_list.setNestedScrollingEnabled(false);
        // Given null data; no code in this fragment supplies items, so what it shows depends on
        // how the adapter treats null.
        TopicOfConversationClassAdapter topicOfConversationClassAdapter=new TopicOfConversationClassAdapter(getActivity(),null);
        rv_topic_of_conversation_list.setAdapter(topicOfConversationClassAdapter);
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
