/*
 * Binds the male and female cards of SmRegisterFragment from its layout by id and type; unbind
 * nulls both and the stored target, and a second unbind throws.
 */
package com.belnevio.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class SmRegisterFragment_ViewBinding implements Unbinder {
  private SmRegisterFragment target;

  @UiThread
  public SmRegisterFragment_ViewBinding(SmRegisterFragment target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised if a card's id is missing.
    target.mCardMale = Utils.findRequiredViewAsType(source, R.id.id_cd_male, "field 'mCardMale'", CardView.class);
    target.mCardFemale = Utils.findRequiredViewAsType(source, R.id.id_cd_female, "field 'mCardFemale'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmRegisterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardMale = null;
    target.mCardFemale = null;
  }
}
