/*
 * Builds a row of text tabs inside a horizontal scroller from a ViewPager's adapter, and keeps
 * their look in step with the current page. setViewPager must come after the pager has its
 * adapter, or no tabs appear until notifyDataSetChanged is called again. Each rebuild throws away
 * and recreates every tab. A page-change listener restyles the tabs, and a click on a tab moves
 * the pager.
 */
package com.melravia.forum.wedgit;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melravia.forum.R;

/**
 * One tab per page title of a ViewPager; tapping a tab selects its page, and the selected tab is
 * drawn bold in the accent colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Applied to each tab's text; changing it rebuilds the tabs.
     */
    private boolean allCaps = true;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection();
            }
        });
        notifyDataSetChanged();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Without a pager or an adapter there is nothing to count, so the old tabs stay as they
        // are.
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        // Rebuilding from scratch handles added, removed and renamed pages in the same way.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // Copied to a final local so that each click handler keeps its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setAllCaps(allCaps);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(36, 0, 36, 0);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Example: with the pager on page 2, only the third tab turns bold and
            // accent-coloured; a current item past the last tab leaves every tab unselected.
            boolean selected = i == pager.getCurrentItem();
            tab.setSelected(selected);
            tab.setTextColor(getContext().getColor(selected ? R.color.accent : R.color.text_secondary));
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
