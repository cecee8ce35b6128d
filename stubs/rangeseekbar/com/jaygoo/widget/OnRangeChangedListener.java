// Stand-in for RangeSeekBar 3.x (com.jaygoo.widget), which no registry here serves: only what this app calls.
package com.jaygoo.widget;

/**
 * 拖动滑块的回调：按下某个滑块、拖动中范围变化、松手。
 */
public interface OnRangeChangedListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
}
