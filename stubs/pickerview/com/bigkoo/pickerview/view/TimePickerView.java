// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves: only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器：按 setType 为年、月、日、时、分、秒中显示的每一项建一列滚轮，选项带各自的单位文字。
 * 初始为创建时的当前时间，未显示的项保持这个时间的值。确定时回调选中的时间并关闭。
 */
public class TimePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final boolean[] type;
    private final String[] labels;
    private final OnTimeSelectListener listener;
    private final Calendar selected = Calendar.getInstance();
    private final NumberPicker[] columns = new NumberPicker[FIELDS.length];

    public TimePickerView(Context context, boolean[] type, String[] labels, OnTimeSelectListener listener) {
        this.context = context;
        this.type = type;
        this.labels = labels;
        this.listener = listener;
    }

    public void show() {
        LinearLayout row = PickerDialog.columnRow(context);
        for (int i = 0; i < FIELDS.length; i++) {
            columns[i] = null;
            if (type != null && i < type.length && type[i]) {
                columns[i] = PickerDialog.addColumn(row);
                final int column = i;
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        setField(column, min(column) + newVal);
                        // 年、月变了，日的天数跟着变
                        if (column < 2 && columns[2] != null) {
                            fillColumn(2);
                        }
                    }
                });
            }
        }
        for (int i = 0; i < FIELDS.length; i++) {
            if (columns[i] != null) {
                fillColumn(i);
            }
        }
        PickerDialog.show(context, "", row, new PickerDialog.OnConfirm() {
            @Override
            public void onConfirm(View v) {
                selected.set(Calendar.MILLISECOND, 0);
                if (listener != null) {
                    listener.onTimeSelect(selected.getTime(), v);
                }
            }
        });
    }

    private int min(int column) {
        return column == 0 ? START_YEAR : column == 2 ? 1 : 0;
    }

    private int max(int column) {
        switch (column) {
            case 0:
                return END_YEAR;
            case 1:
                return 11;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private void fillColumn(int column) {
        int low = min(column);
        int high = max(column);
        String label = column < labels.length && labels[column] != null ? labels[column] : "";
        String[] texts = new String[high - low + 1];
        for (int value = low; value <= high; value++) {
            // Calendar 的月份从 0 起，显示从 1 起
            texts[value - low] = (column == 1 ? value + 1 : value) + label;
        }
        PickerDialog.fill(columns[column], texts, selected.get(FIELDS[column]) - low);
        setField(column, low + columns[column].getValue());
    }

    /** 改年或月时先把日放到 1 号，避免月末日期滚到下个月，再取回不超过当月天数的日。 */
    private void setField(int column, int value) {
        if (column < 2) {
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[column], value);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[column], value);
        }
    }
}
