/*
 * Generated ButterKnife binder for ShoppingFragment. The constructor looks up each bound view in
 * the inflated layout, assigns it to the fragment's field and connects the search button's clicks
 * to OnViewClick. unbind clears those fields and the listener. A second call to unbind throws
 * IllegalStateException.
 */
package com.ralberel.social.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  /**
   * The search button is kept here so that unbind can detach its listener after the fragment's
   * field has been cleared.
   */
  private View tvSearchBtnView;

  @UiThread
  public ShoppingFragment_ViewBinding(final ShoppingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView lookups throw IllegalStateException, naming the field, if the layout lacks
    // the id.
    target.wv_shopping = Utils.findRequiredViewAsType(source, R.id.wv_shopping, "field 'wv_shopping'", WebView.class);
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    target.et_urlSearch = Utils.findRequiredViewAsType(source, R.id.et_urlSearch, "field 'et_urlSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_SearchBtn, "field 'tv_SearchBtn' and method 'OnViewClick'");
    target.tv_SearchBtn = Utils.castView(view, R.id.tv_SearchBtn, "field 'tv_SearchBtn'", TextView.class);
    tvSearchBtnView = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a double tap
    // runs the search only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnViewClick(clickedView);
      }
    });
    target.ll_search_container = Utils.findRequiredViewAsType(source, R.id.ll_search_container, "field 'll_search_container'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_shopping = null;
    target.mViewStatusBar = null;
    target.et_urlSearch = null;
    target.tv_SearchBtn = null;
    target.ll_search_container = null;
    target.progressBar = null;

    tvSearchBtnView.setOnClickListener(null);
    tvSearchBtnView = null;
  }
}
