/*
 * Titled pair of EditTexts, configured from MultInputView layout attributes. Each field gets a
 * hint, a hint colour and a minimum height from the attributes, with fallbacks. The getters return
 * each field's trimmed text, and the setters replace it.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberel.social.R;

import brasaro.example.com.simplify.Utils.ScreenUtil;

public class MultInputView extends LinearLayout {
    private TextView miv_title;
    private EditText input_detail1,input_detail2;
    private View view;

    public MultInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.mult_input_view,this);

        miv_title = view.findViewById(R.id.miv_title);
        input_detail1 = view.findViewById(R.id.detail_input);
        input_detail2 = view.findViewById(R.id.detail_input2);

        //设定属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.MultInputView);
        // Attribute indexes follow the MultInputView styleable: 6 is the title, 2 and 3 set the
        // first field's hint and colour, 4 and 5 set the second's, and 0 and 1 set the minimum
        // heights.
        miv_title.setText(typedArray.getString(6));
        //input1
        input_detail1.setHint(typedArray.getString(2));
        // Without a hint colour attribute, the field falls back to grey #999999.
        input_detail1
                .setHintTextColor(typedArray.getColor(3,
                        Color.parseColor("#999999")));
        //input2
        input_detail2.setHint(typedArray.getString(4));
        input_detail2
                .setHintTextColor(typedArray.getColor(5,
                        Color.parseColor("#999999")));

        // The default minimum height is 50dp converted to pixels, so it scales with screen
        // density.
        float defaultHeight = ScreenUtil.dpToPx(context,50);
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        int minHeight1 = (int) typedArray.getDimension(0,defaultHeight);
        int minHeight2 = (int) typedArray.getDimension(1,defaultHeight);
        input_detail1.setMinHeight(minHeight1);
        input_detail2.setMinHeight(minHeight2);

        // Recycling comes after the last attribute read, since a recycled TypedArray must not be
        // accessed again.
        typedArray.recycle();
    }

    public String getInput1(){
        // Returns the trimmed text, so input that is only whitespace reads as an empty string.
        return input_detail1.getText().toString().trim();
    }

    public String getInput2(){
        return input_detail2.getText().toString().trim();
    }

    public void setInput1(String input){
        input_detail1.setText(input);
    }

    public void setInput2(String input){
        input_detail2.setText(input);
    }
}
