/*
 * Connects ShowInterestTagActivity's annotated fields to views found under a source view and
 * routes clicks on the back icon and the add-custom-tags row to its onViewClick. Both click
 * listeners are DebouncingOnClickListener instances. unbind reverses every field assignment and
 * detaches both listeners, and may run only once.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.TitleView;

public class ShowInterestTagActivity_ViewBinding implements Unbinder {
  private ShowInterestTagActivity target;

  /**
   * Kept so unbind can remove the back icon's click listener.
   */
  private View view2131297500;

  private View view2131296774;

  @UiThread
  public ShowInterestTagActivity_ViewBinding(ShowInterestTagActivity target) {
    // Given only the activity, views are searched under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowInterestTagActivity_ViewBinding(final ShowInterestTagActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, naming the field in the
    // message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "field 'title_back' and method 'onViewClick'");
    target.title_back = Utils.castView(view, R.id.title_back, "field 'title_back'", ImageView.class);
    view2131297500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_selectedTags = Utils.findRequiredViewAsType(source, R.id.tv_selectedTags, "field 'tv_selectedTags'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_customTags, "field 'll_add_customTags' and method 'onViewClick'");
    target.ll_add_customTags = Utils.castView(view, R.id.ll_add_customTags, "field 'll_add_customTags'", LinearLayout.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rl_all_interestTag = Utils.findRequiredViewAsType(source, R.id.rl_all_interestTag, "field 'rl_all_interestTag'", RecyclerView.class);
    target.rl_selected_interestTag = Utils.findRequiredViewAsType(source, R.id.rl_selected_interestTag, "field 'rl_selected_interestTag'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowInterestTagActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.title_back = null;
    target.tv_selectedTags = null;
    target.ll_add_customTags = null;
    target.rl_all_interestTag = null;
    target.rl_selected_interestTag = null;

    view2131297500.setOnClickListener(null);
    view2131297500 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
  }
}
