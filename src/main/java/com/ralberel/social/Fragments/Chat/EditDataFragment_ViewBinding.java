/*
 * Connects EditDataFragment to its inflated layout. The constructor looks up the required views by
 * id, assigns them to the fragment's fields, and puts a debouncing click listener on the signature
 * row that forwards to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listener.
 */
package com.ralberel.social.Fragments.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class EditDataFragment_ViewBinding implements Unbinder {
  private EditDataFragment target;

  /**
   * Kept so that unbind can remove the listener it set.
   */
  private View llPersonalSignatureView;

  @UiThread
  public EditDataFragment_ViewBinding(final EditDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has the wrong type, and the quoted
    // text names the field in that error.
    target.schemeTipTV = Utils.findRequiredViewAsType(source, R.id.tv_scheme_tip, "field 'schemeTipTV'", TextView.class);
    target.photoTipTV = Utils.findRequiredViewAsType(source, R.id.tv_photo_tip, "field 'photoTipTV'", TextView.class);
    target.photoAlbumRV = Utils.findRequiredViewAsType(source, R.id.rv_photo_album, "field 'photoAlbumRV'", RecyclerView.class);
    target.signContentTV = Utils.findRequiredViewAsType(source, R.id.tv_sign_content, "field 'signContentTV'", TextView.class);
    target.signTipTV = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip, "field 'signTipTV'", TextView.class);
    target.interestTipTV = Utils.findRequiredViewAsType(source, R.id.tv_interest_tip, "field 'interestTipTV'", TextView.class);
    target.interestTagRV = Utils.findRequiredViewAsType(source, R.id.rv_interest_tag, "field 'interestTagRV'", RecyclerView.class);
    target.tagTipTV = Utils.findRequiredViewAsType(source, R.id.tv_tag_tip, "field 'tagTipTV'", TextView.class);
    target.tagRV = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'tagRV'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_personal_signature, "method 'onViewClicked'");
    llPersonalSignatureView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap opens the signature
    // editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditDataFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schemeTipTV = null;
    target.photoTipTV = null;
    target.photoAlbumRV = null;
    target.signContentTV = null;
    target.signTipTV = null;
    target.interestTipTV = null;
    target.interestTagRV = null;
    target.tagTipTV = null;
    target.tagRV = null;

    llPersonalSignatureView.setOnClickListener(null);
    llPersonalSignatureView = null;
  }
}
