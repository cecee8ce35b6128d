/*
 * Connects MeNewFragment's annotated fields and click handler to views found under a layout root.
 * The constructor looks up each required view by id, casts it to the field's type and stores it on
 * the fragment, then wires four clickable views to onViewClicked. unbind reverses this by nulling
 * the fragment's view fields and removing the click listeners, and it can run only once per
 * binding.
 */
package com.ralberel.social.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class MeNewFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private MeNewFragment target;

  /**
   * The clickable views are kept only so unbind can detach their listeners.
   */
  private View exitClickView;
  private View settingClickView;
  private View shareClickView;
  private View scanClickView;

  @UiThread
  public MeNewFragment_ViewBinding(final MeNewFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the description string names the field in that error.
    target.me_viewpager = Utils.findRequiredViewAsType(source, R.id.me_viewpager, "field 'me_viewpager'", ViewPager.class);
    target.me_tablayout = Utils.findRequiredViewAsType(source, R.id.me_tablayout, "field 'me_tablayout'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.view_top = Utils.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    View view;
    // Each clickable view is found, assigned to its field, then given a DebouncingOnClickListener
    // that forwards to onViewClicked and ignores clicks that arrive too soon after one already
    // handled.
    view = Utils.findRequiredView(source, R.id.iv_exit, "field 'iv_exit' and method 'onViewClicked'");
    target.iv_exit = Utils.castView(view, R.id.iv_exit, "field 'iv_exit'", ImageView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_container, "field 'll_setting_container' and method 'onViewClicked'");
    target.ll_setting_container = Utils.castView(view, R.id.ll_setting_container, "field 'll_setting_container'", LinearLayout.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tv_autograph'", TextView.class);
    target.tv_constellationName = Utils.findRequiredViewAsType(source, R.id.tv_constellationName, "field 'tv_constellationName'", TextView.class);
    target.tv_generationName = Utils.findRequiredViewAsType(source, R.id.tv_generationName, "field 'tv_generationName'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.Iv_image, "field 'iv_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_shareBtn, "field 'iv_shareBtn' and method 'onViewClicked'");
    target.iv_shareBtn = Utils.castView(view, R.id.iv_shareBtn, "field 'iv_shareBtn'", ImageView.class);
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The scan button has no field, only the click handler, so it is held just in scanClickView.
    view = Utils.findRequiredView(source, R.id.iv_scanBtn, "method 'onViewClicked'");
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views once its view is destroyed.
    target.me_viewpager = null;
    target.me_tablayout = null;
    target.appBarLayout = null;
    target.tv_nickName = null;
    target.view_top = null;
    target.mViewStatusBar = null;
    target.iv_exit = null;
    target.ll_setting_container = null;
    target.tv_name = null;
    target.tv_autograph = null;
    target.tv_constellationName = null;
    target.tv_generationName = null;
    target.iv_gender = null;
    target.iv_image = null;
    target.iv_shareBtn = null;

    // Removing the listeners leaves the views with no reference back to the fragment.
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
  }
}
