/*
 * Connects EditAmapActivity to its layout: its constructor looks up each view by id, stores it in
 * the activity's field and sends clicks on the four clickable views to onViewClick. The clickable
 * views are also kept in fields of their own, so unbind can detach their listeners and drop every
 * reference.
 */
package com.ralberel.social.Activitys.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.ralberel.social.R;

public class EditAmapActivity_ViewBinding implements Unbinder {
  private EditAmapActivity target;

  private View view2131297672;

  private View view2131296661;

  private View view2131296658;

  private View view2131297564;

  /**
   * With only an activity, this constructor binds against its window's decor view, so
   * setContentView must already have run.
   */
  @UiThread
  public EditAmapActivity_ViewBinding(EditAmapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditAmapActivity_ViewBinding(final EditAmapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws with the given field description if the id is missing from the
    // layout, so a layout change surfaces here instead of as a later null.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_search_address, "field 'tv_search_address' and method 'onViewClick'");
    target.tv_search_address = Utils.castView(view, R.id.tv_search_address, "field 'tv_search_address'", TextView.class);
    view2131297672 = view;
    // The debouncing listener ignores a repeat click that arrives while the previous one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clearContent, "field 'iv_clearContent' and method 'onViewClick'");
    target.iv_clearContent = Utils.castView(view, R.id.iv_clearContent, "field 'iv_clearContent'", ImageView.class);
    view2131296661 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_btn_location, "field 'iv_btn_location' and method 'onViewClick'");
    target.iv_btn_location = Utils.castView(view, R.id.iv_btn_location, "field 'iv_btn_location'", ImageView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_boundAddressList = Utils.findRequiredViewAsType(source, R.id.rl_boundAddressList, "field 'rl_boundAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cityName, "field 'tv_cityName' and method 'onViewClick'");
    target.tv_cityName = Utils.castView(view, R.id.tv_cityName, "field 'tv_cityName'", TextView.class);
    view2131297564 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAmapActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_search_address = null;
    target.iv_clearContent = null;
    target.iv_btn_location = null;
    target.rl_boundAddressList = null;
    target.tv_cityName = null;

    // Removes the click listeners so the views no longer hold callbacks into the activity.
    view2131297672.setOnClickListener(null);
    view2131297672 = null;
    view2131296661.setOnClickListener(null);
    view2131296661 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131297564.setOnClickListener(null);
    view2131297564 = null;
  }
}
