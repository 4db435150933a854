/*
 * Binds SmFiveActivity's expandable list, toolbar and two buttons by id, and forwards clicks on
 * the next-step and say-later views to the activity's onClick. A missing id or a wrong view type
 * throws during construction. unbind may run only once: it nulls the four activity fields and then
 * detaches both listeners.
 */
package com.belnevio.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnevio.chat.R;
import com.belnevio.chat.weight.CustomTextView;
import com.belnevio.chat.weight.NestedExpandaleListView;

public class SmFiveActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by the first unbind, which makes any later call throw.
     */
    private SmFiveActivity target;

    private View nextStepView;
    private View sayLaterView;

    @UiThread
    public SmFiveActivity_ViewBinding(SmFiveActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SmFiveActivity_ViewBinding(final SmFiveActivity target, View source) {
        this.target = target;

        // The list and toolbar get no click listeners here; the list's group and child listeners
        // are set by the activity itself.
        target.mExpandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_list, "field 'mExpandableListView'", NestedExpandaleListView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_rl_toolbar, "field 'mToolbar'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.id_ct_next_step, "field 'mCtNextStep' and method 'onClick'");
        target.mCtNextStep = Utils.castView(view, R.id.id_ct_next_step, "field 'mCtNextStep'", CustomTextView.class);
        nextStepView = view;
        // Debounced: a repeat click is dropped until the main thread re-enables clicks.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        SmFiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mExpandableListView = null;
        target.mToolbar = null;
        target.mCtNextStep = null;
        target.mTvSayLater = null;

        // Listeners are removed through these saved views because the activity's fields are
        // already null.
        nextStepView.setOnClickListener(null);
        nextStepView = null;
        sayLaterView.setOnClickListener(null);
        sayLaterView = null;
    }
}
