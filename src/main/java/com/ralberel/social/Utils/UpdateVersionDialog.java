/*
 * Dialog that offers an app update, showing a description and, unless the update is forced, a
 * cancel button. Set setForceUpdate and setDescription before the first show(): onCreate calls
 * initView once and reads them then, and later changes are not reapplied. Button taps go to the
 * DialogListener as selLeft for cancel and selRight for update. The dialog does not dismiss
 * itself.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Dialogs.DialogListener;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be set through setListener before the user can tap a button, since onClick calls it
     * directly.
     */
    private DialogListener listener = null;

    private TextView tv_description;
    private Button bt_update_cancel;
    private Button btn_update;
    private boolean isForceUpdate = false;
    private String description = "";

    public UpdateVersionDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_dialog_layout);
        initView();
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void initView() {
        tv_description = findViewById(R.id.tv_description);
        bt_update_cancel = findViewById(R.id.bt_update_cancel);
        btn_update = findViewById(R.id.btn_update);
        bt_update_cancel.setOnClickListener(this);
        btn_update.setOnClickListener(this);
        // With a forced update the cancel button is removed from the layout, leaving only the
        // update action.
        if (isForceUpdate) {
            bt_update_cancel.setVisibility(View.GONE);
        } else {
            bt_update_cancel.setVisibility(View.VISIBLE);
        }
        tv_description.setText(description);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update_cancel:
                listener.selLeft();
                break;
            case R.id.btn_update:
                listener.selRight();
                break;
        }
    }
}
