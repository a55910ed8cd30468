package com.melravia.forum.wedgit;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * A state pager adapter for pages that are told when they become visible (user-visible hint), so
 * lazy pages load when first selected.
 */
public abstract class FragmentItemIdStatePagerAdapter extends FragmentStatePagerAdapter {
    public FragmentItemIdStatePagerAdapter(FragmentManager fm) {
        // This behaviour keeps the setUserVisibleHint calls that BaseLazyFragment's lazy load
        // waits for.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }
}
