/*
 * Connects SearchAmapActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id under the given root, failing if a required view is absent or of
 * the wrong type, and stores it in the activity's field. The clear icon and the city label get
 * debouncing listeners that forward to onViewClick. unbind reverses all of this, and calling it
 * twice throws.
 */
package com.ralberel.social.Activitys.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.TitleView;

public class SearchAmapActivity_ViewBinding implements Unbinder {
  private SearchAmapActivity target;

  private View iv_clearContentView;
  private View tv_cityNameView;

  @UiThread
  public SearchAmapActivity_ViewBinding(SearchAmapActivity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAmapActivity_ViewBinding(final SearchAmapActivity target, View source) {
    this.target = target;

    View view;
    target.et_search_address = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'et_search_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clearContent, "field 'iv_clearContent' and method 'onViewClick'");
    target.iv_clearContent = Utils.castView(view, R.id.iv_clearContent, "field 'iv_clearContent'", ImageView.class);
    // The raw view is kept so unbind can detach its listener after the activity field is nulled.
    iv_clearContentView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_searchKeyWordList = Utils.findRequiredViewAsType(source, R.id.rl_searchKeyWordList, "field 'rl_searchKeyWordList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cityName, "field 'tv_cityName' and method 'onViewClick'");
    target.tv_cityName = Utils.castView(view, R.id.tv_cityName, "field 'tv_cityName'", TextView.class);
    tv_cityNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAmapActivity target = this.target;
    // target is cleared first, so a second unbind fails with IllegalStateException instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_address = null;
    target.iv_clearContent = null;
    target.rl_searchKeyWordList = null;
    target.tv_cityName = null;
    target.titleView = null;

    // Removing the listeners stops these views from keeping a reference to the activity.
    iv_clearContentView.setOnClickListener(null);
    iv_clearContentView = null;
    tv_cityNameView.setOnClickListener(null);
    tv_cityNameView = null;
  }
}
