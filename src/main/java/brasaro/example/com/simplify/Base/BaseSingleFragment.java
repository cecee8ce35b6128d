/*
 * Base for a lazily loading fragment. The view is inflated once and reused. lazyLoad runs a single
 * time, once the view exists and the fragment is visible to the user. Each later visible call runs
 * refreshLoad instead. Subclasses supply the layout id, the view setup and the listeners.
 */
package brasaro.example.com.simplify.Base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brasaro.example.com.simplify.Dialogs.ZProgressHUD;

public abstract class BaseSingleFragment extends Fragment{

    private String TAG = BaseFragment.class.getSimpleName();

    protected View view;
    private boolean isLoaded;
    private boolean isCreateView;
    public boolean isVisible;
    protected ZProgressHUD dialog;//等待对话框
    public int INT_TAG = 0;
    public int page = 0;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //懒加载onVisible()
        if(getUserVisibleHint()){
            onVisible();
        }else {
            onInvisible();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //视图为空的时候才创建
        if (view==null) {
            // The view is inflated only while view is null, so a fragment that recreates its view
            // reuses the first one, and initView and initListener run once per instance.
            view = inflater.inflate(setXml(),null,false);
            isCreateView = true;
            dialog = new ZProgressHUD(getActivity());
            initView();
            initListener();
            // This covers the case where setUserVisibleHint(true) arrived before the view existed.
            // That earlier onVisible call skipped lazyLoad because isCreateView was still false.
            onVisible();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void onVisible(){
        isVisible =true;
        // This check comes before the load block, so the first visible call loads without
        // refreshing, and each later visible call refreshes.
        if (isLoaded){//如果 进行过懒加载
            refreshLoad();//就刷新加载
        }
        if (!isLoaded && isCreateView && getUserVisibleHint()) {
            isLoaded = true;
            lazyLoad();
        }
    }

    protected void onInvisible(){
        isVisible =false;
    }


    protected abstract int setXml();

    /**
     * 初始化赋值findViewById
     */
    protected abstract void initView();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    /**
     * 初始化加载数据
     */
    protected abstract void lazyLoad();

    protected void refreshLoad(){

    }

}
