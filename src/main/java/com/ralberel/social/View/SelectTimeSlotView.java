/*
 * Input view with a title and two tappable text fields that hold a start time and an end time.
 * Both fields share one click listener, which opens a picker tagged START or END so the selection
 * callback knows which field to fill. The type read in the constructor chooses both the visible
 * picker columns and the date pattern, and both are recomputed each time the picker opens.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.ralberel.social.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import brasaro.example.com.simplify.View.BaseInputView;

public class SelectTimeSlotView extends BaseInputView {
    /**
     * 输入框类型，从xml属性值获取，默认值为YMD_HM
     */
    private int type = 2;
    public final static int Y_M_D = 1;
    public final static int YMD_HM = 2;

    private final int START = 1;
    private final int END = 2;
    private TextView startTime;
    private TextView endTime;
    private TextView titleV;
    private Context context;
    /**
     * This initial pattern is replaced by getDateFormat before any picker opens, so only patterns
     * returned by getDateFormat reach the text fields.
     */
    private String dateFormat ="yyyy HH:mm";
    private View view;

    public SelectTimeSlotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        view = inflate(context,R.layout.select_time_slot_view,this);
        startTime = view.findViewById(R.id.start_time);
        endTime = view.findViewById(R.id.end_time);
        titleV = view.findViewById(R.id.tv_title);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.SelectTimeSlotView);          //获得属性
        // Positions 0 and 1 of the SelectTimeSlotView styleable give the title and the type; type
        // defaults to 2 (YMD_HM) when it is not set.
        String title = typedArray.getString(0);
        titleV.setText(title);
        type = typedArray.getInt(1,2);
        typedArray.recycle();

        startTime.setOnClickListener(listener);
        endTime.setOnClickListener(listener);
    }


    private OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.start_time:
                    showPicker(START);
                    break;
                case R.id.end_time:
                    showPicker(END);
                    break;
            }
        }
    };

    private void showPicker(final int timeType){
        boolean[] dateType = getDateType(type);
        // Stored in the field so the callback, which runs later, formats with the pattern chosen
        // when this picker opened.
        dateFormat = getDateFormat(type);
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                String time = getTime(date,dateFormat);
                // timeType is captured as final, so each picker instance writes to the field that
                // opened it.
                if(timeType == START){
                    startTime.setText(time);
                }else if(timeType == END){
                    endTime.setText(time);
                }
            }
        });
        timePickerBuilder.setType(dateType)
        .setLabel("年","月","日","时","分","")
        .build().show();
    }

    @Override
    public void setContentText(String str) {

    }

    @Override
    public String getContentText() {
        // With Y_M_D, values shaped like yyyy-MM-dd join into yyyy-MM-dd-yyyy-MM-dd. Because the
        // pattern also contains hyphens, splitting on the first hyphen does not separate start
        // from end.
        return startTime.getText().toString()+ "-"+endTime.getText().toString();
    }

    public String getFormContentText() {
        return startTime.getText().toString();
    }

    public String getEndContentText() {
        // Also shows the end value as a short toast each time it is read.
        Toast.makeText(context,endTime.getText().toString(),Toast.LENGTH_SHORT).show();
        return endTime.getText().toString();
    }

    @Override
    public void setContentColor(String str) {
        startTime.setTextColor(Color.parseColor(str));
        endTime.setTextColor(Color.parseColor(str));
    }

    @Override
    public void setTitleText(String str) {
        titleV.setText(str);
    }

    @Override
    public void setTitleColor(String str) {
        titleV.setTextColor(Color.parseColor(str));
    }

    /**
     * 根据输入框类型返回选择器显示的列
     * @param type 输入框类型
     * @return 年、月、日、时、分、秒各列是否显示
     */
    private boolean[] getDateType(int type){
        // Any value other than 1 gets the same columns as YMD_HM.
        switch (type){
            case Y_M_D:
                return new boolean[]{true, true, true, false, false, false};
            case YMD_HM:
                return new boolean[]{true, true, true, true, true, false};
            default:
                return new boolean[]{true, true, true, true, true, false};
        }
    }
        private String getTime(Date date,String format) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(date);
        }

        private String getDateFormat(int type){
            // Unknown types fall back to the YMD_HM pattern, which keeps the pattern in step with
            // the columns from getDateType.
            switch (type){
                case Y_M_D:
                    return "yyyy-MM-dd";
                case YMD_HM:
                    return "yyyy-MM-dd HH:mm";
                default:
                    return "yyyy-MM-dd HH:mm";
            }
        }

}
