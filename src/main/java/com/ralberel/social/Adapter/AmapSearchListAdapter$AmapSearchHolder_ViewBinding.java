/*
 * Connects the fields of AmapSearchListAdapter.AmapSearchHolder to views found in a row's layout,
 * and sends clicks on the selection icon and on the row container to the holder's onViewClick
 * through debouncing listeners. The constructor does all lookups and wiring. unbind undoes them by
 * clearing the holder's fields and removing both click listeners, and it can run only once.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class AmapSearchListAdapter$AmapSearchHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so it also records whether the bindings have already been cleared.
   */
  private AmapSearchListAdapter.AmapSearchHolder target;

  /**
   * The clicked views are kept here so that unbind can remove their listeners after the holder's
   * fields are cleared.
   */
  private View selectedBtnView;

  private View containerView;

  @UiThread
  public AmapSearchListAdapter$AmapSearchHolder_ViewBinding(
      final AmapSearchListAdapter.AmapSearchHolder target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the view is missing or has the wrong type; the description string
    // names the field in that error.
    target.tv_addressName = Utils.findRequiredViewAsType(source, R.id.tv_addressName, "field 'tv_addressName'", TextView.class);
    target.tv_addressDetailInfo = Utils.findRequiredViewAsType(source, R.id.tv_addressDetailInfo, "field 'tv_addressDetailInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_selectedBtn, "field 'iv_selectedBtn' and method 'onViewClick'");
    target.iv_selectedBtn = Utils.castView(view, R.id.iv_selectedBtn, "field 'iv_selectedBtn'", ImageView.class);
    selectedBtnView = view;
    // The debouncing listener drops a click that comes in right after another one, so a double tap
    // triggers onViewClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_addressItem_container, "field 'll_addressItem_container' and method 'onViewClick'");
    target.ll_addressItem_container = Utils.castView(view, R.id.ll_addressItem_container, "field 'll_addressItem_container'", LinearLayout.class);
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmapSearchListAdapter.AmapSearchHolder target = this.target;
    // A second unbind fails here rather than calling setOnClickListener on views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addressName = null;
    target.tv_addressDetailInfo = null;
    target.iv_selectedBtn = null;
    target.ll_addressItem_container = null;

    selectedBtnView.setOnClickListener(null);
    selectedBtnView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
