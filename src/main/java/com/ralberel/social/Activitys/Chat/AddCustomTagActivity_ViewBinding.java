package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.TitleView;

/**
 * Binds the three views of AddCustomTagActivity by id. findRequiredViewAsType throws if an id is
 * missing from the layout or has another view type.
 */
public class AddCustomTagActivity_ViewBinding implements Unbinder {
  private AddCustomTagActivity target;

  @UiThread
  public AddCustomTagActivity_ViewBinding(AddCustomTagActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomTagActivity_ViewBinding(AddCustomTagActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TitleView.class);
    target.et_interest_content = Utils.findRequiredViewAsType(source, R.id.et_interest_content, "field 'et_interest_content'", EditText.class);
    target.iv_clearContent = Utils.findRequiredViewAsType(source, R.id.iv_clearContent, "field 'iv_clearContent'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomTagActivity target = this.target;
    // unbind works once; a second call throws. Nulling the fields stops the activity from holding
    // its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.et_interest_content = null;
    target.iv_clearContent = null;
  }
}
