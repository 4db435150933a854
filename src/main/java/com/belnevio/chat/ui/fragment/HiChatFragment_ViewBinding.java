/*
 * Binds four views of HiChatFragment's layout into its fields: a RecyclerView, a
 * SmartRefreshLayout, a LuckBagImageView and an ImageView. Each is looked up by id in source with
 * findRequiredViewAsType, which fails if the view is missing or has another type. unbind clears
 * all four fields and the target reference.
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
import com.belnevio.chat.weight.LuckBagImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HiChatFragment_ViewBinding implements Unbinder {
  private HiChatFragment target;

  @UiThread
  public HiChatFragment_ViewBinding(HiChatFragment target, View source) {
    this.target = target;

    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.id_rv_home_user, "field 'mRvUser'", RecyclerView.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.id_sf_refresh, "field 'mSfRefresh'", SmartRefreshLayout.class);
    target.mIvLuckBag = Utils.findRequiredViewAsType(source, R.id.id_iv_luckbag, "field 'mIvLuckBag'", LuckBagImageView.class);
    target.mIvGoLive = Utils.findRequiredViewAsType(source, R.id.id_iv_go_live, "field 'mIvGoLive'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiChatFragment target = this.target;
    // A null target means unbind has already run, so calling it twice throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUser = null;
    target.mSfRefresh = null;
    target.mIvLuckBag = null;
    target.mIvGoLive = null;
  }
}
