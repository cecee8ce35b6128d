/*
 * Binds EvaluateActivity's five annotated view fields by id, either from the window's decor view
 * or from a given root view. Utils.findRequiredViewAsType throws an exception naming the field
 * when a view is missing or has the wrong type. unbind nulls the fields and clears the target, so
 * a second call throws IllegalStateException.
 */
package com.ralberel.social.Activitys.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;

import brasaro.example.com.simplify.View.TitleView;

public class EvaluateActivity_ViewBinding implements Unbinder {
    private EvaluateActivity target;

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EvaluateActivity_ViewBinding(EvaluateActivity target, View source) {
        this.target = target;

        target.rl_photo_list = Utils.findRequiredViewAsType(source, R.id.rl_photo_list, "field 'rl_photo_list'", RecyclerView.class);
        target.et_textContent = Utils.findRequiredViewAsType(source, R.id.et_textContent, "field 'et_textContent'", EditText.class);
        target.tv_contentLimit = Utils.findRequiredViewAsType(source, R.id.tv_contentLimit, "field 'tv_contentLimit'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", TitleView.class);
        target.rl_evaluateStarView = Utils.findRequiredViewAsType(source, R.id.rl_evaluateStarView, "field 'rl_evaluateStarView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateActivity target = this.target;
        // Guards against unbinding twice; the target is cleared right after this check, so any
        // later call trips it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_photo_list = null;
        target.et_textContent = null;
        target.tv_contentLimit = null;
        target.titleView = null;
        target.rl_evaluateStarView = null;
    }
}
