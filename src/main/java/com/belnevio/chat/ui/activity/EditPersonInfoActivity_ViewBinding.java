/*
 * Connects EditPersonInfoActivity's view fields to the views of its layout, sends clicks on its
 * eight clickable rows and icons to the activity's single onClick, and undoes all of it in unbind.
 * The constructor looks up every view once and stores it in the activity's field. For each
 * clickable view it also keeps a private reference here, which unbind uses to drop the listeners
 * after the activity's fields are cleared. Unbind may run only once.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;

public class EditPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null once unbind has run, which is how a second unbind is
   * detected.
   */
  private EditPersonInfoActivity target;

  /**
   * Each clickable view is kept here as well as in the activity, because unbind nulls the
   * activity's fields before it removes the listeners.
   */
  private View viewRlBack;

  private View viewTvSave;

  private View viewRlSex;

  private View viewRlAge;

  private View viewRlSexOrientation;

  private View viewRlStar;

  private View viewHobbyDelete;

  private View viewSignDelete;

  /**
   * Binds against the window's decor view, so every id is searched across the whole window
   * hierarchy. Call it only after the activity's content view is set, or the first lookup throws.
   */
  @UiThread
  public EditPersonInfoActivity_ViewBinding(EditPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditPersonInfoActivity_ViewBinding(final EditPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.id_rl_back, "field 'mRlBack' and method 'onClick'");
    target.mRlBack = Utils.castView(view, R.id.id_rl_back, "field 'mRlBack'", RelativeLayout.class);
    viewRlBack = view;
    // Every listener forwards to target.onClick, which must tell the views apart by id. Debouncing
    // drops a click that comes before the main thread re-enables clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toolbar gets no listener. Only views whose description mentions method 'onClick' are
    // wired for clicks.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.id_tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.id_tv_save, "field 'mTvSave'", TextView.class);
    viewTvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.id_rl_age, "field 'mRlAge' and method 'onClick'");
    target.mRlAge = Utils.castView(view, R.id.id_rl_age, "field 'mRlAge'", RelativeLayout.class);
    viewRlAge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.id_tv_age, "field 'mTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_sex, "field 'mRlSex' and method 'onClick'");
    target.mRlSex = Utils.castView(view, R.id.id_rl_sex, "field 'mRlSex'", RelativeLayout.class);
    viewRlSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.id_tv_sex, "field 'mTvSex'", TextView.class);
    // The row id id_rl_sexhobby and the text id id_tv_sexaul feed the orientation fields. Ids and
    // field names differ here, so match by id when editing the layout.
    view = Utils.findRequiredView(source, R.id.id_rl_sexhobby, "field 'mRlSexOrientation' and method 'onClick'");
    target.mRlSexOrientation = Utils.castView(view, R.id.id_rl_sexhobby, "field 'mRlSexOrientation'", RelativeLayout.class);
    viewRlSexOrientation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvSexOrientation = Utils.findRequiredViewAsType(source, R.id.id_tv_sexaul, "field 'mTvSexOrientation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.id_rl_star, "field 'mRlStar' and method 'onClick'");
    target.mRlStar = Utils.castView(view, R.id.id_rl_star, "field 'mRlStar'", RelativeLayout.class);
    viewRlStar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvStar = Utils.findRequiredViewAsType(source, R.id.id_tv_star, "field 'mTvStar'", TextView.class);
    // The two EditText fields get no click listener; only the delete icons beside them are
    // forwarded.
    target.mEtHobby = Utils.findRequiredViewAsType(source, R.id.id_et_hobby, "field 'mEtHobby'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_hobby_delete, "field 'mIvHobbyDelete' and method 'onClick'");
    target.mIvHobbyDelete = Utils.castView(view, R.id.id_hobby_delete, "field 'mIvHobbyDelete'", ImageView.class);
    viewHobbyDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSign = Utils.findRequiredViewAsType(source, R.id.id_tv_sign, "field 'mEtSign'", EditText.class);
    view = Utils.findRequiredView(source, R.id.id_sign_delete, "field 'mIvSignDelete' and method 'onClick'");
    target.mIvSignDelete = Utils.castView(view, R.id.id_sign_delete, "field 'mIvSignDelete'", ImageView.class);
    viewSignDelete = view;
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
    EditPersonInfoActivity target = this.target;
    // A second call finds target already null and throws, instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mToolbar = null;
    target.mTvSave = null;
    target.mRlAge = null;
    target.mTvAge = null;
    target.mRlSex = null;
    target.mTvSex = null;
    target.mRlSexOrientation = null;
    target.mTvSexOrientation = null;
    target.mRlStar = null;
    target.mTvStar = null;
    target.mEtHobby = null;
    target.mIvHobbyDelete = null;
    target.mEtSign = null;
    target.mIvSignDelete = null;

    // Removing each listener releases the anonymous listener that holds the final target, so the
    // view no longer keeps the activity reachable.
    viewRlBack.setOnClickListener(null);
    viewRlBack = null;
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewRlSex.setOnClickListener(null);
    viewRlSex = null;
    viewRlAge.setOnClickListener(null);
    viewRlAge = null;
    viewRlSexOrientation.setOnClickListener(null);
    viewRlSexOrientation = null;
    viewRlStar.setOnClickListener(null);
    viewRlStar = null;
    viewHobbyDelete.setOnClickListener(null);
    viewHobbyDelete = null;
    viewSignDelete.setOnClickListener(null);
    viewSignDelete = null;
  }
}
