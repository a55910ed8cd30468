/*
 * A lazily built, paged topic feed shown in a RecyclerView with a HomeInfoFlowAdapter. Each
 * request goes through one reused SpecialTopicRequest, keyed by hid when it is positive and by sid
 * otherwise, and carries the page number and the lastTime cursor. onLazyLoad picks the first
 * content from one of three sources: state saved in onSaveInstanceState (reopen/data), a forced
 * page-1 fetch (needGetFirstData), or the disk cache. resultCallback replaces the list on page 1
 * and appends on later pages, and it keeps the page-1 payload in data so that it survives
 * re-creation. isLoading gates scroll-to-bottom paging, so a new page is asked for only after a
 * non-empty list has arrived.
 */
package com.melravia.forum.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melravia.forum.R;
import com.melravia.forum.base.BaseLazyFragment;
import com.melravia.forum.entity.home.HomeSpecialTopicEntity;
import com.melravia.forum.entity.home.InfoFlowEntity;
import com.melravia.forum.fragment.adapter.HomeInfoFlowAdapter;

import lib.app.base.request.SpecialTopicRequest;
import lib.app.base.callback.ResultCallback;
import lib.app.base.util.scroll.ScrollHost;
import lib.storage.cache.disk.ObjectCache;
import lib.utils.common.LogUtil;

import java.util.List;

public class HomeSpecialTopicChildFragment extends BaseLazyFragment implements ScrollHost.ScrollableView {

    /**
     * When above 0, loadData calls requestByHid; otherwise it calls requestBySid with sid. hid
     * also forms the cache key read in onLazyLoad.
     */
    public int hid;
    public int sid;
    public int tid;
    /**
     * Set from the last_time of each successful response, or of saved or cached data. It is reset
     * to 0 whenever page 1 is fetched fresh.
     */
    public int lastTime;// 上一页的游标
    public SpecialTopicRequest<HomeSpecialTopicEntity> request;// 列表请求

    public ObjectCache cacheManager;
    public String cacheKey = null;
    public LinearLayoutManager layoutManager;
    public HomeInfoFlowAdapter adapter;
    public RecyclerView mRecyclerView;
    /**
     * Starts true so the scroll listener cannot page before the first list arrives. It turns false
     * only after a non-empty list and true again when a list comes back null or empty, which stops
     * scroll paging.
     */
    public boolean isLoading = true;
    public int page = 1;
    /**
     * Holds only the page-1 payload, or a list given to restoreList; later pages never replace it.
     */
    public HomeSpecialTopicEntity.HomeSpecialTopicData data;
    public boolean needGetFirstData = false;

    public boolean reopen = false;

