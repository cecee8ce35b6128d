/*
 * Read-only view showing a heading, two field labels and two content texts. Its labels come from
 * layout attributes, and its content is set through setInput1 and setInput2. The BaseInputView
 * overrides do nothing, and getContentText returns null.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.BaseInputView;

public class MultInputShowView extends BaseInputView {
    private View view;
    private TextView miv_title;
    private TextView miv_input_title1;
    private TextView miv_input_title2;
    private TextView content1,content2;

    public MultInputShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.mult_input_show,this);

        miv_title = view.findViewById(R.id.miv_title);
        miv_input_title1 = view.findViewById(R.id.miv_input_title1);
        miv_input_title2 = view.findViewById(R.id.miv_input_title2);
        content1 = view.findViewById(R.id.detail_input);
        content2 = view.findViewById(R.id.detail_input2);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MultInputShowView);
        // The heading and the two labels come from attributes at indexes 4, 0 and 2 of the
        // MultInputShowView styleable. getString gives null when an attribute is absent.
        String title = typedArray.getString(4);
        String title1 = typedArray.getString(0);
        String title2 = typedArray.getString(2);
        typedArray.recycle();
        miv_title.setText(title);
        miv_input_title1.setText(title1);
        miv_input_title2.setText(title2);
    }

    /**
     * setInput1 fills detail_input and setInput2 fills detail_input2, the same ids that
     * MultInputView uses for its editable fields.
     */
    public void setInput1(String content){
        content1.setText(content);
    }

    public void setInput2(String content){
        content2.setText(content);
    }

    /**
     * These overrides have empty bodies, so the base class title and content API has no effect on
     * this view.
     */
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
