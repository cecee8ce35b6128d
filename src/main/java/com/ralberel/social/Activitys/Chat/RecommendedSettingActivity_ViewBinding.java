/*
 * Binds the activity's tab layout and view pager fields and routes clicks on the quit and save
 * views to onViewClick; unbind undoes both.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class RecommendedSettingActivity_ViewBinding implements Unbinder {
  private RecommendedSettingActivity target;

  private View view2131296829;

  private View view2131297666;

  @UiThread
  public RecommendedSettingActivity_ViewBinding(RecommendedSettingActivity target) {
    // Uses the window decor view as root so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendedSettingActivity_ViewBinding(final RecommendedSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted description if the view is absent or has the
    // wrong type.
    target.recommendSettingTL = Utils.findRequiredViewAsType(source, R.id.tl_recommend_setting, "field 'recommendSettingTL'", TabLayout.class);
    target.recommendSettingVP = Utils.findRequiredViewAsType(source, R.id.vp_recommend_setting, "field 'recommendSettingVP'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_quit_setting, "method 'onViewClick'");
    view2131296829 = view;
    // Both click views are kept in fields so unbind can remove their listeners; the debouncing
    // listener filters rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_setting, "method 'onViewClick'");
    view2131297666 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendedSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendSettingTL = null;
    target.recommendSettingVP = null;

    // Removing the listeners stops the views from keeping the activity reachable.
    view2131296829.setOnClickListener(null);
    view2131296829 = null;
    view2131297666.setOnClickListener(null);
    view2131297666 = null;
  }
}
