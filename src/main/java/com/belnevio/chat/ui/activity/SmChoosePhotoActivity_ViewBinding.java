/*
 * Connects SmChoosePhotoActivity's fields to the views in its layout and sends clicks on the
 * choose area, the next-step button and the say-later text to the activity's onClick. Lookups
 * throw if an id is missing or a view has the wrong type, so the layout must contain all seven
 * ids. unbind may run once: it nulls the activity's fields and then removes the three listeners
 * through references kept here.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CircleImageView;
import com.belnevio.chat.weight.CustomTextView;

public class SmChoosePhotoActivity_ViewBinding implements Unbinder {
    private SmChoosePhotoActivity target;

    private View choosePhotoView;
    private View nextStepView;
    private View sayLaterView;

    @UiThread
    public SmChoosePhotoActivity_ViewBinding(SmChoosePhotoActivity target) {
        // Uses the decor view as the search root, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmChoosePhotoActivity_ViewBinding(final SmChoosePhotoActivity target, View source) {
        this.target = target;

        // The id is named like a text view but must resolve to an EditText, or the type check
        // throws.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.id_tv_name, "field 'mEtName'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_rl_choose_photo, "field 'mRlChoosePhoto' and method 'onClick'");
        target.mRlChoosePhoto = Utils.castView(view, R.id.id_rl_choose_photo, "field 'mRlChoosePhoto'", RelativeLayout.class);
        choosePhotoView = view;
        // Forwards to target.onClick, where the view id selects the action; the debounce ignores
        // another click until the main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The avatar and placeholder image get no listener, so once the choose area is hidden
        // nothing on the screen opens the picker.
        target.mCiHeadImg = Utils.findRequiredViewAsType(source, R.id.id_ci_headimg, "field 'mCiHeadImg'", CircleImageView.class);
        target.mIvNormalPhoto = Utils.findRequiredViewAsType(source, R.id.id_iv_nomal_photo, "field 'mIvNormalPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.id_ct_next_step, "field 'mCtNextStep' and method 'onClick'");
        target.mCtNextStep = Utils.castView(view, R.id.id_ct_next_step, "field 'mCtNextStep'", CustomTextView.class);
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.id_tv_say_later, "field 'mTvSayLater' and method 'onClick'");
        target.mTvSayLater = Utils.castView(view, R.id.id_tv_say_later, "field 'mTvSayLater'", TextView.class);
        sayLaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmChoosePhotoActivity target = this.target;
        // Nulling this.target before any cleanup makes a repeated unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtName = null;
        target.mRlChoosePhoto = null;
        target.mCiHeadImg = null;
        target.mIvNormalPhoto = null;
        target.mCtNextStep = null;
        target.mTvSayLater = null;
        target.mToolbar = null;

        // Listeners are removed through the saved views because the activity's fields were cleared
        // above.
        choosePhotoView.setOnClickListener(null);
        choosePhotoView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        sayLaterView.setOnClickListener(null);
        sayLaterView = null;
    }
}
