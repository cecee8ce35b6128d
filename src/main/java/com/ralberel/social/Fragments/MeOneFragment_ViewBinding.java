/*
 * Connects MeOneFragment to its layout. The constructor looks up each annotated view by id, writes
 * it into the fragment's field, and attaches a debouncing click listener that forwards to
 * onViewClick for the six clickable ids. The clickable views are kept in fields here so that
 * unbind can remove their listeners. unbind also nulls the fragment's view fields and may run only
 * once per binding.
 */
package com.ralberel.social.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class MeOneFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private MeOneFragment target;

  /**
   * Held only so unbind can detach listeners; the scan, setting, community and bozhu buttons have
   * no field in the fragment.
   */
  private View shareBtnView;
  private View scanBtnView;
  private View settingContainerView;
  private View communityBtnView;
  private View bozhuBtnView;
  private View settingBtnView;

  @UiThread
  public MeOneFragment_ViewBinding(final MeOneFragment target, View source) {
    this.target = target;

    View view;
    // The description string is what the lookup reports when the id is missing from the inflated
    // layout.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
    // The share button is both stored in the fragment and given a click listener, so its view is
    // looked up once and reused for both.
    view = Utils.findRequiredView(source, R.id.iv_shareBtn, "field 'iv_shareBtn' and method 'onViewClick'");
    target.iv_shareBtn = Utils.castView(view, R.id.iv_shareBtn, "field 'iv_shareBtn'", ImageView.class);
    shareBtnView = view;
    // Every listener forwards to the same onViewClick, which tells the buttons apart by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_autograph = Utils.findRequiredViewAsType(source, R.id.tv_autograph, "field 'tv_autograph'", TextView.class);
    target.tv_constellationName = Utils.findRequiredViewAsType(source, R.id.tv_constellationName, "field 'tv_constellationName'", TextView.class);
    target.tv_generationName = Utils.findRequiredViewAsType(source, R.id.tv_generationName, "field 'tv_generationName'", TextView.class);
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.Iv_image, "field 'iv_image'", ImageView.class);
    target.tv_vip_name = Utils.findRequiredViewAsType(source, R.id.tv_vip_name, "field 'tv_vip_name'", TextView.class);
    // Views bound only for clicks are not cast, since the fragment keeps no typed reference to
    // them.
    view = Utils.findRequiredView(source, R.id.iv_scanBtn, "method 'onViewClick'");
    scanBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_container, "method 'onViewClick'");
    settingContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_communityBtn, "method 'onViewClick'");
    communityBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bozhuBtn, "method 'onViewClick'");
    bozhuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_settingBtn, "method 'onViewClick'");
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeOneFragment target = this.target;
    // A second call throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewStatusBar = null;
    target.iv_shareBtn = null;
    target.tv_name = null;
    target.tv_autograph = null;
    target.tv_constellationName = null;
    target.tv_generationName = null;
    target.iv_gender = null;
    target.iv_image = null;
    target.tv_vip_name = null;

    // Removing each listener drops the anonymous class that holds the fragment, so the views no
    // longer reference it.
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    scanBtnView.setOnClickListener(null);
    scanBtnView = null;
    settingContainerView.setOnClickListener(null);
    settingContainerView = null;
    communityBtnView.setOnClickListener(null);
    communityBtnView = null;
    bozhuBtnView.setOnClickListener(null);
    bozhuBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
  }
}
