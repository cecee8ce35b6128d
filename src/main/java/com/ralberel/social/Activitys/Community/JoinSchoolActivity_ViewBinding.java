/*
 * Connects JoinSchoolActivity's annotated fields and click handler to its layout. The constructor
 * looks up each view by id, failing if one is missing, and assigns it to the matching field. For
 * five of the views it also installs a debouncing listener that forwards to onClick; et_time is
 * bound without a listener. unbind reverses all this once: it nulls the fields and detaches the
 * listeners.
 */
package com.ralberel.social.Activitys.Community;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.ralberel.social.View.Me.InformationSelectedView;

public class JoinSchoolActivity_ViewBinding implements Unbinder {
  private JoinSchoolActivity target;

  /**
   * These view references are kept so unbind can detach their listeners.
   */
  private View tvBtnSendView;

  private View ivAddCertificateView;

  private View etSchoolView;

  private View etMajorView;

  private View etEducationView;

  @UiThread
  public JoinSchoolActivity_ViewBinding(JoinSchoolActivity target) {
    // Binds against the window's decor view, so views are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinSchoolActivity_ViewBinding(final JoinSchoolActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_btn_send, "field 'tv_btn_send' and method 'onClick'");
    target.tv_btn_send = Utils.castView(view, R.id.tv_btn_send, "field 'tv_btn_send'", TextView.class);
    tvBtnSendView = view;
    // DebouncingOnClickListener ignores further clicks in quick succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_education, "field 'et_education' and method 'onClick'");
    target.et_education = Utils.castView(view, R.id.et_education, "field 'et_education'", InformationSelectedView.class);
    etEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_school, "field 'et_school' and method 'onClick'");
    target.et_school = Utils.castView(view, R.id.et_school, "field 'et_school'", InformationSelectedView.class);
    etSchoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_major, "field 'et_major' and method 'onClick'");
    target.et_major = Utils.castView(view, R.id.et_major, "field 'et_major'", InformationSelectedView.class);
    etMajorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a click listener, matching its absence from the @OnClick id list.
    target.et_time = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'et_time'", InformationSelectedView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_certificate, "field 'iv_add_certificate' and method 'onClick'");
    target.iv_add_certificate = Utils.castView(view, R.id.iv_add_certificate, "field 'iv_add_certificate'", ImageView.class);
    ivAddCertificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinSchoolActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_btn_send = null;
    target.et_education = null;
    target.et_school = null;
    target.et_major = null;
    target.et_time = null;
    target.iv_add_certificate = null;

    // Removing the listeners drops their references to the activity held through target.
    tvBtnSendView.setOnClickListener(null);
    tvBtnSendView = null;
    etEducationView.setOnClickListener(null);
    etEducationView = null;
    etSchoolView.setOnClickListener(null);
    etSchoolView = null;
    etMajorView.setOnClickListener(null);
    etMajorView = null;
    ivAddCertificateView.setOnClickListener(null);
    ivAddCertificateView = null;
  }
}
