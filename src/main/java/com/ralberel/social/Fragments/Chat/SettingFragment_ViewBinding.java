/*
 * ButterKnife binding for SettingFragment: the constructor looks up each of the seven views by ID
 * in the inflated source and assigns it, cast to its type, to the fragment's field, and unbind
 * nulls those fields again. findRequiredViewAsType fails with an exception when a view is missing
 * or of the wrong type, naming the field in the message.
 */
package com.ralberel.social.Fragments.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.jaygoo.widget.RangeSeekBar;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as released.
   */
  private SettingFragment target;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target, View source) {
    this.target = target;

    target.recommendS = Utils.findRequiredViewAsType(source, R.id.s_recommend, "field 'recommendS'", Switch.class);
    target.recommendUserRV = Utils.findRequiredViewAsType(source, R.id.rv_recommend_user, "field 'recommendUserRV'", RecyclerView.class);
    target.recommendByMeRV = Utils.findRequiredViewAsType(source, R.id.rv_recommend_by_me, "field 'recommendByMeRV'", RecyclerView.class);
    target.recommendSRV = Utils.findRequiredViewAsType(source, R.id.rv_recommend_s, "field 'recommendSRV'", RecyclerView.class);
    target.recommendCommByMeRV = Utils.findRequiredViewAsType(source, R.id.rv_recommend_comm_by_me, "field 'recommendCommByMeRV'", RecyclerView.class);
    target.ageAroundTV = Utils.findRequiredViewAsType(source, R.id.tv_ageAround, "field 'ageAroundTV'", TextView.class);
    target.rangeSeekBar = Utils.findRequiredViewAsType(source, R.id.rangeSeekBar, "field 'rangeSeekBar'", RangeSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // unbind may run only once per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendS = null;
    target.recommendUserRV = null;
    target.recommendByMeRV = null;
    target.recommendSRV = null;
    target.recommendCommByMeRV = null;
    target.ageAroundTV = null;
    target.rangeSeekBar = null;
  }
}
