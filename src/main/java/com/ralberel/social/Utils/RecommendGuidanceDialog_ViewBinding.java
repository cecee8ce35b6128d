/*
 * Binds views for RecommendGuidanceDialog with ButterKnife. The constructor looks up the three
 * annotated views and routes clicks on the root layout to onViewClick, and unbind clears them
 * again. The one-argument form searches the dialog window's decor view, so it works only after the
 * content view is set.
 */
package com.ralberel.social.Utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class RecommendGuidanceDialog_ViewBinding implements Unbinder {
  private RecommendGuidanceDialog target;

  private View llGuidanceDialogView;

  @UiThread
  public RecommendGuidanceDialog_ViewBinding(RecommendGuidanceDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendGuidanceDialog_ViewBinding(final RecommendGuidanceDialog target, View source) {
    this.target = target;

    target.iv_slide_left = Utils.findRequiredViewAsType(source, R.id.iv_slide_left, "field 'iv_slide_left'", ImageView.class);
    target.iv_slide_right = Utils.findRequiredViewAsType(source, R.id.iv_slide_right, "field 'iv_slide_right'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_guidanceDialog, "field 'll_guidanceDialog' and method 'onViewClick'");
    target.ll_guidanceDialog = Utils.castView(view, R.id.ll_guidanceDialog, "field 'll_guidanceDialog'", LinearLayout.class);
    llGuidanceDialogView = view;
    // The debouncing wrapper drops rapid repeated taps before they reach onViewClick.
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
    RecommendGuidanceDialog target = this.target;
    // unbind may be called only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_slide_left = null;
    target.iv_slide_right = null;
    target.ll_guidanceDialog = null;

    // Removing the listener stops the view from holding a reference back to the dialog.
    llGuidanceDialogView.setOnClickListener(null);
    llGuidanceDialogView = null;
  }
}
