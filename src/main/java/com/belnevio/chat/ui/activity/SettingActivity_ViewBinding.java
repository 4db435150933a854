/*
 * Connects SettingActivity's back, clear-cache, check-update and about rows, its cache label and
 * its toolbar to their views. Clicks on the four rows go to the activity's onClick. Unbind clears
 * the fields and listeners and may run only once.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View viewRlBack;

  /**
   * Row views are kept here so unbind can remove their listeners after the activity's fields are
   * null.
   */
  private View viewRlCheckUpdate;

  private View viewRlClearCache;

  private View viewRlAboutUs;

  /**
   * Binds from the window's decor view. Call it after the content view is set, since
   * findRequiredView throws IllegalStateException for a missing id.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.id_rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // All four rows forward to one onClick, which tells them apart by id. Debouncing drops a click
    // that follows another before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field mClearCache and the view field viewRlClearCache hold the same row under different
    // names.
    view = Utils.findRequiredView(source, R.id.id_rl_clear_cache, "field 'mClearCache' and method 'onClick'");
    target.mClearCache = Utils.castView(view, R.id.id_rl_clear_cache, "field 'mClearCache'", RelativeLayout.class);
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_check_update, "field 'mRlCheckUpdate' and method 'onClick'");
    target.mRlCheckUpdate = Utils.castView(view, R.id.id_rl_check_update, "field 'mRlCheckUpdate'", RelativeLayout.class);
    viewRlCheckUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_about_us, "field 'mRlAboutUs' and method 'onClick'");
    target.mRlAboutUs = Utils.castView(view, R.id.id_rl_about_us, "field 'mRlAboutUs'", RelativeLayout.class);
    viewRlAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cache label and the toolbar get no listener, so unbind clears only their fields.
    target.mTvCache = Utils.findRequiredViewAsType(source, R.id.id_tv_cache, "field 'mTvCache'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mClearCache = null;
    target.mRlCheckUpdate = null;
    target.mRlAboutUs = null;
    target.mTvCache = null;
    target.mToolbar = null;

    // Removing the listeners releases the anonymous ones holding the final target, so the rows no
    // longer keep the activity reachable.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewRlCheckUpdate.setOnClickListener(null);
    viewRlCheckUpdate = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
    viewRlAboutUs.setOnClickListener(null);
    viewRlAboutUs = null;
  }
}
