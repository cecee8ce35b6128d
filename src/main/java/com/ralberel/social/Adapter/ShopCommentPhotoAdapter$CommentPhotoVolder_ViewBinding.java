/*
 * Wires the views of one photo cell into a CommentPhotoVolder holder and sends clicks on the add
 * tile and the delete icon to its onViewClick. The constructor looks up each view by id and stores
 * it in the holder field. It also keeps the two clickable views so that unbind can detach their
 * listeners later. unbind must run at most once after construction.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class ShopCommentPhotoAdapter$CommentPhotoVolder_ViewBinding implements Unbinder {
  private ShopCommentPhotoAdapter.CommentPhotoVolder target;

  /**
   * Kept only so unbind can remove the click listener set on this view.
   */
  private View viewFlAddPhoto;

  private View viewIdImvDele;

  @UiThread
  public ShopCommentPhotoAdapter$CommentPhotoVolder_ViewBinding(
      final ShopCommentPhotoAdapter.CommentPhotoVolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the message names the
    // field and method that needed it.
    view = Utils.findRequiredView(source, R.id.fl_addPhoto, "field 'fl_addPhoto' and method 'onViewClick'");
    target.fl_addPhoto = Utils.castView(view, R.id.fl_addPhoto, "field 'fl_addPhoto'", FrameLayout.class);
    viewFlAddPhoto = view;
    // The debouncing listener drops a second click that lands before the first one's handling is
    // released, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.id_img_content = Utils.findRequiredViewAsType(source, R.id.id_img_content, "field 'id_img_content'", FrameLayout.class);
    target.id_img_src = Utils.findRequiredViewAsType(source, R.id.id_img_src, "field 'id_img_src'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_imv_dele, "field 'id_imv_dele' and method 'onViewClick'");
    target.id_imv_dele = Utils.castView(view, R.id.id_imv_dele, "field 'id_imv_dele'", ImageView.class);
    viewIdImvDele = view;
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
    ShopCommentPhotoAdapter.CommentPhotoVolder target = this.target;
    // A second unbind reaches this throw, because the first one sets target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_addPhoto = null;
    target.id_img_content = null;
    target.id_img_src = null;
    target.id_imv_dele = null;

    viewFlAddPhoto.setOnClickListener(null);
    viewFlAddPhoto = null;
    viewIdImvDele.setOnClickListener(null);
    viewIdImvDele = null;
  }
}
