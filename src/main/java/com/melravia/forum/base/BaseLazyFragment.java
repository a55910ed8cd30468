/*
 * Splits a page's start into two steps. onViewCreated runs initData and then checks for a lazy
 * load, and setUserVisibleHint runs the same check. onLazyLoad therefore waits until both a root
 * view exists and the page is user-visible, in whichever order those two arrive. lazyLoaded is
 * reset with the view, so a page whose view is rebuilt loads again.
 */
package com.melravia.forum.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates getLayoutId() and binds it, calls initData() once the view exists, and onLazyLoad()
 * the first time that view is visible to the user (a pager page: when its user-visible hint is
 * set).
 */
public abstract class BaseLazyFragment extends Fragment {
    public Context context;
    public Activity activity;
    private View rootView;
    /**
     * True from the first onLazyLoad until onDestroyView, so the load happens once per view.
     */
    private boolean lazyLoaded;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void onLazyLoad();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves adding the view to the caller; container only supplies layout
        // params.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        lazyLoadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can set the hint before or after the view exists, and both paths meet in
        // lazyLoadIfVisible.
        lazyLoadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing both means a recreated view goes through onLazyLoad again.
        lazyLoaded = false;
    }

    private void lazyLoadIfVisible() {
        // A hint that arrives before onCreateView finds rootView null and does nothing, and
        // onViewCreated makes the call later.
        if (!lazyLoaded && rootView != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    public View getRootView() {
        return rootView;
    }
}
