/*
 * Abstract MVP fragment base that builds its view, presenter and dialog once and adds lazy loading
 * driven by the user-visible hint. onCreateView first resets any font scale other than 1. Then,
 * only while view is null, it inflates creatXml(), creates and attaches the presenter, creates the
 * dialog, runs init(), initView() and initListener(), and finally calls onVisible().
 * setUserVisibleHint routes each hint change to onVisible or onInvisible. onVisible calls
 * lazyLoad() once, when the view exists and the hint is true, and calls refreshLoad() on each
 * later visible call.
 */
package brasaro.example.com.simplify.Base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import brasaro.example.com.simplify.Dialogs.ZProgressHUD;

/**
 * description ：MVPFrament
 * 同样是绑定一个Presenter层到本层,
 * 与Activity不同的是它多了一个对象view表示当前的视图, 由onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)创建, 用户可以复写onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)来完成UI逻辑加载，复写前请先调用super，然后实现initView()来初始化当前页面。
 **/

public abstract class BaseMVPFragment<P extends BasePresenter> extends Fragment implements BaseIView {


    protected abstract  int creatXml();
    protected abstract void init();
    protected abstract void initView();
    protected abstract void initListener();

    //泛型, 与Activity相同
    protected P presenter;

    protected View view;

    //对话框
    protected ZProgressHUD dialog;

    private boolean isCreateView;

    public boolean isVisible;

    private boolean isLoaded;

    public abstract BasePresenter creatPresenter();


    /**
     * 该方法是Fragment获得UI焦点变化时执行
     * @param isVisibleToUser 当前是否对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onVisible();             //执行用户可见方法
        } else {
            onInvisible();          //执行用户不可见
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources res = super.getResources();
        //防止字体随系统改变
        if(res != null && res.getConfiguration().fontScale != 1){
            Configuration config = res.getConfiguration();
            config.fontScale = 1;
            res.updateConfiguration(config,res.getDisplayMetrics());
        }
        // The inflated view is kept in the field, so a later onCreateView returns the same view
        // and skips all initialization.
        if(view == null){
            //创建布局
            view = inflater.inflate(creatXml(),null,false);
            isCreateView = true;
            //初始化Presenter
            presenter = (P) creatPresenter();
            //绑定Presenter与该页面
            presenter.attachView(this);

            //初始化Dialog
            dialog = new ZProgressHUD(getActivity());

            init();
            //绑定初始化UI
            initView();
            initListener();

            onVisible();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }



    protected void onVisible(){
        isVisible = true;
        // This check comes before the lazy branch, so the call that first sets isLoaded does not
        // also refresh.
        if (isLoaded){
            refreshLoad();
        }
        // Example: a true hint arrives before onCreateView while isCreateView is false, so nothing
        // loads. onCreateView then calls onVisible, lazyLoad runs and isLoaded becomes true. The
        // next visible hint calls refreshLoad.
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }


    protected void onInvisible(){
        isVisible = false;
    }

    //懒加载
    protected abstract void lazyLoad();

    //刷新加载
    protected void refreshLoad(){

    }

    @Override
    public void showToast(String text) {
        Toast.makeText(getActivity(),text,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void dimissLoading() {
        dialog.dismiss();
    }

    @Override
    public void onDestroy() {
        dialog.dismiss();
        dialog = null;
        presenter.detachView();
        super.onDestroy();
    }
}
