/*
 * Connects LoginActivity's clause text and its three sign-in rows to their views and sends each of
 * their clicks to the activity's onClick. Unbind clears the four fields and listeners and may run
 * only once.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Clickable views are kept here too, because unbind nulls the activity's fields before it
   * removes their listeners.
   */
  private View viewLlWx;

  private View viewLlQq;

  private View viewLlWeibo;

  private View viewTvUseClause;

  /**
   * Searches from the window's decor view. The content view must already be set, or
   * findRequiredView throws at the first missing id.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the IllegalStateException thrown when the id is absent,
    // or, in castView, when the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.id_tv_use_clause, "field 'mTvUseClause' and method 'onClick'");
    target.mTvUseClause = Utils.castView(view, R.id.id_tv_use_clause, "field 'mTvUseClause'", TextView.class);
    viewTvUseClause = view;
    // The activity's onClick must tell the four views apart by id. Debouncing drops a click that
    // comes before the main thread re-enables clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_wx, "field 'mLlWx' and method 'onClick'");
    target.mLlWx = Utils.castView(view, R.id.id_ll_wx, "field 'mLlWx'", LinearLayout.class);
    viewLlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_qq, "field 'mLlqq' and method 'onClick'");
    target.mLlqq = Utils.castView(view, R.id.id_ll_qq, "field 'mLlqq'", LinearLayout.class);
    viewLlQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_ll_weibo, "field 'mLlweibo' and method 'onClick'");
    target.mLlweibo = Utils.castView(view, R.id.id_ll_weibo, "field 'mLlweibo'", LinearLayout.class);
    viewLlWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUseClause = null;
    target.mLlWx = null;
    target.mLlqq = null;
    target.mLlweibo = null;

    // Clearing the listeners releases the anonymous ones holding the final target, so the views
    // stop keeping the activity reachable.
    viewLlWx.setOnClickListener(null);
    viewLlWx = null;
    viewLlQq.setOnClickListener(null);
    viewLlQq = null;
    viewLlWeibo.setOnClickListener(null);
    viewLlWeibo = null;
    viewTvUseClause.setOnClickListener(null);
    viewTvUseClause = null;
  }
}
