/*
 * Keeps the callback passed to the ItemTouchHelper constructor so callers can read it back through
 * getCallback.
 */
package com.ralberel.social.Utils;

import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 继承ItemTouchHelper
 */
public class YolandaItemTouchHelper extends ItemTouchHelper {
    ItemTouchHelper.Callback mCallback;

    public YolandaItemTouchHelper(ItemTouchHelper.Callback callback) {
        super(callback);

        mCallback = callback;
    }

    public ItemTouchHelper.Callback getCallback() {
        return mCallback;
    }
}
