/*
 * Backs a RecyclerView with a flat list of rows plus at most one trailing footer. setData replaces
 * and addData appends, and both redraw the whole list. footerState decides whether the footer
 * exists (0 hides it) and which text it shows. Subclasses add positions after the rows, so the
 * type checks compare against infoFlowList.size() rather than against the item count.
 */
package com.melravia.forum.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melravia.forum.R;
import com.melravia.forum.entity.home.InfoFlowEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Info flow rows, each shown by its title, then a footer once a footer state is set: 1 more may
 * follow, 2 no more, 3 error, whose tap asks the OnLoadMoreListener to load again.
 */
public class HomeInfoFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_ROW = 0;
    public static final int TYPE_FOOTER = 1;

    public Context context;
    public List<InfoFlowEntity> infoFlowList = new ArrayList<>();
    /**
     * 0 means no footer, while 1, 2 and 3 add one row after the rows; any other non-zero value
     * shows the "more" text.
     */
    public int footerState;
    public OnLoadMoreListener onLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public HomeInfoFlowAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<InfoFlowEntity> list) {
        infoFlowList.clear();
        addData(list);
    }

    public void addData(List<InfoFlowEntity> list) {
        if (list != null) {
            infoFlowList.addAll(list);
        }
        // Runs even for a null list, so setData(null) still clears the rows and redraws.
        notifyDataSetChanged();
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public int getItemCount() {
        // Example: 5 rows with footerState 2 give 6 items, with the footer at position 5.
        return infoFlowList.size() + (footerState == 0 ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position < infoFlowList.size() ? TYPE_ROW : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setPadding(40, 32, 40, 32);
        // Rows use the primary colour and the footer the secondary one; the padding is in pixels.
        view.setTextColor(context.getColor(viewType == TYPE_ROW ? R.color.text_primary : R.color.text_secondary));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        if (position < infoFlowList.size()) {
            view.setText(infoFlowList.get(position).getTitle());
            return;
        }
        view.setText(footerState == 3 ? R.string.footer_error : footerState == 2 ? R.string.footer_no_more : R.string.footer_more);
        // The listener is cleared for the non-error states because holders are reused, and a
        // footer bound once in the error state would otherwise keep its tap.
        view.setOnClickListener(footerState != 3 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to state 1 first shows the "more" text again while the new load runs.
                setFooterState(1);
                if (onLoadMoreListener != null) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }
}
