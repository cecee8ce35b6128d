/*
 * Abstract fragment base that inflates the layout from setXml(), creates a dialog, and calls
 * initView() on every view creation. The before() and single() hooks run only the first time,
 * before and after initView() respectively. The counter number drives this: it starts at 1 and
 * goes up after each onCreateView.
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

/**
 * description ：基础Fragment
 */

public abstract class BaseFragment extends Fragment {

    private int number = 1;
    protected View view;
    protected ZProgressHUD dialog;

    //布局XML
    protected abstract int setXml();
    //各个逻辑初始化
    protected  abstract void initView();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the root element's layout params are not
        // resolved against the container.
        view = inflater.inflate(setXml(),null,false);
        dialog = new ZProgressHUD(getActivity());
        if(number == 1){
            before();
        }
        initView();
        if(number == 1){
            single();
        }
        number++;
        return view;
    }

    @Override
    public View getView() {
        return view;
    }

    //第一次, 在initView前运行此方法, eg:网络请求之类
    protected void before(){

    }
    //第一次, 在initView后运行此方法
    protected void single(){

    }
}
