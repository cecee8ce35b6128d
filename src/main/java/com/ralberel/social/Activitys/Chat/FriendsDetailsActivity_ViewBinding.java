/*
 * Connects FriendsDetailsActivity's back and send-message views to onClickView through debounced
 * click listeners, keeping both views so unbind can detach them. No view fields are injected,
 * because the activity looks up its own views.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class FriendsDetailsActivity_ViewBinding implements Unbinder {
  private FriendsDetailsActivity target;

  private View view2131296654;

  private View view2131297676;

  @UiThread
  public FriendsDetailsActivity_ViewBinding(FriendsDetailsActivity target) {
    // Uses the activity window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsDetailsActivity_ViewBinding(final FriendsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_back is missing from the layout; the quoted text names the
    // bound method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    view2131296654 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_message, "method 'onClickView'");
    view2131297676 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second unbind throws; otherwise both listeners are removed and the view references
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296654.setOnClickListener(null);
    view2131296654 = null;
    view2131297676.setOnClickListener(null);
    view2131297676 = null;
  }
}
