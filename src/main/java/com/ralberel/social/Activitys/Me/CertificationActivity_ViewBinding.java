/*
 * Binds CertificationActivity's views by id into its fields and routes clicks on the certificate
 * button to onViewClick; unbind clears those fields and the listener.
 */
package com.ralberel.social.Activitys.Me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class CertificationActivity_ViewBinding implements Unbinder {
  private CertificationActivity target;

  private View certificateView;

  @UiThread
  public CertificationActivity_ViewBinding(CertificationActivity target) {
    // With only the activity given, lookups start from the window's decor view, which holds the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertificationActivity_ViewBinding(final CertificationActivity target, View source) {
    this.target = target;

    View view;
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idNo = Utils.findRequiredViewAsType(source, R.id.et_idNo, "field 'et_idNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_btn_certificate, "field 'tv_btn_certificate' and method 'onViewClick'");
    target.tv_btn_certificate = Utils.castView(view, R.id.tv_btn_certificate, "field 'tv_btn_certificate'", TextView.class);
    certificateView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first has been
    // handled, so a quick double tap does not run checkOnId twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificationActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBar = null;
    target.et_name = null;
    target.et_idNo = null;
    target.tv_btn_certificate = null;

    // The listener is removed as well, so the button no longer holds a reference back to the
    // activity.
    certificateView.setOnClickListener(null);
    certificateView = null;
  }
}
