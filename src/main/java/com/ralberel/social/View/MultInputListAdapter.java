/*
 * Base for adapters that create and fill the editable rows of MultInputListView. getBean returns
 * null unless a subclass overrides it.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class MultInputListAdapter<B> {
    protected Context context;

    public MultInputListAdapter(Context context) {
        this.context = context;
    }

    public abstract View getView(int index);

    public abstract void setView(int index, @NonNull B data, View view);

    public B getBean(@NonNull View view) {
        return null;
    }
}
