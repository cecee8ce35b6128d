/*
 * Abstract main-screen activity that turns the page list from setPages() into fragments in
 * R.id.frame and items in the NavBarView at R.id.nav, showing one fragment at a time. initView
 * adds every page fragment in one transaction and configures the bar with setPageIndex(). The bar
 * callback then switches fragments through setView. This class supplies creatXml() and initView(),
 * so subclasses still provide init(), initListener(), creatPresenter() and setPages().
 */
package brasaro.example.com.simplify.Base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import brasaro.example.com.simplify.Bean.BaseMainBean;
import brasaro.example.com.simplify.Bean.NavBarBean;
import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.View.CallBack;
import brasaro.example.com.simplify.View.NavBarView;

/**
 * description ：主界面基类
 */

public abstract class BaseMainActivity<P extends BasePresenter> extends BaseMVPActivity<P> {

    /**
     * description : setPages()设置底部导航栏
     **/

    //主界面的布局, 包含一个Fragment容器和一个NavBarView
    @Override
    protected int creatXml() {
        return R.layout.activity_main_base;
    }

    private List<Fragment> fragments;
    private List<BaseMainBean> pages;
    @Override
    protected void initView() {
        pages = setPages();
        fragments = new ArrayList<>();
        //动态添加Fragment时需要FragmentManager来实现
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //使用非xml添加的Item
        List<NavBarBean> items = new ArrayList<>();
        // Each page adds one bar item and one fragment at the same index, so bar position p maps
        // to fragments.get(p).
        for(BaseMainBean p: pages){
            //将所有的写入NavBat栏
            items.add(new NavBarBean(p.icon,p.iconed,p.title));
            fragments.add(p.fragment);
            //动态添加Fragment
            transaction.add(R.id.frame,p.fragment);
        }
        transaction.commit();
        //NavBarView(自定义的底部导航栏实现)
        NavBarView view = (NavBarView)findViewById(R.id.nav);
        view.setPageIndex(setPageIndex());
        view.setItems(items);
        view.setListener(new CallBack.NavItemListener() {
            @Override
            public void SelectOn(int p) {
                setView(p);
            }
        });
        //显示Fragment
        setView(setPageIndex());
    }

    protected abstract List<BaseMainBean> setPages();

    //设置默认pages项, 子类可复写, 默认是0
    protected int setPageIndex(){
        return  0;
    }

    //显示特定位置的Fragment
    private void setView(int i){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(fragments.get(i) == null){
            transaction.add(R.id.frame,pages.get(i).fragment);
        }
        //隐藏其余的Fragment
        for(int k = 0; k < fragments.size(); k++){
            if(k != i){
                transaction.hide(fragments.get(k));
            }
        }
        transaction.show(fragments.get(i));
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        if(fragments != null){fragments.clear();}
        super.onDestroy();
    }
}
