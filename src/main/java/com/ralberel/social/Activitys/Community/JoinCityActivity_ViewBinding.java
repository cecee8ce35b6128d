/*
 * Binds JoinCityActivity's list, add button and title view to views under a root view, and routes
 * add-button clicks through a debouncing listener to the activity's onClick. unbind nulls those
 * fields and detaches the listener, and it throws if called twice.
 */
package com.ralberel.social.Activitys.Community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.TitleView;

public class JoinCityActivity_ViewBinding implements Unbinder {
  private JoinCityActivity target;

  private View tvAddCityCommunityView;

  @UiThread
  public JoinCityActivity_ViewBinding(JoinCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinCityActivity_ViewBinding(JoinCityActivity target, View source) {
    this.target = target;

    target.rl_city_community_list = Utils.findRequiredViewAsType(source, R.id.rl_city_community_list, "field 'rl_city_community_list'", RecyclerView.class);
    View view;
    // Found as a plain View first, so the same reference can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tv_add_cityCommunity, "field 'tv_add_cityCommunity' and method 'onClick'");
    target.tv_add_cityCommunity = Utils.castView(view, R.id.tv_add_cityCommunity, "field 'tv_add_cityCommunity'", TextView.class);
    // Kept so unbind can detach the listener after the target's field is nulled.
    tvAddCityCommunityView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap makes at most one picker or
    // toast call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later call hit the exception above.
    this.target = null;

    target.rl_city_community_list = null;
    target.tv_add_cityCommunity = null;
    target.titleView = null;

    // Detaching the listener stops the button from calling onClick on an unbound activity.
    tvAddCityCommunityView.setOnClickListener(null);
    tvAddCityCommunityView = null;
  }
}
