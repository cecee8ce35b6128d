/*
 * Shows a centred short toast with a custom layout, cancelling the previous one first. Rapid calls
 * therefore replace the message rather than queue several. A fresh view and Toast are built every
 * call, and the static fields keep only the latest.
 */
package com.ralberel.social.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.R;

public class ToastView {
    private static Toast toast;
    private static TextView tv_tipContent;

    @SuppressLint("InflateParams")
    public static void show(Context context, String text) {
        View toastView = LayoutInflater.from(context).inflate(R.layout.toast_view, null, false);
        tv_tipContent = toastView.findViewById(R.id.tv_tipContent);
        // Cancels the toast still on screen from the last call, if any.
        if (toast != null) {
            toast.cancel();
        }
        tv_tipContent.setText(text);
        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
