/*
 * Adds no behaviour to SwipeRefreshLayout; its two-argument constructor lets layouts inflate it
 * under this name.
 */
package com.melravia.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** The pull-to-refresh layout of the app's pages. */
public class QFSwipeRefreshLayout extends SwipeRefreshLayout {
    public QFSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
