/*
 * Binds the tab strip and pager of CommunitysActivity to views found under a root view, and clears
 * both fields again in unbind.
 */
package com.ralberel.social.Activitys.Community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class CommunitysActivity_ViewBinding implements Unbinder {
  private CommunitysActivity target;

  @UiThread
  public CommunitysActivity_ViewBinding(CommunitysActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitysActivity_ViewBinding(CommunitysActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or names a view of another type.
    target.communitySettingTL = Utils.findRequiredViewAsType(source, R.id.tl_community_setting, "field 'communitySettingTL'", TabLayout.class);
    target.communitySettingVP = Utils.findRequiredViewAsType(source, R.id.vp_community_setting, "field 'communitySettingVP'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitysActivity target = this.target;
    // A second unbind call lands here and throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.communitySettingTL = null;
    target.communitySettingVP = null;
  }
}
