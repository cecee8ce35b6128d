/*
 * Wires ConversationActivity to its layout. Three view fields are looked up by id and must exist,
 * and the quit and more views get debounced click listeners that forward to onViewClicked. Those
 * two views are kept in fields so unbind can remove their listeners and clear every reference, and
 * a second unbind throws IllegalStateException.
 */
package com.ralberel.social.Activitys.Chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralberel.social.R;
import com.ralberel.social.View.chat.AddFriendLayout;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  private View view2131296693;

  private View view2131296828;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The one-argument form searches the window's decor view, which holds the whole activity
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(final ConversationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.chatNameTV = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'chatNameTV'", TextView.class);
    target.cardTipLL = Utils.findRequiredViewAsType(source, R.id.ll_card_tip, "field 'cardTipLL'", LinearLayout.class);
    target.cardTipV = Utils.findRequiredViewAsType(source, R.id.v_card_tip, "field 'cardTipV'", AddFriendLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_quit_conversation, "method 'onViewClicked'");
    view2131296828 = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // quit or more fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // Copies target to a local so its fields can still be cleared after this.target is nulled.
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chatNameTV = null;
    target.cardTipLL = null;
    target.cardTipV = null;

    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
