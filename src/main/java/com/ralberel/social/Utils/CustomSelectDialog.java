/*
 * Shows a two-button dialog with an optional title and content. Texts and button labels come from
 * the constructor and are applied in initView after the layout is set. Either button dismisses the
 * dialog first and then calls the listener: btn_ok calls selLeft and btn_cancel calls selRight.
 * setContentSize must be called before the dialog is first shown for the size to take effect.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Dialogs.DialogListener;

public class CustomSelectDialog extends Dialog implements View.OnClickListener {

    private TextView title = null;
    private TextView content = null;
    private DialogListener listener = null;
    private TextView ok = null;
    private TextView canel = null;
    private String left = "";
    private String right = "";
    private String titleText = "";
    private String contentText = "";

    /**
     * Content text size in sp; 0 keeps the layout's own size.
     */
    private int contentSize = 0;


    public CustomSelectDialog(@NonNull Context context, String titleText, String contentText, String left, String right) {
        super(context, R.style.dialog);
        this.titleText = titleText;
        this.contentText = contentText;
        this.left = left;
        this.right = right;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog2_layout);

        initView();
    }

    private void initView(){
        title = findViewById(R.id.dialog_title);
        content = findViewById(R.id.dialog_content);

        // For example, setContentSize(18) before showing gives 18 sp content text, while 0 skips
        // this step.
        if(contentSize != 0){
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        }

        // An empty title or content string hides that view, so passing "" gives a dialog without
        // it. titleText and contentText must not be null, since equals is called on them.
        if(titleText.equals("")){
            title.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.VISIBLE);
            title.setText(titleText);
        }

        if(contentText.equals("")){
            content.setVisibility(View.GONE);
        }else{
            content.setVisibility(View.VISIBLE);
            content.setText(contentText);
        }

        ok = findViewById(R.id.btn_ok);
        canel = findViewById(R.id.btn_cancel);
        // ok shows the left label and canel the right label, matching selLeft and selRight in
        // onClick.
        ok.setText(left);
        canel.setText(right);

        ok.setOnClickListener(this);
        canel.setOnClickListener(this);
    }

    public void setContentSize(int contentSize) {
        this.contentSize = contentSize;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        // The dialog is dismissed before the listener runs, whichever button was pressed; any
        // other clicked id only dismisses.
        dismiss();

        switch (v.getId()){
            case R.id.btn_ok:
                if(listener != null){
                    listener.selLeft();
                }
                break;

            case R.id.btn_cancel:
                if(listener != null){
                    listener.selRight();
                }
                break;
        }
    }
}
