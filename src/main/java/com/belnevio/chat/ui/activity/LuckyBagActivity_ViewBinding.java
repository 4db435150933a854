/*
 * Binds the views in the lucky-bag layout to the activity's @BindView fields and releases them
 * again. Both constructors look up each of the seven views by id from a root view. unbind clears
 * the fields and works only once.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.AutoPollRecyclerView;
import com.belnevio.chat.weight.CustomTextView;

public class LuckyBagActivity_ViewBinding implements Unbinder {
  private LuckyBagActivity target;

  @UiThread
  public LuckyBagActivity_ViewBinding(LuckyBagActivity target) {
    // With no root given, the window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyBagActivity_ViewBinding(LuckyBagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The message
    // names the field.
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.id_lv_record, "field 'mLvRecord'", ListView.class);
    target.mRvGift = Utils.findRequiredViewAsType(source, R.id.id_rv_gift, "field 'mRvGift'", AutoPollRecyclerView.class);
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.id_rl_back, "field 'mRlBack'", RelativeLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCtBuy = Utils.findRequiredViewAsType(source, R.id.id_ct_buy_lucky, "field 'mCtBuy'", CustomTextView.class);
    target.mEtMobile = Utils.findRequiredViewAsType(source, R.id.id_et_mobile, "field 'mEtMobile'", EditText.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.id_sc_scrollview, "field 'mScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyBagActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbinding.
    target.mLvRecord = null;
    target.mRvGift = null;
    target.mRlBack = null;
    target.mToolbar = null;
    target.mCtBuy = null;
    target.mEtMobile = null;
    target.mScrollView = null;
  }
}
