/*
 * Turns one DataEntity into a flat row list for HomeInfoFlowAdapter and, when the topic has tabs,
 * adds a tabs row after those rows. The adapter must be loaded through setData(DataEntity),
 * because that is what fills tabs; the inherited setData(List) leaves tabs as they were. Each
 * holder builds its tabs row once, and its pager gets an adapter only on the first bind. Later
 * binds only tell the pager and the strip to refresh from the shared tabs list.
 */
package com.melravia.forum.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melravia.forum.entity.ChannelModuleEntity.ExtBean.TabsBean;
import com.melravia.forum.entity.home.InfoFlowEntity;
import com.melravia.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.melravia.forum.fragment.home.HomeSpecialTopicChildFragment;
import com.melravia.forum.wedgit.FragmentItemIdStatePagerAdapter;
import com.melravia.forum.wedgit.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A special-topic column: its info row, head, top and feed rows, then, when the topic has tabs, a
 * last row as high as the list with a tab strip over a pager of one child list per tab.
 */
public class HomeSpecialTopicAdapter extends HomeInfoFlowAdapter {
    public static final int TYPE_TABS = 2;

    /**
     * Id of the column that owns these tabs; every child list receives it as its first argument.
     */
    public int tabId;
    /**
     * The pager adds and removes the child fragments through this manager.
     */
    public FragmentManager fragmentManager;
    public List<TabsBean> tabs = new ArrayList<>();

    public HomeSpecialTopicAdapter(Context context, int tabId, FragmentManager fragmentManager) {
        super(context);
        this.tabId = tabId;
        this.fragmentManager = fragmentManager;
    }

    public void setData(ModuleDataEntity.DataEntity dataEntity) {
        // Row order is the info row, then head, top and feed. Example: an info row, 2 head, no top
        // and 3 feed rows give 6 rows.
        List<InfoFlowEntity> rows = new ArrayList<>();
        ModuleDataEntity.DataEntity.ExtEntity ext = dataEntity.getExt();
        if (ext != null && ext.getInfo() != null) {
            rows.add(ext.getInfo());
        }
        for (List<InfoFlowEntity> part : Arrays.asList(dataEntity.getHead(), dataEntity.getTop(), dataEntity.getFeed())) {
            if (part != null) {
                rows.addAll(part);
            }
        }
        // tabs is filled before setData(rows) because the notifyDataSetChanged inside that call
        // recounts the items with the tabs row included.
        tabs.clear();
        if (ext != null && ext.getTabs() != null) {
            tabs.addAll(ext.getTabs());
        }
        setData(rows);
    }

    @Override
    public int getItemCount() {
        // Example: 6 rows with tabs give 7 items and position 6 is the tabs row; a footer, when
        // its state is set, moves after it to position 7.
        return super.getItemCount() + (tabs.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position == infoFlowList.size() && !tabs.isEmpty() ? TYPE_TABS : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != TYPE_TABS) {
            return super.onCreateViewHolder(parent, viewType);
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT height makes this row as tall as the list itself.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The strip has a fixed height of 120 pixels, and the pager below takes the rest through
        // height 0 and weight 1.
        row.addView(new PagerSlidingTabStrip(context, null), ViewGroup.LayoutParams.MATCH_PARENT, 120);
        ViewPager pager = new ViewPager(context);
        // The fragment manager places pages by the pager's id, so each pager needs one; generated
        // ids keep two tabs rows from clashing.
        pager.setId(View.generateViewId());
        row.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_TABS) {
            super.onBindViewHolder(holder, position);
            return;
        }
        PagerSlidingTabStrip strip = (PagerSlidingTabStrip) ((ViewGroup) holder.itemView).getChildAt(0);
        ViewPager pager = (ViewPager) ((ViewGroup) holder.itemView).getChildAt(1);
        // A rebound holder keeps its adapter, which reads the shared tabs list, so asking the
        // pager and strip to refresh is enough.
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
            strip.notifyDataSetChanged();
            return;
        }
        // getCount, getItem and getPageTitle read tabs at call time, so they follow the latest
        // setData.
        pager.setAdapter(new FragmentItemIdStatePagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return tabs.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Nothing else hands the child its first page, so it asks for it itself.
                return HomeSpecialTopicChildFragment.newInstance(tabId, 0, tabs.get(position).getCol_id(), true);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getCol_name();
            }
        });
        // Called after setAdapter because the strip builds its tabs from the pager's adapter and
        // does nothing when there is none.
        strip.setViewPager(pager);
    }
}
