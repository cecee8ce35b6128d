/*
 * Wires SearchHolder's annotated fields to the views of an inflated row and routes clicks on the
 * container to its OnViewClick method. The constructor looks each view up by id and fails if one
 * is missing or has the wrong type. It also keeps the container view so that unbind can detach its
 * listener. unbind clears the fields and the listener and can run once per binding; a second call
 * throws IllegalStateException.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class SearchAddressListAdapter$SearchHolder_ViewBinding implements Unbinder {
  private SearchAddressListAdapter.SearchHolder target;

  /**
   * Keeps the clicked container so unbind can remove its listener after the holder's fields are
   * cleared.
   */
  private View view2131296834;

  @UiThread
  public SearchAddressListAdapter$SearchHolder_ViewBinding(
      final SearchAddressListAdapter.SearchHolder target, View source) {
    this.target = target;

    View view;
    target.tv_titleAddressName = Utils.findRequiredViewAsType(source, R.id.tv_titleAddressName, "field 'tv_titleAddressName'", TextView.class);
    target.tv_detailInfo = Utils.findRequiredViewAsType(source, R.id.tv_detailInfo, "field 'tv_detailInfo'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_searchAddress_container, "field 'll_searchAddress_container' and method 'OnViewClick'");
    target.ll_searchAddress_container = Utils.castView(view, R.id.ll_searchAddress_container, "field 'll_searchAddress_container'", LinearLayout.class);
    view2131296834 = view;
    // DebouncingOnClickListener ignores clicks until a reset it posts to the main thread after
    // each click has run, so quick double taps reach OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressListAdapter.SearchHolder target = this.target;
    // The target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_titleAddressName = null;
    target.tv_detailInfo = null;
    target.tv_distance = null;
    target.ll_searchAddress_container = null;

    view2131296834.setOnClickListener(null);
    view2131296834 = null;
  }
}
