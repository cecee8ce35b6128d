/*
 * Wires SearchFriendsActivity to its layout. It looks up et_search into the etSearch field and
 * puts a debouncing click listener on tv_cancel that forwards to onClickView. The clicked view is
 * kept in a field so that unbind can remove its listener and null the activity references.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;

public class SearchFriendsActivity_ViewBinding implements Unbinder {
  private SearchFriendsActivity target;

  private View view2131297562;

  @UiThread
  public SearchFriendsActivity_ViewBinding(SearchFriendsActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchFriendsActivity_ViewBinding(final SearchFriendsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has the wrong type; the text names the
    // member in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClickView'");
    view2131297562 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFriendsActivity target = this.target;
    // A second call to unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;

    view2131297562.setOnClickListener(null);
    view2131297562 = null;
  }
}
