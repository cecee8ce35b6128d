/*
 * Abstract activity base that fixes the startup order: onCreate sets the layout from setXml(),
 * creates the ZProgressHUD dialog, and requests dark status-bar icons on API 23 and above. Only
 * after that does it call initView(), so subclasses can find views and use dialog there.
 */
package brasaro.example.com.simplify.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import brasaro.example.com.simplify.Dialogs.ZProgressHUD;

/**
 * description ：标准化Activity
 */

public abstract  class BaseActivity extends AppCompatActivity {

    protected ZProgressHUD dialog;
    /**
     * description : setXml()用于指定布局;
     * initView()用于完成视图与逻辑绑定;
     * Click(View view)点击回调;
     **/

    protected abstract int setXml();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setXml());
        dialog = new ZProgressHUD(BaseActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
    }

    //全局点击
    public void Click(View view){}
}
