/*
 * Binds an EvaluateStarAdatper.EvaluateHolder's title TextView and Star rating view by resource
 * id, and clears both on unbind.
 */
package com.ralberel.social.Adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.ralberel.social.View.Me.Star;

public class EvaluateStarAdatper$EvaluateHolder_ViewBinding implements Unbinder {
  private EvaluateStarAdatper.EvaluateHolder target;

  @UiThread
  public EvaluateStarAdatper$EvaluateHolder_ViewBinding(EvaluateStarAdatper.EvaluateHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the item layout or its view has
    // another type, so both ids must exist in that layout.
    target.tv_evaluateTitle = Utils.findRequiredViewAsType(source, R.id.tv_evaluateTitle, "field 'tv_evaluateTitle'", TextView.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.starView, "field 'starView'", Star.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateStarAdatper.EvaluateHolder target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_evaluateTitle = null;
    target.starView = null;
  }
}
