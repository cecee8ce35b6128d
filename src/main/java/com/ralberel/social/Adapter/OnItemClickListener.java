/*
 * Callback that receives the clicked view and its list position.
 */
package com.ralberel.social.Adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
