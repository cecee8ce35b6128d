/*
 * Draws the 27 labels evenly down its height, highlighting the chosen one, and maps a touch's y to
 * a label index. Down and move events report y and the letter only when the index changes. Up and
 * cancel clear the highlight. The field choose is shared by onTouchEvent and onDraw; each touch
 * change invalidates the view so the highlight is redrawn.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排字母索引条（A-Z、#），手指按下或滑动到某个字母时回调该字母
 */
public class MySideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    /**
     * -1 means no letter is selected, so nothing is highlighted.
     */
    private int choose = -1;

    public MySideBar(Context context) {
        super(context);
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slot: a height of 540 gives itemHeight 20.
        float itemHeight = getHeight() / (float) LETTERS.length;
        // 80% of the smaller of slot height and width, so letters fit both ways. With width 30 and
        // itemHeight 20, the text size is 16.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1AAD19") : Color.parseColor("#666666"));
            // The baseline sits 20% above the slot's bottom: for i = 0 with itemHeight 20, the
            // baseline is at y = 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        // y = 100 with height 540 gives 100 / 540 * 27 = 5, so F. The cast truncates toward zero,
        // so a y slightly above the top still gives 0 (A). A y below the bottom gives 27 or more,
        // which the range check drops.
        int index = (int) (y / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The index != choose test stops repeated callbacks while the finger stays inside
                // one slot.
                if (index >= 0 && index < LETTERS.length && index != choose) {
                    choose = index;
                    if (onLetterChangeListener != null) {
                        // Position is reported before the letter, so a listener can place an
                        // indicator before updating it.
                        onLetterChangeListener.onLetterPosition(y);
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                // Returning true on down is what makes the view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangeListener {
        void onLetterPosition(float y);

        void onLetterChange(String letter);
    }
}
