/*
 * Full-width popup with two option buttons and a cancel button. The button labels come from the
 * first two entries of the array passed in. A tap on option 0 or 1 reports that index through the
 * listener and then closes the popup; cancel only closes it.
 */
package brasaro.example.com.simplify.Dialogs;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import brasaro.example.com.simplify.R;
import brasaro.example.com.simplify.View.CallBack;

public class PhotoPopupWindow extends PopupWindow {

    private View view;
    private CallBack.SelectOnListener listener = null;//选择回调
    private Button fisrt = null;
    private Button scend = null;
    /**
     * The array must hold at least two labels, because initView reads indices 0 and 1.
     */
    private String[] list = new String[]{};
    private Context context;

    public PhotoPopupWindow(Context context,String[] list) {
        super(context);
        this.list = list;
        this.context = context;
        // The click handlers read listener only at tap time, so setListener can be called any time
        // before the user taps an option.
        this.initView();
    }

    private void initView(){
        view = View.inflate(context, R.layout.pop_photo_dialog,null);
        this.setContentView(view);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置按钮
        fisrt = view.findViewById(R.id.icon_btn_first);
        scend = view.findViewById(R.id.icon_btn_scend);
        //设置背景
        this.setBackgroundDrawable(new BitmapDrawable());

        fisrt.setText(this.list[0]);
        fisrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 matches list[0], so the caller can map the index back to its own array.
                listener.SelectOn(0);
                PhotoPopupWindow.this.dismiss();
            }
        });
        scend.setText(this.list[1]);
        scend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.SelectOn(1);
                PhotoPopupWindow.this.dismiss();
            }
        });
        view.findViewById(R.id.icon_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoPopupWindow.this.dismiss();
            }
        });
    }

    public void setListener(CallBack.SelectOnListener listener){
        this.listener = listener;
    }
}
