/*
 * Adds nothing to RecyclerView; the two-argument constructor lets layouts inflate it by class
 * name.
 */
package com.melravia.forum.wedgit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The channel page's header list. */
public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
