/*
 * Binds three views of FireListFragment's layout into its fields, and clears them again. The
 * constructor finds each id in source with findRequiredViewAsType. That call fails if the view is
 * missing or has another type. unbind nulls the fields and drops the target reference.
 */
package com.belnevio.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FireListFragment_ViewBinding implements Unbinder {
  private FireListFragment target;

  @UiThread
  public FireListFragment_ViewBinding(FireListFragment target, View source) {
    this.target = target;

    target.mIvFireMe = Utils.findRequiredViewAsType(source, R.id.id_iv_fire_me, "field 'mIvFireMe'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.id_sf_fire_me, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mRvMate = Utils.findRequiredViewAsType(source, R.id.id_rv_mate, "field 'mRvMate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FireListFragment target = this.target;
    // Because the target reference is nulled below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvFireMe = null;
    target.mRefresh = null;
    target.mRvMate = null;
  }
}
