/*
 * Connects AddressQueryActivity's annotated fields to their views and its clear-icon click to
 * onViewClick, and undoes both in unbind.
 */
package com.ralberel.social.Activitys.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class AddressQueryActivity_ViewBinding implements Unbinder {
  private AddressQueryActivity target;

  private View view2131296661;

  @UiThread
  public AddressQueryActivity_ViewBinding(AddressQueryActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressQueryActivity_ViewBinding(final AddressQueryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.ll_side_container = Utils.findRequiredViewAsType(source, R.id.ll_side_container, "field 'll_side_container'", LinearLayout.class);
    target.rl_city_list = Utils.findRequiredViewAsType(source, R.id.rl_city_list, "field 'rl_city_list'", RecyclerView.class);
    target.et_search_address = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'et_search_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearContent, "field 'iv_clearContent' and method 'onViewClick'");
    target.iv_clearContent = Utils.castView(view, R.id.iv_clearContent, "field 'iv_clearContent'", ImageView.class);
    // The clear icon is kept here so unbind can detach its listener.
    view2131296661 = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession before forwarding to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_locationCity = Utils.findRequiredViewAsType(source, R.id.tv_locationCity, "field 'tv_locationCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressQueryActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialog = null;
    target.ll_side_container = null;
    target.rl_city_list = null;
    target.et_search_address = null;
    target.iv_clearContent = null;
    target.tv_locationCity = null;

    // Removing the listener drops its reference to the activity.
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
  }
}
