/*
 * Binds SmInputEmailActivity's fields to views under a root view and sends clicks on five of those
 * views to the activity's onClick through debouncing listeners. Each clickable view is also kept
 * in its own private field, because unbind still needs it to remove the listener after the
 * activity's field has been nulled. unbind clears the seven activity fields, detaches the five
 * listeners and refuses to run twice.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;

public class SmInputEmailActivity_ViewBinding implements Unbinder {
  private SmInputEmailActivity target;

  private View viewGoBack;

  private View viewSex;

  private View viewCharacter;

  private View viewLikeSex;

  private View viewRegister;

  @UiThread
  public SmInputEmailActivity_ViewBinding(SmInputEmailActivity target) {
    // Uses the decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmInputEmailActivity_ViewBinding(final SmInputEmailActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the layout or the view is not of the
    // field's type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_iv_goback, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.id_iv_goback, "field 'mIvBack'", ImageView.class);
    viewGoBack = view;
    // The back icon is wired here as well, and onClick finishes the activity for its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_sex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.id_tv_sex, "field 'mTvSex'", TextView.class);
    viewSex = view;
    // The sex, character and liked-sex labels are wired too, though onClick does nothing for their
    // ids beyond the base class call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_character, "field 'mTvCharacter' and method 'onClick'");
    target.mTvCharacter = Utils.castView(view, R.id.id_tv_character, "field 'mTvCharacter'", TextView.class);
    viewCharacter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_likesex, "field 'mTvLikeSex' and method 'onClick'");
    target.mTvLikeSex = Utils.castView(view, R.id.id_tv_likesex, "field 'mTvLikeSex'", TextView.class);
    viewLikeSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The email field is bound without a listener; its text is read only when register is tapped.
    target.mEtMail = Utils.findRequiredViewAsType(source, R.id.id_et_email, "field 'mEtMail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_ct_register, "field 'mCtRegister' and method 'onClick'");
    target.mCtRegister = Utils.castView(view, R.id.id_ct_register, "field 'mCtRegister'", CustomTextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SmInputEmailActivity target = this.target;
    // A second call throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvBack = null;
    target.mTvSex = null;
    target.mTvCharacter = null;
    target.mTvLikeSex = null;
    target.mEtMail = null;
    target.mCtRegister = null;

    // Listeners are cleared on the saved views, which are still reachable here even though the
    // activity fields were nulled above.
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewCharacter.setOnClickListener(null);
    viewCharacter = null;
    viewLikeSex.setOnClickListener(null);
    viewLikeSex = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
