/*
 * Abstract MVP activity base that binds a presenter to the activity and implements BaseIView with
 * a toast and a ZProgressHUD dialog. onCreate runs a fixed order: status-bar icons on API 23+,
 * setContentView(creatXml()), creatPresenter() cast to P with attachView(this), dialog creation,
 * then init(), initView() and initListener(). onDestroy dismisses and clears the dialog and
 * detaches the presenter before calling super. showLoading and dimissLoading therefore depend on a
 * dialog that exists only between onCreate and onDestroy.
 */
package brasaro.example.com.simplify.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import brasaro.example.com.simplify.Dialogs.ZProgressHUD;

/**
 * description ：MvpActivity
 * 统一接口约束Activity, 在顶层完成, 这一层Activity将View的主要业务逻辑完成
 */

public abstract class BaseMVPActivity<P extends BasePresenter> extends AppCompatActivity implements BaseIView{

    /**
     * description : creatXml()用于指定布局id;
     * init()布局前的初始化;
     * initView()用于初始化控件;
     * initListener()用于完成视图与逻辑绑定;
     * creatPresenter()用于完成Presnter和View接口的绑定;
     * Click(View view)点击回调;
     **/

    protected abstract  int creatXml();
    protected abstract void init();
    protected abstract void initView();
    protected abstract void initListener();
    public abstract BasePresenter creatPresenter();
    protected ZProgressHUD dialog;
    //泛型Presenter
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(creatXml());
        //初始化Presenter
        presenter = (P) creatPresenter();
        //绑定View与Presenter
        presenter.attachView(this);
        // The dialog is created after attachView, so it is still null while attachView runs.
        dialog = new ZProgressHUD(this);
        init();
        initView();
        initListener();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void dimissLoading() {
        dialog.dismiss();
    }

    //统一全局状态栏处理
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void setStatusBarColor(int color){
        // setStatusBarColor only takes effect once FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, and
        // both need API 21.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }

    @Override
    protected void onDestroy() {
        dialog.dismiss();
        dialog = null;
        //移除绑定
        presenter.detachView();
        super.onDestroy();
    }

    //点击回调全局
    public void Click(View view){
    }
}
