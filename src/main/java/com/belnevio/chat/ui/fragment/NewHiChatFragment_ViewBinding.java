/*
 * Fills the five view fields of NewHiChatFragment from its inflated layout and clears them again.
 * The constructor looks up each id and casts the view to the field's type; unbind nulls every
 * field and the stored target.
 */
package com.belnevio.chat.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.LuckBagImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewHiChatFragment_ViewBinding implements Unbinder {
  private NewHiChatFragment target;

  @UiThread
  public NewHiChatFragment_ViewBinding(NewHiChatFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when the id is missing or the view has
    // another type.
    target.mRvUser = Utils.findRequiredViewAsType(source, R.id.id_rv_home_user, "field 'mRvUser'", RecyclerView.class);
    target.mSfRefresh = Utils.findRequiredViewAsType(source, R.id.id_sf_refresh, "field 'mSfRefresh'", SmartRefreshLayout.class);
    target.mIvLuckBag = Utils.findRequiredViewAsType(source, R.id.id_iv_luckbag, "field 'mIvLuckBag'", LuckBagImageView.class);
    target.mIvGoLive = Utils.findRequiredViewAsType(source, R.id.id_iv_go_live, "field 'mIvGoLive'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHiChatFragment target = this.target;
    // A second unbind call throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUser = null;
    target.mSfRefresh = null;
    target.mIvLuckBag = null;
    target.mIvGoLive = null;
    target.mToolbar = null;
  }
}
