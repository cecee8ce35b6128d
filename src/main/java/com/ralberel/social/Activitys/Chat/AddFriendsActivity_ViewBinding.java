package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the views and click handlers of AddFriendsActivity. Every listener passes the clicked view
 * to the same onClickView method.
 */
public class AddFriendsActivity_ViewBinding implements Unbinder {
  private AddFriendsActivity target;

  /**
   * Clickable views are kept here so unbind can remove their listeners.
   */
  private View tvEditingMaterialsView;

  private View tvAddFriendView;

  private View llTrendsBtView;

  private View llBlogBtView;

  private View ivDeleteFriendView;

  private View ivBackView;

  @UiThread
  public AddFriendsActivity_ViewBinding(AddFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFriendsActivity_ViewBinding(final AddFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The raw view is fetched first because it needs both the field cast and a listener. The
    // description names both uses, so the error for a missing id shows both.
    view = Utils.findRequiredView(source, R.id.Tv_Editing_materials, "field 'Tv_Editing_materials' and method 'onClickView'");
    target.Tv_Editing_materials = Utils.castView(view, R.id.Tv_Editing_materials, "field 'Tv_Editing_materials'", TextView.class);
    tvEditingMaterialsView = view;
    // DebouncingOnClickListener drops clicks that follow another click too quickly, so one tap
    // does not run onClickView twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.iv_gender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'iv_gender'", ImageView.class);
    target.tv_generationName = Utils.findRequiredViewAsType(source, R.id.tv_generationName, "field 'tv_generationName'", TextView.class);
    target.tv_constellationName = Utils.findRequiredViewAsType(source, R.id.tv_constellationName, "field 'tv_constellationName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_friend, "field 'tv_add_friend' and method 'onClickView'");
    target.tv_add_friend = Utils.castView(view, R.id.tv_add_friend, "field 'tv_add_friend'", TextView.class);
    tvAddFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ll_trends = Utils.findRequiredViewAsType(source, R.id.ll_trends, "field 'll_trends'", LinearLayout.class);
    target.ll_blogs = Utils.findRequiredViewAsType(source, R.id.ll_blogs, "field 'll_blogs'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_trendsBt, "field 'bt_trends' and method 'onClickView'");
    // The id ll_trendsBt must be a RelativeLayout in the layout, or castView throws; the same
    // applies to ll_blogBt below.
    target.bt_trends = Utils.castView(view, R.id.ll_trendsBt, "field 'bt_trends'", RelativeLayout.class);
    llTrendsBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_blogBt, "field 'bt_blog' and method 'onClickView'");
    target.bt_blog = Utils.castView(view, R.id.ll_blogBt, "field 'bt_blog'", RelativeLayout.class);
    llBlogBtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // These two views are kept as plain View, so no type check applies.
    target.line_trends = Utils.findRequiredView(source, R.id.line_trends, "field 'line_trends'");
    target.line_blogs = Utils.findRequiredView(source, R.id.line_blogs, "field 'line_blogs'");
    target.mRv_dynamic_list = Utils.findRequiredViewAsType(source, R.id.rl_dynamicList, "field 'mRv_dynamic_list'", RecyclerView.class);
    target.dynamic_refresh = Utils.findRequiredViewAsType(source, R.id.dynamic_refresh, "field 'dynamic_refresh'", SmartRefreshLayout.class);
    target.mRv_blog_list = Utils.findRequiredViewAsType(source, R.id.rl_blogList, "field 'mRv_blog_list'", RecyclerView.class);
    target.blog_refresh = Utils.findRequiredViewAsType(source, R.id.blog_refresh, "field 'blog_refresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_friend, "field 'iv_delete_friend' and method 'onClickView'");
    target.iv_delete_friend = Utils.castView(view, R.id.iv_delete_friend, "field 'iv_delete_friend'", ImageView.class);
    ivDeleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ll_friend_set = Utils.findRequiredViewAsType(source, R.id.ll_friend_set, "field 'll_friend_set'", LinearLayout.class);
    // iv_back has a handler but no field, so only ivBackView keeps a reference for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFriendsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated call fails at the check above instead of nulling fields twice.
    this.target = null;

    target.ivAvatar = null;
    target.tvName = null;
    target.Tv_Editing_materials = null;
    target.iv_gender = null;
    target.tv_generationName = null;
    target.tv_constellationName = null;
    target.tv_add_friend = null;
    target.ll_trends = null;
    target.ll_blogs = null;
    target.bt_trends = null;
    target.bt_blog = null;
    target.line_trends = null;
    target.line_blogs = null;
    target.mRv_dynamic_list = null;
    target.dynamic_refresh = null;
    target.mRv_blog_list = null;
    target.blog_refresh = null;
    target.iv_delete_friend = null;
    target.ll_friend_set = null;

    // Each anonymous listener holds the final target. Removing them stops the views from keeping
    // the activity reachable after unbind.
    tvEditingMaterialsView.setOnClickListener(null);
    tvEditingMaterialsView = null;
    tvAddFriendView.setOnClickListener(null);
    tvAddFriendView = null;
    llTrendsBtView.setOnClickListener(null);
    llTrendsBtView = null;
    llBlogBtView.setOnClickListener(null);
    llBlogBtView = null;
    ivDeleteFriendView.setOnClickListener(null);
    ivDeleteFriendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
