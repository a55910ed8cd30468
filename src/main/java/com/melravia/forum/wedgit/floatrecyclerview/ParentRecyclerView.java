package com.melravia.forum.wedgit.floatrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A column's list, whose last row may hold a pager of child lists.
 */
public class ParentRecyclerView extends RecyclerView {
    public ParentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before rows can appear; without a layout manager the list lays out nothing.
     */
    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
