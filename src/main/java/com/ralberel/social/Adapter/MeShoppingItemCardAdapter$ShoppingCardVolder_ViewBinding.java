/*
 * Connects a shopping card row holder to its layout: the constructor looks up nine views by id,
 * stores them in the holder's fields and routes clicks on the state button to the holder's
 * onViewClick. unbind reverses this by clearing those fields and the click listener, and it may
 * run only once per binding.
 */
package com.ralberel.social.Adapter;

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

public class MeShoppingItemCardAdapter$ShoppingCardVolder_ViewBinding implements Unbinder {
  private MeShoppingItemCardAdapter.ShoppingCardVolder target;

  /**
   * The button is kept here as well as in the holder field so that unbind can still detach its
   * click listener after the holder's references are cleared.
   */
  private View tvBtnStateView;

  @UiThread
  public MeShoppingItemCardAdapter$ShoppingCardVolder_ViewBinding(MeShoppingItemCardAdapter.ShoppingCardVolder target,
      View source) {
    this.target = target;

    View view;
    target.iv_selectedStatus = Utils.findRequiredViewAsType(source, R.id.iv_selectedStatus, "field 'iv_selectedStatus'", ImageView.class);
    target.iv_storeImage = Utils.findRequiredViewAsType(source, R.id.iv_storeImage, "field 'iv_storeImage'", ImageView.class);
    target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", TextView.class);
    target.tv_payStatus = Utils.findRequiredViewAsType(source, R.id.tv_payStatus, "field 'tv_payStatus'", TextView.class);
    target.rl_commodityList = Utils.findRequiredViewAsType(source, R.id.rl_commodityList, "field 'rl_commodityList'", RecyclerView.class);
    target.tv_payPrice = Utils.findRequiredViewAsType(source, R.id.tv_payPrice, "field 'tv_payPrice'", TextView.class);
    target.tv_payAmount = Utils.findRequiredViewAsType(source, R.id.tv_payAmount, "field 'tv_payAmount'", TextView.class);
    // The button is fetched as a plain View first, so one lookup serves both the typed field and
    // the click listener; a layout without this id makes the lookup fail rather than leave the
    // field null.
    view = Utils.findRequiredView(source, R.id.tv_btn_state, "field 'tv_btn_state' and method 'onViewClick'");
    target.tv_btn_state = Utils.castView(view, R.id.tv_btn_state, "field 'tv_btn_state'", TextView.class);
    tvBtnStateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before it forwards them to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ll_shoppingCardItem_container = Utils.findRequiredViewAsType(source, R.id.ll_shoppingCardItem_container, "field 'll_shoppingCardItem_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeShoppingItemCardAdapter.ShoppingCardVolder target = this.target;
    // A second call finds target already null and throws, so each binding is unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_selectedStatus = null;
    target.iv_storeImage = null;
    target.tv_storeName = null;
    target.tv_payStatus = null;
    target.rl_commodityList = null;
    target.tv_payPrice = null;
    target.tv_payAmount = null;
    target.tv_btn_state = null;
    target.ll_shoppingCardItem_container = null;

    tvBtnStateView.setOnClickListener(null);
    tvBtnStateView = null;
  }
}
