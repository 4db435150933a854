/*
 * Binds the views of SmAttentionSexActivity's layout onto the activity's fields and routes clicks
 * on six of them to the activity's single onClick method. The constructor looks up each view by id
 * under a root view and stores it on the target. For each clickable view it also keeps its own
 * reference and attaches a debouncing listener. unbind reverses this once: it clears the target's
 * fields, then detaches and drops each listener through the references held here.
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

public class SmAttentionSexActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind, which uses it to detect a repeated call.
     */
    private SmAttentionSexActivity target;

    /**
     * Kept so unbind can remove the click listeners after the activity's own fields have been set
     * to null.
     */
    private View goBackView;
    private View maleView;
    private View femaleView;
    private View allView;
    private View sexView;
    private View characterView;

    @UiThread
    public SmAttentionSexActivity_ViewBinding(SmAttentionSexActivity target) {
        // Searches the window's decor view, so every bound id must be in the activity's current
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmAttentionSexActivity_ViewBinding(final SmAttentionSexActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is absent or the view is not a RelativeLayout;
        // the toolbar gets no click listener.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_iv_goback, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.id_iv_goback, "field 'mIvBack'", ImageView.class);
        goBackView = view;
        // Each listener forwards to target.onClick, so the activity must tell the six views apart
        // by id. The debouncing base ignores further clicks, on this or any other debounced view,
        // until a re-enable it posts to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cd_male, "field 'mCdMale' and method 'onClick'");
        target.mCdMale = Utils.castView(view, R.id.id_cd_male, "field 'mCdMale'", CardView.class);
        maleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cd_female, "field 'mCdFemale' and method 'onClick'");
        target.mCdFemale = Utils.castView(view, R.id.id_cd_female, "field 'mCdFemale'", CardView.class);
        femaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_cd_all, "field 'mCdAll' and method 'onClick'");
        target.mCdAll = Utils.castView(view, R.id.id_cd_all, "field 'mCdAll'", CardView.class);
        allView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_sex, "field 'mTvSex' and method 'onClick'");
        target.mTvSex = Utils.castView(view, R.id.id_tv_sex, "field 'mTvSex'", TextView.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_character, "field 'mTvCharacter' and method 'onClick'");
        target.mTvCharacter = Utils.castView(view, R.id.id_tv_character, "field 'mTvCharacter'", TextView.class);
        characterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SmAttentionSexActivity target = this.target;
        // Reading into a local and nulling the field before any cleanup makes a second call fail
        // here instead of touching views already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mIvBack = null;
        target.mCdMale = null;
        target.mCdFemale = null;
        target.mCdAll = null;
        target.mTvSex = null;
        target.mTvCharacter = null;

        // The listeners are removed through the saved views because the target fields above are
        // already null.
        goBackView.setOnClickListener(null);
        goBackView = null;
        maleView.setOnClickListener(null);
        maleView = null;
        femaleView.setOnClickListener(null);
        femaleView = null;
        allView.setOnClickListener(null);
        allView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        characterView.setOnClickListener(null);
        characterView = null;
    }
}
