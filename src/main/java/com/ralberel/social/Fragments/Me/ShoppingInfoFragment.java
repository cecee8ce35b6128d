/*
 * Shows a tabbed list of shopping orders inside a lazily loaded fragment, with a no-order layout
 * when the selected tab has nothing to show. initView binds the views, builds one text tab per
 * entry of the shoppingInfo string array, and calls initShoppingData. That method fills
 * shoppingItemBeans with seven generated orders, copies them into shoppingItemShowBeans and gives
 * that list to the adapter. The tab listener set in initListener rebuilds shoppingItemShowBeans
 * from shoppingItemBeans by order status. Item clicks either open the evaluation screen or show a
 * timeline dialog.
 */
package com.ralberel.social.Fragments.Me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralberel.social.Activitys.Me.EvaluateActivity;
import com.ralberel.social.Adapter.MeShoppingItemCardAdapter;
import com.ralberel.social.Beans.Me.CommodityBean;
import com.ralberel.social.Beans.Me.ShoppingItemBean;
import com.ralberel.social.Fragments.BaseLazyLoadFragment;
import com.ralberel.social.R;
import com.ralberel.social.Utils.TimeLineViewDialog;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.socks.library.KLog;

import java.util.ArrayList;

public class ShoppingInfoFragment extends BaseLazyLoadFragment {

    @BindView(R.id.rl_shopInfoList)
    RecyclerView rl_shopInfoList;
    @BindView(R.id.ll_noOrder_container)
    LinearLayout ll_noOrder_container;

    /**
     * Tab models, one for each shopping_info string, handed to shopping_tablayout in initView.
     */
    ArrayList<CustomTabEntity> tabEntities=new ArrayList<>();

    /**
     * Full order list, filled by initShoppingData and only read by the tab listener.
     */
    ArrayList<ShoppingItemBean> shoppingItemBeans = new ArrayList<>();
    /**
     * The orders shown now. The adapter is given this list, and the tab listener clears and
     * refills it before each notifyDataSetChanged.
     */
    ArrayList<ShoppingItemBean> shoppingItemShowBeans = new ArrayList<>();

