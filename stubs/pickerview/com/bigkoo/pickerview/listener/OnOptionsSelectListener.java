// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), which no registry here serves: only what this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** 条件选择器确定时回调三列的选中位置（未显示的列为 0）。 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
