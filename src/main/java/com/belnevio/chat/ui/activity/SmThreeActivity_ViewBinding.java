/*
 * Binds SmThreeActivity's views and click handlers following the ButterKnife pattern. The
 * constructor looks up each required view under the given root, stores it in the activity's
 * fields, and sends clicks on the four tappable views (birthday, address, next step, later) to the
 * activity's onClick. unbind must be called at most once; it clears the activity's fields and
 * detaches the listeners.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;

public class SmThreeActivity_ViewBinding implements Unbinder {
  private SmThreeActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners it attached.
   */
  private View viewBirthday;

  private View viewAddress;

  private View viewNextStep;

  private View viewSayLater;

  @UiThread
  public SmThreeActivity_ViewBinding(SmThreeActivity target) {
    // With no root given, the window's decor view is used, so every id must be found in the
    // content that is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmThreeActivity_ViewBinding(final SmThreeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so layout
    // and field must stay in step.
    view = Utils.findRequiredView(source, R.id.id_rl_birthday, "field 'mRlBirthDay' and method 'onClick'");
    target.mRlBirthDay = Utils.castView(view, R.id.id_rl_birthday, "field 'mRlBirthDay'", RelativeLayout.class);
    viewBirthday = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the shared onClick,
    // which chooses the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_address, "field 'mRlAddress' and method 'onClick'");
    target.mRlAddress = Utils.castView(view, R.id.id_rl_address, "field 'mRlAddress'", RelativeLayout.class);
    viewAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ct_next_step, "field 'mNextStep' and method 'onClick'");
    target.mNextStep = Utils.castView(view, R.id.id_ct_next_step, "field 'mNextStep'", CustomTextView.class);
    viewNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The time and address labels are bound as fields only and get no click listener.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.id_tv_time, "field 'mTvTime'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.id_tv_address, "field 'mTvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_tv_say_later, "field 'mTvSayLater' and method 'onClick'");
    target.mTvSayLater = Utils.castView(view, R.id.id_tv_say_later, "field 'mTvSayLater'", TextView.class);
    viewSayLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmThreeActivity target = this.target;
    // A second unbind call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBirthDay = null;
    target.mRlAddress = null;
    target.mNextStep = null;
    target.mTvTime = null;
    target.mTvAddress = null;
    target.mTvSayLater = null;
    target.mToolbar = null;

    // Removing the listeners stops the bound views from holding references back to the activity.
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewAddress.setOnClickListener(null);
    viewAddress = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
    viewSayLater.setOnClickListener(null);
    viewSayLater = null;
  }
}
