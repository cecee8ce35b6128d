/*
 * Base for adapters that build a read-only row view from the bean at a given position for
 * MultShowListView.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class MultShowListAdapter<B> {
    protected Context context;

    public MultShowListAdapter(Context context){
        this.context = context;
    }

    public abstract View setView(int pos, @NonNull B bean);

}
