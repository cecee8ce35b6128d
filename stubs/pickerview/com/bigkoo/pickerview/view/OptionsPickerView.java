// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves: only what this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

/**
 * 条件选择器：最多三列滚轮。setPicker 的各列联动（第二列取第一列选中项下的子列表，第三列同理），
 * setNPicker 的各列互不相关。选项文字为各项的 toString()。确定时回调各列选中位置并关闭。
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;

    private boolean linked = true;
    private List<T> items1;
    private List<List<T>> linkedItems2;
    private List<List<List<T>>> linkedItems3;
    private List<T> items2;
    private List<T> items3;
    private final int[] selected = new int[3];
    private final NumberPicker[] columns = new NumberPicker[3];

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items1 = options1;
        linkedItems2 = options2;
        linkedItems3 = options3;
        items2 = null;
        items3 = null;
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        items1 = options1;
        items2 = options2;
        items3 = options3;
        linkedItems2 = null;
        linkedItems3 = null;
    }

    public void setSelectOptions(int option1, int option2) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = 0;
    }

    public void show() {
        LinearLayout row = PickerDialog.columnRow(context);
        for (int i = 0; i < 3; i++) {
            columns[i] = null;
            if (hasColumn(i)) {
                columns[i] = PickerDialog.addColumn(row);
                final int column = i;
                columns[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        selected[column] = newVal;
                        if (linked) {
                            // 上级换了，下级回到第一项
                            for (int j = column + 1; j < 3; j++) {
                                selected[j] = 0;
                            }
                            refreshColumns(column + 1);
                        }
                    }
                });
            }
        }
        refreshColumns(0);
        PickerDialog.show(context, title, row, new PickerDialog.OnConfirm() {
            @Override
            public void onConfirm(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(selectedAt(0), selectedAt(1), selectedAt(2), v);
                }
            }
        });
    }

    private boolean hasColumn(int column) {
        switch (column) {
            case 0:
                return true;
            case 1:
                return linked ? linkedItems2 != null : items2 != null;
            default:
                return linked ? linkedItems2 != null && linkedItems3 != null : items2 != null && items3 != null;
        }
    }

    private int selectedAt(int column) {
        // 以滚轮当前值为准（代码设置的值不会触发 onValueChange）
        return hasColumn(column) ? columns[column].getValue() : 0;
    }

    /** 当前选中项下第 column 列的选项，没有时为 null。 */
    private List<T> columnItems(int column) {
        if (column == 0) {
            return items1;
        }
        if (!linked) {
            return column == 1 ? items2 : items3;
        }
        if (column == 1) {
            return itemAt(linkedItems2, selected[0]);
        }
        return itemAt(itemAt(linkedItems3, selected[0]), selected[1]);
    }

    private static <E> E itemAt(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** 从第 from 列起重新填入选项，选中位置超出新选项时取最近的一项。 */
    private void refreshColumns(int from) {
        for (int i = from; i < 3; i++) {
            if (columns[i] == null) {
                continue;
            }
            List<T> items = columnItems(i);
            int size = items == null ? 0 : items.size();
            selected[i] = Math.max(0, Math.min(selected[i], size - 1));
            String[] texts = new String[size];
            for (int k = 0; k < size; k++) {
                texts[k] = String.valueOf(items.get(k));
            }
            PickerDialog.fill(columns[i], texts, selected[i]);
        }
    }
}