    MeShoppingItemCardAdapter meShoppingItemCardAdapter;

    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.shopping_tablayout)
    CommonTabLayout shopping_tablayout;
    String[] shopping_info;
    Unbinder unbinder;

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {
        refresh.setEnableLoadMore(true);
        refresh.setEnableLoadMore(true);

        // The listener calls meShoppingItemCardAdapter, which only initShoppingData creates, so a
        // tab selection before that method has run would reach a null adapter.
        shopping_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                KLog.e("所在位置为"+position);

                // tab 0 shows every order, tab n shows orders with status n-1
                shoppingItemShowBeans.clear();
                // Positions above 4 match no case, so the display list stays empty and the
                // no-order layout is shown.
                switch (position){
                    case 0:
                        shoppingItemShowBeans.addAll(shoppingItemBeans);
                        meShoppingItemCardAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // With the seven generated orders the statuses are 0,1,2,3,0,1,2, so tab 1
                        // (status 0) shows two orders and tab 4 (status 3) shows one.
                        for (int jk=0;jk<shoppingItemBeans.size();jk++) {
                            if (shoppingItemBeans.get(jk).getOrderFormStatus() == position-1) {
                                shoppingItemShowBeans.add(shoppingItemBeans.get(jk));
                            }
                        }
                        meShoppingItemCardAdapter.notifyDataSetChanged();
                        break;
                }

                // After each tab change exactly one of the list and the no-order layout is
                // visible.
                if (shoppingItemShowBeans.size()>0){
                    ll_noOrder_container.setVisibility(View.GONE);
                    rl_shopInfoList.setVisibility(View.VISIBLE);
                }else {
                    ll_noOrder_container.setVisibility(View.VISIBLE);
                    rl_shopInfoList.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public int setLayoutResourceID() {
        return R.layout.me_shopping_info_layout;
    }

    @Override
    public void initView() {
         // Binding comes first so the views used below are set, including ll_noOrder_container in
         // initShoppingData. The unbinder is kept for onDestroyView.
         unbinder = ButterKnife.bind(this, getView());

        refresh = (SmartRefreshLayout) getView().findViewById(R.id.refresh);
        shopping_tablayout = (CommonTabLayout)getView(). findViewById(R.id.shopping_tablayout);
        rl_shopInfoList = (RecyclerView)getView(). findViewById(R.id.rl_shopInfoList);
        // The tab titles come from this array, so its length sets how many tabs exist.
        shopping_info = getActivity().getResources().getStringArray(R.array.shoppingInfo);

        for (int i=0;i<shopping_info.length;i++){
            tabEntities.add(new TabEntity(shopping_info[i]));

        }
        shopping_tablayout.setTabData(tabEntities);

        initShoppingData();
    }

    /**
     * A CustomTabEntity that holds only a title. Both icon getters return 0.
     */
    class TabEntity implements CustomTabEntity {
         String title="";

        TabEntity(String title){
            this.title=title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * Generates seven fixed orders, each with six identical commodities, then sets up the adapter
     * and its click handling and sets which view is visible at start.
     */
    public void initShoppingData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        for (int jk=0;jk<7;jk++) {
            ShoppingItemBean shoppingItemBean = new ShoppingItemBean();
            shoppingItemBean.setShopStoreName("东方一号");
            shoppingItemBean.setStoreImageIconUrl(getContext().getResources().getDrawable(R.drawable.pic1).toString());

            ArrayList<CommodityBean> commodityBeans = new ArrayList();

            for (int i = 0; i < 6; i++) {
                CommodityBean shoppingItemChildBean = new CommodityBean();
                shoppingItemChildBean.setCommodityImageUrl(getContext().getResources().getDrawable(R.drawable.pic1).toString());
                shoppingItemChildBean.setCommodityName("water");
                shoppingItemChildBean.setPrice(12.5f);
                commodityBeans.add(shoppingItemChildBean);

            }

            shoppingItemBean.setCommodityBeans(commodityBeans);

            // For jk from 0 to 6 this gives statuses 0,1,2,3,0,1,2, which tabs 1 to 4 filter on.
            shoppingItemBean.setOrderFormStatus(jk%4);

            shoppingItemBeans.add(shoppingItemBean);

        }

             shoppingItemShowBeans.addAll(shoppingItemBeans);


        meShoppingItemCardAdapter = new MeShoppingItemCardAdapter(getContext(), shoppingItemShowBeans);
        meShoppingItemCardAdapter.setOnItemClickListener(new MeShoppingItemCardAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, int clickType) {
              // clickType 2 opens EvaluateActivity for a result with request code 1. clickType 3
              // shows a timeline dialog over two fixed labels. Other types do nothing.
              switch (clickType){
                  case 2:
                      startActivityForResult(new Intent(getActivity(), EvaluateActivity.class),1);
                      break;
                  case 3:
                      ArrayList<String> lists=new ArrayList();
                                     lists.add("12月20日");
                                    lists.add("12月20日");
                                   TimeLineViewDialog timeLineViewDialog=new TimeLineViewDialog(getContext(),lists);
                                     timeLineViewDialog.show();
                      break;
              }
            }
        });
        rl_shopInfoList.setLayoutManager(manager);
        rl_shopInfoList.setAdapter(meShoppingItemCardAdapter);

        // After the seven orders are added the list is not empty, so at start the list is shown
        // and the no-order layout is hidden.
        if (shoppingItemShowBeans.size()>0){
            ll_noOrder_container.setVisibility(View.GONE);
            rl_shopInfoList.setVisibility(View.VISIBLE);
        }else {
            ll_noOrder_container.setVisibility(View.VISIBLE);
            rl_shopInfoList.setVisibility(View.GONE);
        }

    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding's unbind throws if it is already cleared, so each bind in initView must be
        // matched by exactly one unbind here.
        unbinder.unbind();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
