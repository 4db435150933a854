/*
 * Connects SmTwoActivity's fields to the views in its layout and routes clicks to the activity,
 * following the ButterKnife pattern. The constructor finds each required id under the root view,
 * casts it to its field type, and for the seven clickable views (the later link and options one to
 * six) attaches a debouncing listener that calls the activity's onClick. The toolbar is bound as a
 * field only. unbind clears the fields and listeners and can only run once.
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

public class SmTwoActivity_ViewBinding implements Unbinder {
  private SmTwoActivity target;

  /**
   * Each clickable view is kept here so unbind can detach its listener even after the activity's
   * fields have been set to null.
   */
  private View viewSayLater;

  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  @UiThread
  public SmTwoActivity_ViewBinding(SmTwoActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must be
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmTwoActivity_ViewBinding(final SmTwoActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView fail with the quoted field and method names, which
    // points to the mismatch between layout and field.
    view = Utils.findRequiredView(source, R.id.id_tv_say_later, "field 'mTvSayLater' and method 'onClick'");
    target.mTvSayLater = Utils.castView(view, R.id.id_tv_say_later, "field 'mTvSayLater'", TextView.class);
    viewSayLater = view;
    // The debounced clicks go straight to the activity's onClick; which option is meant is decided
    // there from the view id, not here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_one, "field 'mTvOne' and method 'onClick'");
    // castView checks that the found view is a TextView and fails with the field description if it
    // is not.
    target.mTvOne = Utils.castView(view, R.id.id_tv_one, "field 'mTvOne'", TextView.class);
    viewOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_two, "field 'mTvTwo' and method 'onClick'");
    target.mTvTwo = Utils.castView(view, R.id.id_tv_two, "field 'mTvTwo'", TextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_three, "field 'mTvThree' and method 'onClick'");
    target.mTvThree = Utils.castView(view, R.id.id_tv_three, "field 'mTvThree'", TextView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_four, "field 'mTvFour' and method 'onClick'");
    target.mTvFour = Utils.castView(view, R.id.id_tv_four, "field 'mTvFour'", TextView.class);
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_five, "field 'mTvFive' and method 'onClick'");
    target.mTvFive = Utils.castView(view, R.id.id_tv_five, "field 'mTvFive'", TextView.class);
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_six, "field 'mTvSix' and method 'onClick'");
    target.mTvSix = Utils.castView(view, R.id.id_tv_six, "field 'mTvSix'", TextView.class);
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The toolbar has no listener; the activity uses it only to fit the title bar under the status
    // bar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmTwoActivity target = this.target;
    // Calling unbind again throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are set to null before the listeners are detached, and the detaching works through
    // the saved references, not the fields.
    target.mTvSayLater = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mToolbar = null;

    // Without these calls, the bound views would keep listeners that refer back to the activity.
    viewSayLater.setOnClickListener(null);
    viewSayLater = null;
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
  }
}
