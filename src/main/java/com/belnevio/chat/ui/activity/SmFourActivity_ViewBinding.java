/*
 * Connects SmFourActivity's annotated fields to views found under a root view and routes clicks on
 * four of those views to the activity's onClick. The constructor looks up each view by id and
 * casts it to the field's type. For each clickable view it also keeps the view in a private field,
 * so unbind can later detach the listener. unbind clears every field and listener it set and may
 * be called only once per binding.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;

public class SmFourActivity_ViewBinding implements Unbinder {
  private SmFourActivity target;

  private View viewSayLater;

  private View viewRace;

  private View viewWeight;

  private View viewNextStep;

  @UiThread
  public SmFourActivity_ViewBinding(SmFourActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmFourActivity_ViewBinding(final SmFourActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, and the
    // message names the field.
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.id_tv_weight, "field 'mTvWeight'", TextView.class);
    target.mTvRace = Utils.findRequiredViewAsType(source, R.id.id_tv_zz, "field 'mTvRace'", TextView.class);
    target.mTvHeight = Utils.findRequiredViewAsType(source, R.id.id_tv_height, "field 'mTvHeight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_tv_say_later, "field 'mTvSayLater' and method 'onClick'");
    target.mTvSayLater = Utils.castView(view, R.id.id_tv_say_later, "field 'mTvSayLater'", TextView.class);
    viewSayLater = view;
    // The debouncing listener drops a second click that arrives before the main thread has run its
    // reset, so a double tap opens SmFiveActivity or a picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_zz, "field 'mRlRace' and method 'onClick'");
    target.mRlRace = Utils.castView(view, R.id.id_rl_zz, "field 'mRlRace'", RelativeLayout.class);
    viewRace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_weight, "field 'mRlWeight' and method 'onClick'");
    target.mRlWeight = Utils.castView(view, R.id.id_rl_weight, "field 'mRlWeight'", RelativeLayout.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar is bound without a listener, so unbind only has to null it.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.id_ct_next_step, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = Utils.castView(view, R.id.id_ct_next_step, "field 'mNextStep'", CustomTextView.class);
    viewNextStep = view;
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
    SmFourActivity target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeight = null;
    target.mTvRace = null;
    target.mTvHeight = null;
    target.mTvSayLater = null;
    target.mRlRace = null;
    target.mRlWeight = null;
    target.mToolbar = null;
    target.mNextStep = null;

    // Each listener is removed before its view reference is dropped, so the view no longer points
    // at the activity.
    viewSayLater.setOnClickListener(null);
    viewSayLater = null;
    viewRace.setOnClickListener(null);
    viewRace = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
