package com.melravia.forum.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qianfanyun.skinlibrary.bean.config.Module;
import com.melravia.forum.wedgit.StateLayout;

import lib.app.base.helper.FloatEntranceHelper;

/**
 * A page of the home screen: its layout with the loading / empty / failed state view and the
 * float entrance view laid over it.
 */
public abstract class BaseHomeFragment extends BaseLazyFragment {
    public StateLayout loadingView;
    public TextView floatEntranceView;

    public abstract void onStopLoad();

    public abstract void onSkinChanged(Module module);

    /** Pages with a list of their own override these. */
    public void scrollToTop() {
    }

    public void smoothScrollToTop() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout page = new FrameLayout(inflater.getContext());
        // The layout goes in first so that the state view, added after it, is drawn over it.
        page.addView(super.onCreateView(inflater, page, savedInstanceState));
        // Matches the frame in both directions, so while visible it covers the whole page.
        loadingView = new StateLayout(inflater.getContext());
        page.addView(loadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Made after the state view, and handed the whole frame rather than the inflated layout.
        floatEntranceView = FloatEntranceHelper.createView(page);
        return page;
    }
}
