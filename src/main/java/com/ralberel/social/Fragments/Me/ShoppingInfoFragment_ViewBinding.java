/*
 * Sets ShoppingInfoFragment's four view fields from a root view in its constructor and clears them
 * in unbind. No listeners are attached, so unbinding only nulls the fields. A second unbind throws
 * IllegalStateException because target is nulled on the first.
 */
package com.ralberel.social.Fragments.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShoppingInfoFragment_ViewBinding implements Unbinder {
    private ShoppingInfoFragment target;

    @UiThread
    public ShoppingInfoFragment_ViewBinding(ShoppingInfoFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class, so
        // the layout must contain all four views.
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.shopping_tablayout = Utils.findRequiredViewAsType(source, R.id.shopping_tablayout, "field 'shopping_tablayout'", CommonTabLayout.class);
        target.rl_shopInfoList = Utils.findRequiredViewAsType(source, R.id.rl_shopInfoList, "field 'rl_shopInfoList'", RecyclerView.class);
        target.ll_noOrder_container = Utils.findRequiredViewAsType(source, R.id.ll_noOrder_container, "field 'll_noOrder_container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShoppingInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that a repeat call is caught.
        this.target = null;

        target.refresh = null;
        target.shopping_tablayout = null;
        target.rl_shopInfoList = null;
        target.ll_noOrder_container = null;
    }
}
