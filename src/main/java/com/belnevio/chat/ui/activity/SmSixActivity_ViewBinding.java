/*
 * Butter Knife binding for SmSixActivity. The constructor looks up the required views by id,
 * assigns them to the activity's fields, and sends clicks on the two plan layouts to the
 * activity's onClick through debouncing listeners. unbind clears those fields and listeners;
 * calling it a second time throws IllegalStateException.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class SmSixActivity_ViewBinding implements Unbinder {
  private SmSixActivity target;

  private View llSevenView;

  private View llThirtyView;

  @UiThread
  public SmSixActivity_ViewBinding(SmSixActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmSixActivity_ViewBinding(final SmSixActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; the description names both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.id_ll_seven, "field 'mLlSeven' and method 'onClick'");
    target.mLlSeven = Utils.castView(view, R.id.id_ll_seven, "field 'mLlSeven'", LinearLayout.class);
    // Kept so that unbind can detach the click listener later.
    llSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_thirty, "field 'mLlThirty' and method 'onClick'");
    target.mLlThirty = Utils.castView(view, R.id.id_ll_thirty, "field 'mLlThirty'", LinearLayout.class);
    llThirtyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.id_tv_seven, "field 'mTvSeven'", TextView.class);
    target.mTvThirty = Utils.findRequiredViewAsType(source, R.id.id_tv_thirty, "field 'mTvThirty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmSixActivity target = this.target;
    // target is cleared right after this check, so any repeated unbind call reaches the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlSeven = null;
    target.mLlThirty = null;
    target.mToolbar = null;
    target.mTvSeven = null;
    target.mTvThirty = null;

    llSevenView.setOnClickListener(null);
    llSevenView = null;
    llThirtyView.setOnClickListener(null);
    llThirtyView = null;
  }
}
