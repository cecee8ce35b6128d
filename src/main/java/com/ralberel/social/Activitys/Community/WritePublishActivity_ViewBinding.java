/*
 * Connects WritePublishActivity's view fields and its click handler to the layout. The constructor
 * looks up each required view under the source view and assigns it to the target's fields. It then
 * gives four clickable views a debouncing listener that forwards to onViewClick. unbind undoes all
 * of this and can run only once.
 */
package com.ralberel.social.Activitys.Community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.RightSelectView;

public class WritePublishActivity_ViewBinding implements Unbinder {
  private WritePublishActivity target;

  private View[] clickViews;

  @UiThread
  public WritePublishActivity_ViewBinding(WritePublishActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritePublishActivity_ViewBinding(final WritePublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.rs_select_location = Utils.findRequiredViewAsType(source, R.id.select_location, "field 'rs_select_location'", RightSelectView.class);
    target.rs_discernible = Utils.findRequiredViewAsType(source, R.id.discernible, "field 'rs_discernible'", RightSelectView.class);
    target.iv_anonymous = Utils.findRequiredViewAsType(source, R.id.iv_anonymous, "field 'iv_anonymous'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.et_context, "field 'textView'", EditText.class);
    target.tv_showPeople = Utils.findRequiredViewAsType(source, R.id.tv_showPeople, "field 'tv_showPeople'", TextView.class);
    int[] ids = {R.id.ll_anonymous, R.id.find_comment_submit, R.id.btn_close, R.id.ll_selected_hide};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Each of the four views gets its own listener, and all of them call the same onViewClick
      // with the clicked view. DebouncingOnClickListener drops clicks that arrive in quick
      // succession.
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    WritePublishActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.rs_select_location = null;
    target.rs_discernible = null;
    target.iv_anonymous = null;
    target.textView = null;
    target.tv_showPeople = null;

    // Listeners are removed so the views no longer hold references back to the target.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
