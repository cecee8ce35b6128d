/*
 * Builds a row of five clickable ImageViews in its constructor. Each click sets the rating to that
 * star's 1-based position, repaints all stars and then notifies the listener. rating is the only
 * state, written by setRating and read by the click handlers.
 */
package com.ralberel.social.View.Me;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralberel.social.R;

/**
 * 星级评分：一排五颗星，点第 n 颗评 n 分，点亮前 n 颗并通知监听。
 */
public class Star extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    /**
     * Only the XML-inflation constructor exists; creating the view in code requires passing an
     * AttributeSet.
     */
    public Star(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Captured per star, so the third star (i = 2) always rates 3.
            final int count = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(R.drawable.star_unselected);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the notification, so the listener receives the updated value.
                    // Clicking the same star again notifies again.
                    setRating(count);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            addView(star);
        }
    }

    /** 点亮前 rating 颗星 */
    private void setRating(float rating) {
        this.rating = rating;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < rating ? R.drawable.star_selected : R.drawable.star_unselected);
        }
    }

    /**
     * With no listener set, clicks only repaint the stars.
     */
    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }
}
