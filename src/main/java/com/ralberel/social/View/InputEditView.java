/*
 * Input view backed by one inflated EditText. The base class's title maps to the EditText hint and
 * its content maps to the text. Colour setters take colour strings, and getContentText returns the
 * text trimmed.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.BaseInputView;

public class InputEditView extends BaseInputView {
    private View view;
    private EditText editText;

    public InputEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // inflate attaches the layout to this view and returns this view as the root, so
        // findViewById searches the new children.
        view = inflate(context, R.layout.input_edit_view,this);
        editText = view.findViewById(R.id.input_detail);
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setTitleText(String text) {
        editText.setHint(text);
    }

    @Override
    public void setTitleColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        editText.setHintTextColor(Color.parseColor(color));
    }

    @Override
    public void setContentText(String text) {
        editText.setText(text);
    }

    @Override
    public void setContentColor(String color) {
        editText.setTextColor(Color.parseColor(color));
    }

    @Override
    public String getContentText() {
        // Trimming means text that is only whitespace reads back as an empty string.
        return editText.getText().toString().trim();
    }
}
