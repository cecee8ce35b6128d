/*
 * A modal loading dialog built from R.layout.dialog_loading with the R.style.dialog theme. Each
 * getInstance call creates a new dialog, so callers keep the reference in order to dismiss it.
 */
package com.ralberel.social.Utils;

import android.app.Dialog;
import android.content.Context;

import com.ralberel.social.R;

/**
 * 网络请求时的加载框。
 */
public class LoadingAlertDialog extends Dialog {

    public static LoadingAlertDialog getInstance(Context context) {
        // Leaves Dialog's default cancelable setting, so the back key can close this dialog.
        return new LoadingAlertDialog(context);
    }

    //cancelable 为 false 时返回键不能关闭
    public static LoadingAlertDialog getInstance(Context context, boolean cancelable) {
        LoadingAlertDialog dialog = new LoadingAlertDialog(context);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    private LoadingAlertDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        // A touch outside the dialog never dismisses it, whatever cancelable is set to.
        setCanceledOnTouchOutside(false);
    }
}
