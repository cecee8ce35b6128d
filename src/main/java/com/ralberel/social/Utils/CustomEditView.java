/*
 * EditText that reports the Back key to a BackListener before the input method handles it.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public class CustomEditView extends EditText {
    private BackListener listener ;


    public CustomEditView(Context context) {
        super(context);
    }

    public CustomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackListener(BackListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up of Back fires, so one press calls back once rather than for both down
        // and up.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP  && listener != null){
            listener.back(this);
        }
        // Returning false leaves the event unconsumed, so the input method and the view still
        // handle Back as usual.
        return false;
    }

    public interface BackListener{
        abstract void back(TextView view);
    }
}
