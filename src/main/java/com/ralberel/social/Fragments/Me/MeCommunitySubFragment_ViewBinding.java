/*
 * Connects MeCommunitySubFragment's view fields to views found under a given root view, and sends
 * clicks on the add-dynamic layout to the fragment's onViewClicked. The constructor does every
 * lookup at once. unbind reverses it by clearing the fragment's fields and removing the click
 * listener, and it may be called only once per binding.
 */
package com.ralberel.social.Fragments.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeCommunitySubFragment_ViewBinding implements Unbinder {
    private MeCommunitySubFragment target;

    private View view2131296772;

    @UiThread
    public MeCommunitySubFragment_ViewBinding(final MeCommunitySubFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source has no view with this id, and the quoted description
        // goes into the error message, so a layout without this view fails as soon as it is bound.
        view = Utils.findRequiredView(source, R.id.ll_addDynamic, "field 'll_addDynamic' and method 'onViewClicked'");
        target.ll_addDynamic = Utils.castView(view, R.id.ll_addDynamic, "field 'll_addDynamic'", RelativeLayout.class);
        // Kept so that unbind can detach the listener from this exact view.
        view2131296772 = view;
        // The debouncing listener stops a quick second tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.mRv_dynamic_list = Utils.findRequiredViewAsType(source, R.id.rl_dynamicList, "field 'mRv_dynamic_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeCommunitySubFragment target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_addDynamic = null;
        target.refresh = null;
        target.mRv_dynamic_list = null;

        view2131296772.setOnClickListener(null);
        view2131296772 = null;
    }
}
