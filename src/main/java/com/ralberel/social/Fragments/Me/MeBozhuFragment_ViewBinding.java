/*
 * Connects MeBozhuFragment's three annotated fields to views found in a layout and sends clicks on
 * the ll_addblogs view to onViewClicked; unbind clears the fields and that listener.
 */
package com.ralberel.social.Fragments.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeBozhuFragment_ViewBinding implements Unbinder {
  private MeBozhuFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View addblogsView;

  @UiThread
  public MeBozhuFragment_ViewBinding(final MeBozhuFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or has the wrong type, naming the field in the message.
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_addblogs, "field 'll_addblogs' and method 'onViewClicked'");
    target.ll_addblogs = Utils.castView(view, R.id.ll_addblogs, "field 'll_addblogs'", RelativeLayout.class);
    addblogsView = view;
    // The debouncing listener drops a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRv_blog_list = Utils.findRequiredViewAsType(source, R.id.rl_blogList, "field 'mRv_blog_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeBozhuFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.ll_addblogs = null;
    target.mRv_blog_list = null;

    addblogsView.setOnClickListener(null);
    addblogsView = null;
  }
}
