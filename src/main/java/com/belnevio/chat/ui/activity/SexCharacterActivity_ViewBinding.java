/*
 * Binds SexCharacterActivity's views and clicks: each target field is looked up by id in the
 * source view and cast to its type. The back image, both character cards and the sex label get a
 * DebouncingOnClickListener that forwards to target.onClick, and those four views are kept in
 * fields so unbind can detach their listeners. unbind nulls the target's bound fields and
 * listeners and may run once; a second call throws IllegalStateException.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class SexCharacterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the bindings as already released.
   */
  private SexCharacterActivity target;

  /**
   * These four view fields exist only so unbind can remove their click listeners.
   */
  private View backView;

  private View firstCharacterView;

  private View secondCharacterView;

  private View sexView;

  @UiThread
  public SexCharacterActivity_ViewBinding(SexCharacterActivity target) {
    // Uses the window's decor view as the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SexCharacterActivity_ViewBinding(final SexCharacterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not in the layout, naming the quoted field in its
    // message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    // Looking the view up once and casting it separately lets the same view serve both the field
    // and its click listener.
    view = Utils.findRequiredView(source, R.id.id_iv_goback, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.id_iv_goback, "field 'mIvBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cd_firstcharacter, "field 'mCdFirstCharacter' and method 'onClick'");
    target.mCdFirstCharacter = Utils.castView(view, R.id.id_cd_firstcharacter, "field 'mCdFirstCharacter'", CardView.class);
    firstCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_cd_secondcharacter, "field 'mCdSecondCharacter' and method 'onClick'");
    target.mCdSecondCharacter = Utils.castView(view, R.id.id_cd_secondcharacter, "field 'mCdSecondCharacter'", CardView.class);
    secondCharacterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_tv_sex, "field 'mTvSex' and method 'onClick'");
    target.mTvSex = Utils.castView(view, R.id.id_tv_sex, "field 'mTvSex'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mFirstCharacter = Utils.findRequiredViewAsType(source, R.id.id_first_chararcter, "field 'mFirstCharacter'", TextView.class);
    target.mSecondCharacter = Utils.findRequiredViewAsType(source, R.id.id_second_character, "field 'mSecondCharacter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SexCharacterActivity target = this.target;
    // The first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvBack = null;
    target.mCdFirstCharacter = null;
    target.mCdSecondCharacter = null;
    target.mTvSex = null;
    target.mFirstCharacter = null;
    target.mSecondCharacter = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    backView.setOnClickListener(null);
    backView = null;
    firstCharacterView.setOnClickListener(null);
    firstCharacterView = null;
    secondCharacterView.setOnClickListener(null);
    secondCharacterView = null;
    sexView.setOnClickListener(null);
    sexView = null;
  }
}
