/*
 * Shows a toast with a custom inflated layout instead of the platform's default look. A ToastUtils
 * holds one Toast plus its view and message TextView. The nested builder collects message, gravity
 * and duration, then writes them onto that holder in build(). Callers then call show().
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ralberel.social.R;

public class ToastUtils {

    public Toast mToast;
    public View myToastView;
    public TextView mTextView;

    public ToastUtils(Context context) {
        mToast = new Toast(context);
        myToastView = LayoutInflater.from(context).inflate(R.layout.mytoast_layout_layout, null);
        mTextView = (TextView) myToastView.findViewById(R.id.message);

    }

    /**
     * Defaults are a short toast centred on screen; any setter can be skipped.
     */
    public static class ToastBuilder {
        private Context mContext;
        private int gravity = Gravity.CENTER;
        private int duration = Toast.LENGTH_SHORT;
        private String message;
        private ToastUtils toastUtils;

        public ToastBuilder(Context context) {
            this.mContext = context;
        }

        public ToastBuilder setMessage(String message) {
            this.message = message;

            return this;
        }
        /**
         * 能产生如下效果
         * 例如：设置为Gravity.TOP;则吐丝位置在顶部
         *
         * @param gravity
         * @return
         */
        public ToastBuilder setGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        public ToastBuilder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public ToastUtils build() {
            // The ToastUtils is created on the first build and reused, so calling build() again on
            // the same builder reconfigures and returns the same instance.
            if (null == toastUtils) {
                toastUtils = new ToastUtils(mContext);
            }
            toastUtils.mToast.setView(toastUtils.myToastView);
            // A null or empty message displays the literal text "null" instead of a blank toast.
            toastUtils.mTextView.setText(message == null || message.isEmpty() ? "null" : message);
            toastUtils.mToast.setDuration(duration);
            // Offsets are zero, so the toast sits exactly at the chosen gravity.
            toastUtils.mToast.setGravity(gravity, 0, 0);

            return toastUtils;
        }
    }


    public void show() {
        mToast.show();
    }
}
