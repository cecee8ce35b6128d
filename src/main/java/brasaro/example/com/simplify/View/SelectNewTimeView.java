/*
 * Shows a titled date field whose text starts as the current time. The constructor inflates the
 * layout and reads the title, the colors and a date-type code from XML attributes. It turns that
 * one code into both a six-flag column array and a SimpleDateFormat pattern, so both follow the
 * same setting. A click on the whole view hands the flags to showPicker, and the public setters
 * and clear let callers replace the title, colors or content text later.
 */
package brasaro.example.com.simplify.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import brasaro.example.com.simplify.R;

public class SelectNewTimeView extends BaseInputView {
    /**
     * Date-type codes read from the st_date_type attribute: 1 means date only, and 2 means date
     * plus hours and minutes.
     */
    public final static int Y_M_D = 1;
    public final static int YMD_HM = 2;
    private Context context;
    private View view;
    private TextView title, dateText;
    private CallBack.RightSelectListener listener;
    /**
     * Pattern for the shown time. The constructor overwrites it from the date type before
     * showNowTime runs, so the first text already uses the chosen pattern.
     */
    private String dateFormat = "yyyy-MM-dd HH:mm";
    public ArrayList<String> list;
    public SelectNewTimeView(Context context, @Nullable AttributeSet attrs) {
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
        // A missing st_date_type attribute falls back to YMD_HM, which gives the full
        // date-and-time pattern.
        int type = typedArray.getInt(R.styleable.SelectTimeView_st_date_type, SelectNewTimeView.YMD_HM);
        // Declared final so the click listener below can capture it.
        final boolean[] types = getDateType(type);
        dateFormat = getDateFormat(type);
        // Recycled only after every attribute has been read, because a recycled TypedArray must
        // not be read again.
        typedArray.recycle();
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                showPicker(types);
            }

        });

        // Runs last because it needs both dateText and the dateFormat chosen above.
        showNowTime();

    }

    private void showPicker(final boolean[] types) {
    }

    /**
     * Returns six flags. Code 1 enables the first three, while 2 or any unrecognised code enables
     * the first five; the sixth is off in every case.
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

    /**
     * Formats the device's current time with dateFormat, so with YMD_HM the text has the shape
     * yyyy-MM-dd HH:mm.
     */
    private void showNowTime() {
        Calendar calendar = Calendar.getInstance();
        dateText.setText(getTime(calendar.getTime(), dateFormat));
    }

    /**
     * Builds a new formatter on each call, using the default locale.
     */
    private String getTime(Date date, String DateFormat) {
        SimpleDateFormat format = new SimpleDateFormat(DateFormat);
        return format.format(date);
    }

    /**
     * This and dontShowNowTime both replace the content with the same fixed prompt string.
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
     * Trimmed, so surrounding whitespace in set content is dropped. After clear this returns the
     * prompt string, not a date.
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
     * Maps the date-type code to a pattern: 1 gives yyyy-MM-dd, and 2 or any unrecognised code
     * gives yyyy-MM-dd HH:mm.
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
