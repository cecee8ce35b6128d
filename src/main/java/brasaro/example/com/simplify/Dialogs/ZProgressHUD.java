/*
 * Builds a modal loading dialog in code with the dialog style: a vertical, centred layout on a
 * translucent black background holding a spinner above a fixed loading label. A touch outside does
 * not dismiss it; the back key keeps the Dialog default.
 */
package brasaro.example.com.simplify.Dialogs;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

/**
 * description ：网络请求时的等待对话框
 */
public class ZProgressHUD extends android.app.Dialog {

    public ZProgressHUD(Context context) {
        super(context, R.style.dialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(40, 30, 40, 30);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(0xFFFFFFFF);
        layout.addView(text);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }
}