    /**
     * needGetFirstData true makes onLazyLoad fetch page 1 from the network instead of reading the
     * cache; the keys are read back in initData.
     */
    public static HomeSpecialTopicChildFragment newInstance(int hid, int sid, int tid, boolean needGetFirstData) {
        Bundle args = new Bundle();
        args.putInt("hid",hid);
        args.putInt("sid",sid);
        args.putInt("tid",tid);
        args.putBoolean("needGetFirstData",needGetFirstData);
        HomeSpecialTopicChildFragment fragment = new HomeSpecialTopicChildFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            hid = getArguments().getInt("hid");
            sid = getArguments().getInt("sid");
            tid = getArguments().getInt("tid");
            needGetFirstData = getArguments().getBoolean("needGetFirstData");
        }
        LogUtil.log("HomeSpecialTopicChildFragment", "init" + tid);
    }

    @Override
    public void onLazyLoad() {
        LogUtil.log("HomeSpecialTopicChildFragment", "onFirstUserVisible" + tid);
        mRecyclerView = getRootView().findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Updated on every onScrolled call and read once scrolling settles.
            public int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: with 21 adapter items and lastVisibleItem 20, 20 + 1 == 21, so page
                // becomes 2. isLoading is set before the request so a second idle event cannot
                // fire another one first.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == adapter.getItemCount() && !isLoading) {
                    isLoading = true;
                    page++;
                    loadData();
                    LogUtil.log("onScrollStateChanged==》", "到底啦");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter = new HomeInfoFlowAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        // After re-creation, the first page saved in onSaveInstanceState (or a list given to
        // restoreList before this point) is shown without a network call; only when nothing was
        // saved is page 1 fetched.
        if (reopen || data != null) {
            reopen = false;
            if (data != null) {
                page = 1;
                lastTime = data.getLast_time();
                if (data.getList() == null) {
                    adapter.setFooterState(2);
                    isLoading = true;
                } else {
                    isLoading = false;
                    adapter.setData(data.getList());
                    // Fewer than 5 items is the threshold that sets footer state 2, both here and
                    // in resultCallback and restoreList.
                    if (data.getList().size()<5) {
                        adapter.setFooterState(2);
                    }else{
                        adapter.setFooterState(1);
                    }
                }
            } else {
                page = 1;
                lastTime = 0;
                loadData();
            }
        } else {
            if (needGetFirstData) {
                needGetFirstData = false;
                page = 1;
                lastTime = 0;
                adapter.setFooterState(1);
                loadData();
            } else {
                // The key uses hid, not tid. The cached object is cast to HomeSpecialTopicData, so
                // an entry of any other type under this key would throw here.
                cacheManager = ObjectCache.get(context);
                cacheKey = "special_topic_cache_key" + hid;
                HomeSpecialTopicEntity.HomeSpecialTopicData cachedData = (HomeSpecialTopicEntity.HomeSpecialTopicData) cacheManager.getObject(cacheKey);
                if (cachedData != null) {
                    LogUtil.log("HomeSpecialTopicChildFragment", "onFirstUserVisible setQfAdapters" + tid);
                    restoreList(cachedData.getLast_time(),cachedData.getList());
                }
            }
        }

        // Calls loadData with page and lastTime as they stand, without incrementing page the way
        // the scroll listener does.
        adapter.setOnLoadMoreListener(new HomeInfoFlowAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        LogUtil.log("HomeSpecialTopicChildFragment", "onFirstUserVisible end" + tid);
    }

    /**
     * The request object is created on first use and reused for every later page.
     */
    public final void loadData() {
        if (request == null) {
            request = new SpecialTopicRequest<>();
        }
        if (hid > 0) {
            request.requestByHid(hid, 0, tid, page, lastTime, resultCallback);
        } else {
            request.requestBySid(sid, tid, page, lastTime, resultCallback);
        }
    }

    public ResultCallback<HomeSpecialTopicEntity> resultCallback = new ResultCallback<HomeSpecialTopicEntity>() {
        @Override
        public void onSuccess(HomeSpecialTopicEntity homeSpecialTopicEntity) {
            super.onSuccess(homeSpecialTopicEntity);
            // A non-zero ret leaves list, page and isLoading untouched and only sets footer state
            // 3.
            if (homeSpecialTopicEntity.getRet() == 0) {
                if (homeSpecialTopicEntity.getData() != null) {
                    if (page == 1) {
                        data = homeSpecialTopicEntity.getData();
                    }
                    // The cursor advances even when the returned list is empty.
                    lastTime = homeSpecialTopicEntity.getData().getLast_time();
                    if (homeSpecialTopicEntity.getData().getList() != null && homeSpecialTopicEntity.getData().getList().size() > 0) {
                        List<InfoFlowEntity> lists = homeSpecialTopicEntity.getData().getList();
                        if (page == 1) {
                            adapter.setData(lists);
                        } else {
                            adapter.addData(lists);
                        }
                        isLoading = false;
                        if (lists.size()<5) {
                            adapter.setFooterState(2);
                        }else{
                            adapter.setFooterState(1);
                        }
                    } else {
                        // An empty page leaves page incremented but sets isLoading, so scrolling
                        // triggers no further requests.
                        isLoading = true;
                        adapter.setFooterState(2);
                    }
                } else {
                    adapter.setFooterState(2);
                }
            } else {
                adapter.setFooterState(3);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // reopen is set only from saved state, so a fresh instance takes the needGetFirstData
            // or cache path unless restoreList has already given it a list.
            reopen = savedInstanceState.getBoolean("reopen", false);
            // A saved null data keeps whatever restoreList may already have put in data.
            if (savedInstanceState.getSerializable("data") != null) {
                data = (HomeSpecialTopicEntity.HomeSpecialTopicData) savedInstanceState.getSerializable("data");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // reopen is always saved as true. If data is null, the re-created fragment takes the
        // reopen branch and fetches page 1 with lastTime 0.
        outState.putBoolean("reopen", true);
        outState.putSerializable("data", data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_topic_child;
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * Callable before or after onLazyLoad. Before it, adapter is null and only data is filled,
     * which onLazyLoad then shows; after it, the list is pushed to the adapter directly. In both
     * cases paging restarts from page 1 with the given cursor.
     */
    public void restoreList(int lastTime, List<InfoFlowEntity> lists) {
        LogUtil.log("HomeSpecialTopicChildFragment", "setQfAdapters" + tid);
        page = 1;
        this.lastTime = lastTime;
        if (data == null) {
            data = new HomeSpecialTopicEntity.HomeSpecialTopicData();
        }
        data.setLast_time(lastTime);
        data.setList(lists);
        if (adapter != null) {
            if (lists == null) {
                adapter.setFooterState(2);
                isLoading = true;
            } else {
                isLoading = false;
                adapter.setData(lists);
                if (lists.size()<5) {
                    adapter.setFooterState(2);
                }else{
                    adapter.setFooterState(1);
                }
            }
        }
    }
}
