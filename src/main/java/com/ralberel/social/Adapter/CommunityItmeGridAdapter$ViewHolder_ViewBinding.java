/*
 * Binds and unbinds the two image views of the grid adapter's view holder. The constructor fills
 * the holder's fields from the row view by id, and Utils.findRequiredViewAsType throws if a view
 * is missing or has the wrong type, naming the field in the message.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class CommunityItmeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommunityItmeGridAdapter.ViewHolder target;

  @UiThread
  public CommunityItmeGridAdapter$ViewHolder_ViewBinding(CommunityItmeGridAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.iv_singleImag = Utils.findRequiredViewAsType(source, R.id.iv_singleImag, "field 'iv_singleImag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityItmeGridAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so unbind may be called at most
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.iv_singleImag = null;
  }
}
