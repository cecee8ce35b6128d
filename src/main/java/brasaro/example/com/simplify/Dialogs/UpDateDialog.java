/*
 * One-button dialog showing a title, a content heading and content text. Text passed to the
 * constructor is stored and written to the views in onCreate, after setContentView creates them.
 * Tapping the button dismisses the dialog and then calls selLeft on the listener, if one is set;
 * selRight is never called.
 */
package brasaro.example.com.simplify.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import brasaro.example.com.simplify.R;

public class UpDateDialog extends Dialog  implements View.OnClickListener{

    private TextView title = null;
    private TextView content = null;
    private TextView contentTitle = null;
    private DialogListener listener = null;
    private TextView ok = null;

    private String titleText = "";
    private String contentText = "";
    private String contentTitleT = "";

    public UpDateDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The middle argument is the heading and the last argument is the body.
     */
    public UpDateDialog(@NonNull Context context, String title, String contentTitle, String content) {
        super(context, R.style.dialog);
        this.titleText = title;
        this.contentText = content;
        this.contentTitleT = contentTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog);
        initView();
    }

    private void initView(){
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        contentTitle = findViewById(R.id.dialog_content_title);
        title.setText(titleText);
        content.setText(contentText);
        contentTitle.setText(contentTitleT);

        ok = findViewById(R.id.btn_ok);
        ok.setOnClickListener(this);
    }

    public void setListener(DialogListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only ok has this dialog registered as its click listener, so no id check is needed here.
        this.dismiss();
        if (listener != null){
            listener.selLeft();
        }
    }


}
