/*
 * Wires views from the MainActivityT layout into that activity's fields with ButterKnife. It also
 * routes clicks on seven views to the activity's single onClickView method. The constructor looks
 * up every view by id and stores each clickable view in its own field. unbind later uses those
 * fields to detach the listeners and clear the target's references. One binding instance serves
 * one activity instance, and unbind may run only once.
 */
package com.ralberel.social.Activitys.Main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class MainActivityT_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind. A null value marks the binding as already
     * released.
     */
    private MainActivityT target;

    /**
     * Each of these view fields keeps a clickable view only so unbind can remove its listener. The
     * names are used as they stand.
     */
    private View view2131296662;

    private View view2131296398;

    private View view2131296813;

    private View view2131297758;

    private View view2131297760;

    private View view2131297772;

    private View view2131297765;

    @UiThread
    public MainActivityT_ViewBinding(MainActivityT target) {
        // Binds against the window's decor view, so every id is looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivityT_ViewBinding(final MainActivityT target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // quoted text names the field in that error message, so a layout change shows up
        // immediately on bind.
        target.view_chat1 = Utils.findRequiredViewAsType(source, R.id.view_chat1, "field 'view_chat1'", ImageView.class);
        target.text_chat = Utils.findRequiredViewAsType(source, R.id.text_chat, "field 'text_chat'", TextView.class);
        target.view_community1 = Utils.findRequiredViewAsType(source, R.id.view_community1, "field 'view_community1'", ImageView.class);
        target.text_community = Utils.findRequiredViewAsType(source, R.id.text_community, "field 'text_community'", TextView.class);
        target.view_shopping1 = Utils.findRequiredViewAsType(source, R.id.view_shopping1, "field 'view_shopping1'", ImageView.class);
        target.text_shopping = Utils.findRequiredViewAsType(source, R.id.text_shopping, "field 'text_shopping'", TextView.class);
        target.view_me1 = Utils.findRequiredViewAsType(source, R.id.view_me1, "field 'view_me1'", ImageView.class);
        target.text_me = Utils.findRequiredViewAsType(source, R.id.text_me, "field 'text_me'", TextView.class);
        // For views that are both fields and click targets, the view is found once, then cast into
        // the field and kept for unbind, and then given a listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onClickView'");
        target.iv_close = Utils.castView(view, R.id.iv_close, "field 'iv_close'", ImageView.class);
        view2131296662 = view;
        // DebouncingOnClickListener drops a click that arrives right after a previous one, so
        // quick double taps do not call onClickView twice. Every listener passes the clicked view,
        // so onClickView has to tell the seven sources apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The layout id is btn_gotoLogin, but the target field is btn_login. The quoted text uses
        // the field name.
        view = Utils.findRequiredView(source, R.id.btn_gotoLogin, "field 'btn_login' and method 'onClickView'");
        target.btn_login = Utils.castView(view, R.id.btn_gotoLogin, "field 'btn_login'", Button.class);
        view2131296398 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_loginTip, "field 'll_loginTip' and method 'onClickView'");
        target.ll_loginTip = Utils.castView(view, R.id.ll_loginTip, "field 'll_loginTip'", LinearLayout.class);
        view2131296813 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // The badge text views and the navigation bar are bound as fields only; they get no click
        // handler.
        target.tv_redTipNum_chat = Utils.findRequiredViewAsType(source, R.id.tv_redTipNum_chat, "field 'tv_redTipNum_chat'", TextView.class);
        target.tv_redTipNum_me = Utils.findRequiredViewAsType(source, R.id.tv_redTipNum_me, "field 'tv_redTipNum_me'", TextView.class);
        target.ll_navigationBar = Utils.findRequiredViewAsType(source, R.id.ll_navigationBar, "field 'll_navigationBar'", LinearLayout.class);
        // The four tab containers are click targets only and do not fill any field on the target.
        // Their icon and label children are bound separately above.
        view = Utils.findRequiredView(source, R.id.view_chat, "method 'onClickView'");
        view2131297758 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_community, "method 'onClickView'");
        view2131297760 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_shopping, "method 'onClickView'");
        view2131297772 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_me, "method 'onClickView'");
        view2131297765 = view;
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
        MainActivityT target = this.target;
        // A second unbind call fails here rather than clearing an already released target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, which makes this binding unusable from this point on.
        this.target = null;

        // Nulls every bound field on the activity so no views are held after unbind.
        target.view_chat1 = null;
        target.text_chat = null;
        target.view_community1 = null;
        target.text_community = null;
        target.view_shopping1 = null;
        target.text_shopping = null;
        target.view_me1 = null;
        target.text_me = null;
        target.iv_close = null;
        target.btn_login = null;
        target.ll_loginTip = null;
        target.tv_redTipNum_chat = null;
        target.tv_redTipNum_me = null;
        target.ll_navigationBar = null;

        // Removes each listener before dropping the stored view. Without this step, the anonymous
        // listeners, which hold the target, would stay attached to views that may outlive the
        // binding.
        view2131296662.setOnClickListener(null);
        view2131296662 = null;
        view2131296398.setOnClickListener(null);
        view2131296398 = null;
        view2131296813.setOnClickListener(null);
        view2131296813 = null;
        view2131297758.setOnClickListener(null);
        view2131297758 = null;
        view2131297760.setOnClickListener(null);
        view2131297760 = null;
        view2131297772.setOnClickListener(null);
        view2131297772 = null;
        view2131297765.setOnClickListener(null);
        view2131297765 = null;
    }
}
