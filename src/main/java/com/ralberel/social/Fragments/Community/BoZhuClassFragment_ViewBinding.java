/*
 * ButterKnife binding for BoZhuClassFragment: the constructor assigns seven views from the
 * inflated source to the fragment's fields by ID and type, and unbind nulls them. A missing view,
 * or a view of another type, makes findRequiredViewAsType throw, naming the field.
 */
package com.ralberel.social.Fragments.Community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BoZhuClassFragment_ViewBinding implements Unbinder {
  private BoZhuClassFragment target;

  @UiThread
  public BoZhuClassFragment_ViewBinding(BoZhuClassFragment target, View source) {
    this.target = target;

    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'rvCommunity'", RecyclerView.class);
    target.llUnPass = Utils.findRequiredViewAsType(source, R.id.ll_unPass, "field 'llUnPass'", LinearLayout.class);
    // tv_null is looked up as a LinearLayout, so the view with that ID must be a LinearLayout for
    // the cast to succeed.
    target.tv_null = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'tv_null'", LinearLayout.class);
    target.tv_verifyTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyTip, "field 'tv_verifyTip'", TextView.class);
    target.tv_reCommit = Utils.findRequiredViewAsType(source, R.id.tv_reCommit, "field 'tv_reCommit'", Button.class);
    target.iv_pass_status = Utils.findRequiredViewAsType(source, R.id.iv_pass_status, "field 'iv_pass_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoZhuClassFragment target = this.target;
    // A second unbind throws, since the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mRefresh = null;
    target.rvCommunity = null;
    target.llUnPass = null;
    target.tv_null = null;
    target.tv_verifyTip = null;
    target.tv_reCommit = null;
    target.iv_pass_status = null;
  }
}
