/*
 * Shows a dialog with a title, content text and a single confirm button. The texts come from the
 * constructor and are applied once onCreate inflates the layout. Pressing the button dismisses the
 * dialog and then calls the listener's selLeft, if a listener was set.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Dialogs.DialogListener;

public class CustomDialog extends Dialog implements View.OnClickListener{

    private TextView title = null;
    private TextView content = null;
    private DialogListener listener = null;
    private TextView ok = null;
    private TextView contentTitle = null;
    private String titleText = "";
    private String contentText = "";


    /**
     * With this constructor, title and content stay as empty strings.
     */
    public CustomDialog(@NonNull Context context) {
        super(context);
    }

    public CustomDialog(@NonNull Context context, String titleText, String contentText) {
        super(context);
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customialog_layout);

        // initView needs setContentView to have run first, since findViewById searches the
        // inflated layout.
        initView();
    }

    private void initView(){
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);
        title.setText(titleText);
        content.setText(contentText);
        ok = findViewById(R.id.btn_ok);
        ok.setText("确定");
        ok.setOnClickListener(this);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        dismiss();

        if(listener != null){
            listener.selLeft();
        }
    }
}
