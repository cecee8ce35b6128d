// Stand-in for RangeSeekBar 3.x (com.jaygoo.widget), which no registry here serves: only what this app calls.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块范围条：一条横线上有左右两个圆形滑块，两滑块之间的线段高亮。
 * 按住某个滑块拖动即移动它（左滑块不越过右滑块，右滑块不越过左滑块，都不出范围），
 * 拖动中回调 onRangeChanged(isFromUser = true)。setProgress 只移动滑块，不回调。
 */
public class RangeSeekBar extends View {

    private static final int TRACK_COLOR = Color.parseColor("#FFDEDEDE");
    private static final int RANGE_COLOR = Color.parseColor("#FFD81E06");
    private static final int THUMB_BORDER_COLOR = Color.parseColor("#FFBDBDBD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;

    private float minValue = 0;
    private float maxValue = 100;
    private float leftValue = 0;
    private float rightValue = 100;
    /** 拖动中的滑块：0 无，-1 左，1 右。 */
    private int dragging;
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View receives the attributes here; the library's rsb_ XML attributes (mode, colours,
     * sizes, range) are not read, so the colours and thumb and track sizes stay fixed.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        trackHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    /** 设置可选范围，两个滑块收进新范围内。 */
    public void setRange(float min, float max) {
        // There is no check that max exceeds min here, unlike the library, which throws
        // IllegalArgumentException. With max <= min, valueToX takes the fraction as 0, so both
        // thumbs sit at the track start.
        minValue = min;
        maxValue = max;
        setProgress(leftValue, rightValue);
    }

    public void setProgress(float left, float right) {
        leftValue = clamp(Math.min(left, right), minValue, maxValue);
        rightValue = clamp(Math.max(left, right), minValue, maxValue);
        invalidate();
    }

    /** 范围的最大值。 */
    public float getMaxProgress() {
        return maxValue;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredHeight = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float valueToX(float value) {
        float span = maxValue - minValue;
        float fraction = span <= 0 ? 0 : (value - minValue) / span;
        return trackStart() + fraction * (trackEnd() - trackStart());
    }

    private float xToValue(float x) {
        float length = trackEnd() - trackStart();
        float fraction = length <= 0 ? 0 : clamp((x - trackStart()) / length, 0, 1);
        return minValue + fraction * (maxValue - minValue);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float leftX = valueToX(leftValue);
        float rightX = valueToX(rightValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(TRACK_COLOR);
        canvas.drawRect(trackStart(), cy - trackHeight / 2, trackEnd(), cy + trackHeight / 2, paint);
        paint.setColor(RANGE_COLOR);
        canvas.drawRect(leftX, cy - trackHeight / 2, rightX, cy + trackHeight / 2, paint);
        drawThumb(canvas, leftX, cy);
        drawThumb(canvas, rightX, cy);
    }

    private void drawThumb(Canvas canvas, float cx, float cy) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, thumbRadius - 1, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(THUMB_BORDER_COLOR);
        canvas.drawCircle(cx, cy, thumbRadius - 1, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = pickThumb(event.getX(), event.getY());
                if (dragging == 0) {
                    return false;
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this, dragging < 0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    moveThumb(event.getX());
                    boolean isLeft = dragging < 0;
                    dragging = 0;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    if (listener != null) {
                        listener.onStopTrackingTouch(this, isLeft);
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** 触点落在哪个滑块上：-1 左，1 右，0 都不是。两个滑块重叠时按哪边还能移动来选。 */
    private int pickThumb(float x, float y) {
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (Math.abs(y - cy) > thumbRadius * 2) {
            return 0;
        }
        float toLeft = Math.abs(x - valueToX(leftValue));
        float toRight = Math.abs(x - valueToX(rightValue));
        if (Math.min(toLeft, toRight) > thumbRadius * 2) {
            return 0;
        }
        if (toLeft == toRight) {
            return rightValue >= maxValue ? -1 : 1;
        }
        return toLeft < toRight ? -1 : 1;
    }

    private void moveThumb(float x) {
        float value = xToValue(x);
        float oldLeft = leftValue;
        float oldRight = rightValue;
        if (dragging < 0) {
            leftValue = Math.min(value, rightValue);
        } else {
            rightValue = Math.max(value, leftValue);
        }
        if (leftValue != oldLeft || rightValue != oldRight) {
            invalidate();
            if (listener != null) {
                listener.onRangeChanged(this, leftValue, rightValue, true);
            }
        }
    }
}
