/*
 * Binds the email field, password field and login button of SmLoginFragment from its layout by id
 * and type, and unbind nulls them and the stored target.
 */
package com.belnevio.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;

public class SmLoginFragment_ViewBinding implements Unbinder {
  private SmLoginFragment target;

  @UiThread
  public SmLoginFragment_ViewBinding(SmLoginFragment target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the id is absent or the view's type
    // differs.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.id_et_email, "field 'mEtEmail'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.id_et_pwd, "field 'mEtPwd'", EditText.class);
    target.mCtLogin = Utils.findRequiredViewAsType(source, R.id.id_ct_login, "field 'mCtLogin'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmLoginFragment target = this.target;
    // Unbinding twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtEmail = null;
    target.mEtPwd = null;
    target.mCtLogin = null;
  }
}
