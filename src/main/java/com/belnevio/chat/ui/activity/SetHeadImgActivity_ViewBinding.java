/*
 * Connects SetHeadImgActivity's back row, head image, two photo buttons and toolbar to their
 * views. It sends the three clickable ones to the activity's onClick, and unbind clears everything
 * once.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;

public class SetHeadImgActivity_ViewBinding implements Unbinder {
  private SetHeadImgActivity target;

  /**
   * Kept alongside the activity's fields so unbind can still remove the listeners after nulling
   * those fields.
   */
  private View viewRlBack;

  private View viewCtChoose;

  private View viewCtTakePhoto;

  /**
   * Searches from the decor view, so call it after the content view is set. A missing id throws
   * IllegalStateException naming the field.
   */
  @UiThread
  public SetHeadImgActivity_ViewBinding(SetHeadImgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHeadImgActivity_ViewBinding(final SetHeadImgActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.id_rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Back, take-photo and choose all reach the same onClick, which must tell them apart by id.
    // Debouncing drops a click that follows another before the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The head image and the toolbar have no listener, so unbind clears only their fields.
    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.id_iv_hedimg, "field 'mIvHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.id_ct_take_photo, "field 'mCtTakePhoto' and method 'onClick'");
    target.mCtTakePhoto = Utils.castView(view, R.id.id_ct_take_photo, "field 'mCtTakePhoto'", CustomTextView.class);
    viewCtTakePhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ct_choose, "field 'mCtChoose' and method 'onClick'");
    target.mCtChoose = Utils.castView(view, R.id.id_ct_choose, "field 'mCtChoose'", CustomTextView.class);
    viewCtChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHeadImgActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mIvHeadImg = null;
    target.mCtTakePhoto = null;
    target.mCtChoose = null;
    target.mToolbar = null;

    // Removing the listeners releases the final target that each one holds.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewCtChoose.setOnClickListener(null);
    viewCtChoose = null;
    viewCtTakePhoto.setOnClickListener(null);
    viewCtTakePhoto = null;
  }
}
