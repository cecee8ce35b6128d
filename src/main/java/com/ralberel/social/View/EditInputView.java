/*
 * Input view built on BaseInputView. Its constructor calls an empty init, every override does
 * nothing, and getContentText always returns null.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import brasaro.example.com.simplify.View.BaseInputView;

public class EditInputView extends BaseInputView {

    public EditInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

    }

    @Override
    public void setTitleText(String text) {

    }

    @Override
    public void setTitleColor(String color) {

    }

    @Override
    public void setContentText(String text) {

    }

    @Override
    public void setContentColor(String color) {

    }

    @Override
    public String getContentText() {
        return null;
    }
}
