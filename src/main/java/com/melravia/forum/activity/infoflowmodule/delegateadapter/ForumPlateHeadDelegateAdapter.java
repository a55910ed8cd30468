package com.melravia.forum.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.melravia.forum.entity.home.InfoFlowEntity;
import com.melravia.forum.fragment.adapter.HomeInfoFlowAdapter;

import java.util.List;

/**
 * The channel page's header list: the head rows, then each list added after them, with no
 * footer.
 */
public class ForumPlateHeadDelegateAdapter extends HomeInfoFlowAdapter {

    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutManager) {
        super(context);
    }

    /**
     * Replaces every row and leaves the footer state as it is; a null head empties the list rather
     * than keeping the old rows.
     */
    public void setHeadData(List<InfoFlowEntity> head) {
        setData(head);
    }
}
