/*
 * ButterKnife binding for CommunitySubClassFragment that assigns six views by ID and type from the
 * inflated source to the fragment's fields, and nulls them on unbind. It matches the
 * BoZhuClassFragment binding except that no tv_null view is bound.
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

public class CommunitySubClassFragment_ViewBinding implements Unbinder {
  private CommunitySubClassFragment target;

  @UiThread
  public CommunitySubClassFragment_ViewBinding(CommunitySubClassFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from source or the view cannot be cast, with the
    // field name in the message.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.view_refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.rvCommunity = Utils.findRequiredViewAsType(source, R.id.rv_community_list, "field 'rvCommunity'", RecyclerView.class);
    target.llUnPass = Utils.findRequiredViewAsType(source, R.id.ll_unPass, "field 'llUnPass'", LinearLayout.class);
    target.tv_verifyTip = Utils.findRequiredViewAsType(source, R.id.tv_verifyTip, "field 'tv_verifyTip'", TextView.class);
    target.tv_reCommit = Utils.findRequiredViewAsType(source, R.id.tv_reCommit, "field 'tv_reCommit'", Button.class);
    target.iv_pass_status = Utils.findRequiredViewAsType(source, R.id.iv_pass_status, "field 'iv_pass_status'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunitySubClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.mRefresh = null;
    target.rvCommunity = null;
    target.llUnPass = null;
    target.tv_verifyTip = null;
    target.tv_reCommit = null;
    target.iv_pass_status = null;
  }
}
