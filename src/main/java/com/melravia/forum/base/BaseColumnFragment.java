package com.melravia.forum.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.melravia.forum.wedgit.StateLayout;

/**
 * A column page, shown alone or as a tab of a channel; floatEntrance is the one its data asked
 * for.
 */
public abstract class BaseColumnFragment extends BaseHomeFragment {
    public StateLayout stateLayout;
    public FloatEntrance floatEntrance;

    public abstract void startRefresh();

    public abstract void restartRefresh();

    public abstract View getScrollableView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = super.onCreateView(inflater, container, savedInstanceState);
        // Both fields then name the same state view; each stays null until onCreateView has run,
        // and floatEntrance until the page sets it.
        stateLayout = loadingView;
        return page;
    }

    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }
}
