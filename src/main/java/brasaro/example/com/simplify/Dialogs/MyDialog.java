/*
 * Two-button message dialog with a title and a body. Text passed to a constructor is stored and
 * only applied in onCreate, because the views exist only after setContentView. The five-argument
 * constructor also relabels and recolours both buttons. A click dismisses the dialog, then reports
 * the ok button through selLeft and the cancel button through selRight, if a listener is set.
 */
package brasaro.example.com.simplify.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

public class MyDialog extends Dialog implements View.OnClickListener {

    private TextView title = null;
    private TextView content = null;
    private DialogListener listener = null;
    private TextView ok = null;
    private TextView canel = null;
    private String left = "";
    private String right = "";

    private String titleText = "";
    private String contentText = "";

    private boolean isCustom = false;

    /**
     * This keeps the default theme and leaves the title and content texts empty.
     */
    public MyDialog(@NonNull Context context) {
        super(context);
    }

    public MyDialog(@NonNull Context context, String title, String content) {
        super(context, R.style.dialog);
        this.titleText = title;
        this.contentText = content;
    }

    public MyDialog(@NonNull Context context, String title, String content, String left,String right) {
        super(context, R.style.dialog);
        // This marks that onCreate should apply the button labels, since ok and canel are still
        // null at this point.
        isCustom = true;
        this.titleText = title;
        this.contentText = content;
        this.left = left;
        this.right = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout2);
        initView();
        if (isCustom){
            // customBtn writes to the button views found by initView, so it can only be called
            // after the dialog has been created.
            customBtn(left,right);
        }
    }

    private void initView(){
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        title.setText(titleText);
        content.setText(contentText);

        ok = findViewById(R.id.btn_ok);
        canel = findViewById(R.id.btn_cancel);
        ok.setOnClickListener(this);
        canel.setOnClickListener(this);
    }

    public void setListener(DialogListener listener){
        this.listener = listener;
    }

    public void customBtn(String left,String right){
        ok.setText(left);
        canel.setText(right);
        ok.setTextColor(Color.parseColor("#218AEA"));
        canel.setTextColor(Color.parseColor("#218AEA"));
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the callback, so a click still closes it when no listener
        // is set.
        this.dismiss();
        int id = view.getId();
        if (id == R.id.btn_ok){
            if (listener != null){
                listener.selLeft();
            }
        } else if (id == R.id.btn_cancel && listener != null){
            listener.selRight();
        }
    }


}
