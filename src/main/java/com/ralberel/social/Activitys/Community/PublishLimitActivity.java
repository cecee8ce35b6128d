/*
 * Lets the user choose how a post is published: public, private, or to a chosen subset of
 * communities. The three option rows act as a single choice, and the visible check image marks the
 * selected one. The third row also expands a list backed by PublishLimitAdapter. The community
 * list arrives as a Serializable intent extra and is filtered in place before the adapter is
 * created. The title's right button returns the choice in a "selectStyle" extra, plus
 * "CommunityList" for the third option, while the left button finishes without a result.
 */
package com.ralberel.social.Activitys.Community;

import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralberel.social.Adapter.PublishLimitAdapter;
import com.ralberel.social.Beans.Community.CommunityinifVo;
import com.ralberel.social.R;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Base.BaseActivity;
import brasaro.example.com.simplify.View.TitleView;
import brasaro.example.com.simplify.View.TitleViewListener;

/**
 * 发布限制Activity页面
 */

public class PublishLimitActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_item1;
    private LinearLayout ll_item2;
    private LinearLayout ll_item3;
    private ImageView iv_image1;
    private ImageView iv_image2;
    private ImageView iv_image3;
    private ImageView iv_barShow;
    private TitleView titleView;
    private LinearLayout ll_selected_hide;  //选中时显示
    private RecyclerView rv_selected;   //选中后的可选列表
    private PublishLimitAdapter adapter; //条目
    /**
     * 传递过来的社区列表
     */
    private List<CommunityinifVo> communityList;
    /**
     * 自定义社区功能
     */
    public  static final String SELECT_SELECT="SELECT";     //选中自定义社区条目
    public  static final String SELECT_STYLE_PRIVATE = "PRIUVATE"; //私有
    public  static final String SELECT_STYLE_PUBLIC =  "PUBLIC";   //公开
    @Override
    protected int setXml() {
        return R.layout.activity_publish_limit;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        ll_item1  = (LinearLayout) findViewById(R.id.ll_public_item1);
        ll_item2  = (LinearLayout) findViewById(R.id.ll_private_item2);
        ll_item3  = (LinearLayout) findViewById(R.id.ll_selectedShow_item3);
        iv_image1 = (ImageView) findViewById(R.id.iv_item1);
        iv_image2 = (ImageView) findViewById(R.id.iv_item2);
        iv_image3 = (ImageView) findViewById(R.id.iv_item3);
        iv_barShow = (ImageView) findViewById(R.id.iv_barShow);
        ll_selected_hide = (LinearLayout) findViewById(R.id.ll_selected_hide);
        rv_selected      = (RecyclerView) findViewById(R.id.rv_selected);
        //传递过来的对象只有社区ID以及 是否审核通过以及能否显示  需要进行数据处理
        communityList = (List<CommunityinifVo>) getIntent().getSerializableExtra("CommunityList");
        KLog.e(new Gson().toJson(communityList));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(layoutManager.VERTICAL);
        rv_selected.setLayoutManager(layoutManager);
        rv_selected.setItemAnimator(new DefaultItemAnimator());
        rv_selected.setNestedScrollingEnabled(false);
        // Must run before the adapter is built, because filtering changes this same list object
        // that the adapter then receives.
        dealDatas();
        adapter  = new PublishLimitAdapter(this,communityList);
        rv_selected.setAdapter(adapter);
        initListener();
    }

    /**
     * 处理传递过来的数据
     */
    private void dealDatas() {
        List<CommunityinifVo> datas = new ArrayList<>();
        for(int i = 0 ; i < this.communityList.size() ; i++){
            // An entry is kept when isShow is 0 and, if isVerify is set, isVerify is nonzero. An
            // entry with a null isVerify is judged on isShow alone. For example, isVerify 0 with
            // isShow 0 is dropped, while isVerify 1 with isShow 0 is kept.
            if(this.communityList.get(i).getIsVerify()!=null){
                if(this.communityList.get(i).getIsVerify()!=0&&this.communityList.get(i).getIsShow()==0){
                    datas.add(this.communityList.get(i));
                }
            }else{
                if(this.communityList.get(i).getIsShow()==0){
                    datas.add(this.communityList.get(i));
                }
            }
        }
        // Clear and addAll keep the same List instance instead of assigning a new one.
        this.communityList.clear();
        this.communityList.addAll(datas);
    }

    /**
     * 初始化监听事件
     */
    public void initListener(){
        ll_item3.setOnClickListener(this);
        ll_item1.setOnClickListener(this);
        ll_item2.setOnClickListener(this);
        titleView.setListener(new TitleViewListener() {
            @Override
            public void selectLeft() {
                //取消当前设置
                finish();
            }
            @Override
            public void selectRight() {
                Intent intent = new Intent();
                // The checks run in order, so a later visible image would overwrite an earlier
                // selectStyle. onClick keeps only one visible, and if none is visible the result
                // carries no selectStyle.
                if(iv_image1.getVisibility()==View.VISIBLE){
                    //自定义设置公开

                    intent.putExtra("selectStyle",SELECT_STYLE_PUBLIC);
                }
                if(iv_image2.getVisibility()==View.VISIBLE){
                    //自定义设置私有

                    intent.putExtra("selectStyle",SELECT_STYLE_PRIVATE);
                }
                if(iv_image3.getVisibility()==View.VISIBLE){
                    //自定义转成公开社区选中时
                    List<CommunityinifVo> choiceCommunity = new ArrayList<>();
                    choiceCommunity.addAll(adapter.getPublishDatas());
                    // Choosing every community is rejected, and so is choosing none. For example,
                    // with 3 communities only 1 or 2 selections pass.
                    if(choiceCommunity.size()==communityList.size()){
                        Toast.makeText(PublishLimitActivity.this,"\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(choiceCommunity.size()==0){
                        Toast.makeText(PublishLimitActivity.this,"\u6ca1\u6709\u9009\u62e9\u53d1\u5e03\u7684\u793e\u533a",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The cast is needed because putExtra takes a Serializable, which ArrayList
                    // satisfies.
                    intent.putExtra("CommunityList", (Serializable) choiceCommunity);
                    intent.putExtra("selectStyle",SELECT_SELECT);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_public_item1:
                //选中第一项
                iv_image1.setVisibility(View.VISIBLE);
                iv_image2.setVisibility(View.INVISIBLE);
                iv_image3.setVisibility(View.INVISIBLE);
                ll_selected_hide.setVisibility(View.GONE);
                iv_barShow.setImageResource(R.mipmap.bg_show_item);
                // Switching away from the third option discards the communities chosen in the list
                // and redraws it.
                adapter.clearPublishDatas();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_private_item2:
                //选中第二项
                iv_image1.setVisibility(View.INVISIBLE);
                iv_image2.setVisibility(View.VISIBLE);
                iv_image3.setVisibility(View.INVISIBLE);
                ll_selected_hide.setVisibility(View.GONE);
                iv_barShow.setImageResource(R.mipmap.bg_show_item);
                adapter.clearPublishDatas();
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_selectedShow_item3:
                //展开该项并且选中
                iv_image1.setVisibility(View.INVISIBLE);
                iv_image2.setVisibility(View.INVISIBLE);
                iv_image3.setVisibility(View.VISIBLE);
                // The bar image follows the list's visibility, and adapter selections made earlier
                // are kept when the list is reopened.
                iv_barShow.setImageResource(R.mipmap.bg_hide_item);
                ll_selected_hide.setVisibility(View.VISIBLE);
                break;
        }
    }
}
