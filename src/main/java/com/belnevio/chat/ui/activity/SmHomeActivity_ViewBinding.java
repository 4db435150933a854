/*
 * Binds SmHomeActivity's tab strip, pager and toolbar to views under a root view, with no click
 * handling, and nulls those three fields again in unbind.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.flyco.tablayout.SlidingTabLayout;

public class SmHomeActivity_ViewBinding implements Unbinder {
  private SmHomeActivity target;

  @UiThread
  public SmHomeActivity_ViewBinding(SmHomeActivity target) {
    // Looks views up under the window's decor view, which needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmHomeActivity_ViewBinding(SmHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has another type.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.mRlToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mRlToolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmHomeActivity target = this.target;
    // Calling unbind twice throws rather than clearing an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
    target.mRlToolbar = null;
  }
}
