/*
 * Shows a titled date field that the user taps to pick a date or time. The constructor reads the
 * title, the colors and a date-type code from XML attributes. That code picks both the picker's
 * visible columns and the SimpleDateFormat pattern, so the picked value and its text match. The
 * field starts with the current time. Each tap builds and shows a new TimePickerView, and a chosen
 * date is formatted, shown in the field and passed as a string to the optional listener.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import brasaro.example.com.simplify.R;

public class SelectTimeView extends BaseInputView {
    /**
     * Date-type codes read from st_date_type: 1 selects date only, and 2 adds hours and minutes.
     */
    public final static int Y_M_D = 1;
    public final static int YMD_HM = 2;
    private Context context;
    private View view;
    private TextView title, dateText;
    /**
     * Optional. When it is null, a pick still updates the text but nothing is notified.
     */
    private CallBack.RightSelectListener listener;
    private String dateFormat = "yyyy-MM-dd HH:mm";

    public SelectTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setBackgroundColor(Color.parseColor("#ffffff"));
        view = inflate(context, R.layout.select_time_view, this);
        title = (TextView) view.findViewById(R.id.date_title);
        dateText = (TextView) view.findViewById(R.id.date_text);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectTimeView);
        title.setText(typedArray.getString(R.styleable.SelectTimeView_st_title));
        title.setTextColor(typedArray.getColor(R.styleable.SelectTimeView_st_titleColor, Color.parseColor("#333333")));
        dateText.setTextColor(typedArray.getColor(R.styleable.SelectTimeView_st_contentColor, Color.parseColor("#666666")));
        // A missing attribute falls back to YMD_HM, so the picker shows five columns and the text
        // includes the time.
        int type = typedArray.getInt(R.styleable.SelectTimeView_st_date_type, YMD_HM);
        final boolean[] types = getDateType(type);
        dateFormat = getDateFormat(type);
        // Recycled only after all attribute reads, since a recycled TypedArray must not be read.
        typedArray.recycle();
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showPicker(types);
            }

        });

        // Fills the field before any pick, using the dateFormat chosen just above.
        showNowTime();

    }

    /**
     * Builds a fresh picker on every tap, using the flags that the constructor captured.
     */
    private void showPicker(final boolean[] types) {
        // The callback formats the picked date with dateFormat, writes it to the field and then
        // sends that same string to the listener. The six labels pair with the six type flags, and
        // the empty last label belongs to the sixth column, which getDateType always turns off.
        TimePickerView timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String d = getTime(date, dateFormat);
                dateText.setText(d);
                if (listener != null) {
                    listener.SelectOn(d);
                }
            }
        })
                .setType(types)
                .setLabel("年", "月", "日", "时", "分", "")
                .build();
        timePicker.show();
    }

    /**
     * Code 1 yields {true,true,true,false,false,false}, showing only the first three columns. Code
     * 2 or any other value shows the first five.
     */
    private boolean[] getDateType(int state) {
        boolean[] date = new boolean[]{true, true, true, true, true, false};
        switch (state) {
            case Y_M_D:
                date = new boolean[]{true, true, true, false, false, false};
                break;
            case YMD_HM:
                date = new boolean[]{true, true, true, true, true, false};
                break;
            default:
                date = new boolean[]{true, true, true, true, true, false};

        }
        return date;
    }


    public void setListener(CallBack.RightSelectListener listener) {
        this.listener = listener;
    }

    private void showNowTime() {
        Calendar calendar = Calendar.getInstance();
        dateText.setText(getTime(calendar.getTime(), dateFormat));
    }

    /**
     * A new SimpleDateFormat is created on each call, using the default locale.
     */
    private String getTime(Date date, String DateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(DateFormat);
        return format.format(date);
    }

    /**
     * Sets the fixed prompt string, the same text that dontShowNowTime writes.
     */
    public void clear() {
        dateText.setText("选择日期");
    }

    public void dontShowNowTime() {
        dateText.setText("选择日期");
    }

    @Override
    public void setTitleText(String s) {
        title.setText(s);
    }

    @Override
    public void setTitleColor(String color) {
        title.setTextColor(Color.parseColor(color));
    }

    /**
     * Returns trimmed text. After clear, this is the prompt string rather than a formatted date.
     */
    @Override
    public String getContentText() {
        return dateText.getText().toString().trim();
    }

    @Override
    public void setContentColor(String color) {
        dateText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setContentText(String content) {
        dateText.setText(content);
    }


    /**
     * 1 maps to yyyy-MM-dd, and 2 or any unrecognised code maps to yyyy-MM-dd HH:mm, matching the
     * column choice in getDateType.
     */
    private String getDateFormat(int i) {
        String dateFormat = "yyyy-MM-dd HH:mm";
        switch (i) {
            case Y_M_D:
                dateFormat = "yyyy-MM-dd";
                break;
            case YMD_HM:
                dateFormat = "yyyy-MM-dd HH:mm";
                break;
            default:
                dateFormat = "yyyy-MM-dd HH:mm";

        }
        return dateFormat;
    }
}
