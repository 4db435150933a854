/*
 * Subclasses supply a layout id. onCreateView inflates that layout without attaching it, binds its
 * views with ButterKnife, then calls the five hooks in a fixed order, each empty by default. Bound
 * views are therefore ready in every hook, and they are unbound in onDestroyView.
 */
package com.belnevio.chat.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds its views, then runs initPresenter,
 * initView, initListener, initData and loadData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        // Kept for subclasses to use; it is already set when the hooks run, because attaching
        // comes before view creation.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initPresenter();
        initView();
        initListener();
        initData();
        loadData();
        return view;
    }

    public abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView so the destroyed view hierarchy is not held;
        // a later onCreateView binds again.
        unbinder.unbind();
    }
}
