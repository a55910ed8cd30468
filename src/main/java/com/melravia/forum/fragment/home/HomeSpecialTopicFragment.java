/*
 * A column fragment that fetches one page of modular topic data through Retrofit's
 * getSpecialTopicData and gives it to a HomeSpecialTopicAdapter inside a ParentRecyclerView. On
 * first visibility it registers on the app bus, reads its arguments, shows any cached DataEntity
 * stored under "special_topic_cache_key" plus tabId, and then requests page 1. A successful page-1
 * response is written back to that cache and its float button is parsed; a failed page-1 request
 * falls back to the cache, or to a failed view with a retry. Every refresh path resets page to 1
 * and cursor to 0 before fetching. Inside a channel, pull-to-refresh is disabled and the float
 * entrance is posted as an event instead of being shown.
 */
package com.melravia.forum.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.melravia.forum.MyApplication;
import com.melravia.forum.R;
import com.melravia.forum.base.BaseColumnFragment;
import com.melravia.forum.base.retrofit.BaseEntity;
import com.melravia.forum.base.retrofit.QfCallback;
import com.melravia.forum.entity.home.HomeSpecialTopicEntity;
import com.melravia.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.melravia.forum.fragment.adapter.HomeSpecialTopicAdapter;
import com.melravia.forum.fragment.channel.ChannelFragment;
import com.melravia.forum.wedgit.QFSwipeRefreshLayout;
import com.melravia.forum.wedgit.floatrecyclerview.ParentRecyclerView;

import lib.app.base.api.ApiService;
import lib.app.base.event.home.FloatEntranceEvent;
import lib.app.base.event.home.RefreshEvent;
import lib.app.base.event.home.ReloadEvent;
import lib.app.base.helper.FloatEntranceHelper;
import lib.storage.cache.disk.ObjectCache;
import lib.utils.common.PrefsUtil;

import common.base.net.ApiFactory;
import retrofit2.Call;

public class HomeSpecialTopicFragment extends BaseColumnFragment implements SwipeRefreshLayout.OnRefreshListener {

    public int tabId;
    public QFSwipeRefreshLayout refreshLayout;
    public ParentRecyclerView parentRecyclerView;
    public int channelId;// 频道id
    public int page = 1;
    /**
     * Taken from each successful non-empty response and sent with the next request; refresh paths
     * reset it to 0.
     */
    public int cursor;
    /**
     * When true, pull-to-refresh is disabled, the float entrance goes to the bus as a
     * FloatEntranceEvent, and the empty view depends on the parent ChannelFragment.
     */
    public boolean isInChannel;// 是否在频道中显示
    public HomeSpecialTopicAdapter adapter;
    public ObjectCache cacheManager;
    public String cacheKey = null;
    public boolean dataLoaded;

    /**
     * The argument keys are read back in initViews, not in initData.
     */
    public static HomeSpecialTopicFragment newInstance(int tabId, int channelId, boolean isInChannel) {
        Bundle args = new Bundle();
        args.putInt("tab_id", tabId);
        args.putInt("channel_id", channelId);
        args.putBoolean("is_in_channel", isInChannel);
        return newInstance(args);
    }

    public static HomeSpecialTopicFragment newInstance(Bundle bundle) {
        HomeSpecialTopicFragment fragment = new HomeSpecialTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Only shows the initial loading state; views, cache and the first request all wait for
        // onLazyLoad.
        stateLayout.showInitialLoading(false);
    }

    @Override
    public void onLazyLoad() {
        // The check avoids a double registration if onLazyLoad runs again; onDestroy unregisters.
        if (!MyApplication.getBus().isRegistered(this)) {
            MyApplication.getBus().register(this);
        }
        stateLayout.showLoading(false);
        // Order matters: initViews creates refreshLayout, adapter and cacheManager, which
        // bindRefreshListener and the callbacks of loadData use.
        initViews();
        bindRefreshListener();
        loadData();
    }

    @Override
    public void onStopLoad() {
        // cacheManager stays null until initViews has run, hence the check.
        if (cacheManager != null) {
            cacheManager.flush(cacheKey);
        }
    }

    @Override
    public void onDestroy() {
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * A ReloadEvent from the app bus runs the same reset-and-fetch as a pull-to-refresh.
     */
    public void onEvent(ReloadEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        cursor = 0;
        loadData();
        MyApplication.getBus().post(new RefreshEvent());
    }

    @Override
    public void startRefresh() {
        try {
            // Runs only when no refresh is showing. The indicator appears at once and the page-1
            // request follows 500 ms later; restartRefresh below behaves identically.
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        cursor = 0;
                        loadData();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void restartRefresh() {
        try {
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(true);
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(true);
                        page = 1;
                        cursor = 0;
                        loadData();
                    }
                }, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public FloatEntrance getFloatEntrance() {
        return floatEntrance;
    }
    public void loadData() {

        // The stored "select_name" preference, defaulting to "", is sent as the last query
        // parameter.
        String selectName=PrefsUtil.getInstance().getString("select_name","");
        Call<BaseEntity<ModuleDataEntity.DataEntity>> call = ApiFactory.create(ApiService.class).getSpecialTopicData(
                tabId, channelId, page, cursor,selectName);
        call.enqueue(new QfCallback<BaseEntity<ModuleDataEntity.DataEntity>>() {
            @Override
            public void onAfter() {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // dataLoaded is reset after every response, whatever the outcome.
                    dataLoaded = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Call<BaseEntity<ModuleDataEntity.DataEntity>> call, Throwable e, int ret) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // Only a failed first page falls back; a failed later page leaves the list as
                    // it is.
                    if (page == 1) {
                        // An entry of the older HomeSpecialTopicData type would fail the
                        // DataEntity cast on the next line, so the whole cache, not just this key,
                        // is cleared first.
                        if (cacheManager.getObject(cacheKey) instanceof HomeSpecialTopicEntity.HomeSpecialTopicData) {
                            cacheManager.clear();//缓存类型不符时清空
                        }
                        ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cacheManager.getObject(cacheKey);
                        if (dataEntity != null) {
                            // false keeps the cached copy from being written back over itself.
                            applyData(dataEntity, false);
                        } else {
                            stateLayout.showFailed(false, ret);
                            stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry repeats the request with the current page and
                                    // cursor.
                                    stateLayout.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ModuleDataEntity.DataEntity> data, int ret) {
                try {
                    if (page == 1) {
                        if (cacheManager.getObject(cacheKey) instanceof HomeSpecialTopicEntity.HomeSpecialTopicData) {
                            cacheManager.clear();//缓存类型不符时清空
                        }
                        ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cacheManager.getObject(cacheKey);
                        if (dataEntity != null) {
                            applyData(dataEntity, false);
                        } else {
                            stateLayout.showFailed(false, data.getRet());
                            stateLayout.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    stateLayout.showLoading(false);
                                    loadData();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ModuleDataEntity.DataEntity> data) {
                try {
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    stateLayout.dismissLoading();
                    if (data.getData() != null) {
                        // This counts as empty only when top, head and feed are non-null and
                        // empty, ext has no tabs and a null info, and page is 1. Example: if top
                        // is null, the check fails and the data goes to applyData.
                        if (data.getData().getTop() != null && data.getData().getTop().size() == 0
                                && data.getData().getHead() != null && data.getData().getHead().size() == 0
                                && data.getData().getFeed() != null && data.getData().getFeed().size() == 0
                                && data.getData().getExt() != null && data.getData().getExt().getTabs().size() == 0
                                && data.getData().getExt().getInfo()==null
                                && page == 1) {// 数据为空
                            stateLayout.dismissLoading();
                            if (isInChannel) {
                                // getParentFragment is cast to ChannelFragment; the empty view
                                // appears only if that channel has no other content.
                                if (!((ChannelFragment) getParentFragment()).getHasContent()) {
                                    stateLayout.showEmpty(false);
                                }
                            }else{
                                stateLayout.showEmpty(false);
                            }
                            return;
                        }
                        stateLayout.dismissLoading();
                        ModuleDataEntity.DataEntity dataEntity = data.getData();
                        // The cursor is stored before applyData so that the next request continues
                        // from this response.
                        cursor = dataEntity.getCursor();
                        applyData(dataEntity, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 刷新布局绑定下拉监听事件
     */
    public final void bindRefreshListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    public final void initViews() {
        if (getArguments() != null) {
            tabId = getArguments().getInt("tab_id");
            channelId = getArguments().getInt("channel_id");
            isInChannel = getArguments().getBoolean("is_in_channel");
        }
        refreshLayout = getRootView().findViewById(R.id.swiperefreshlayout);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(this);
        parentRecyclerView = getRootView().findViewById(R.id.parent_recyclerview);
        // init is called before setAdapter.
        parentRecyclerView.init();
        adapter = new HomeSpecialTopicAdapter(context, tabId, getChildFragmentManager());
        parentRecyclerView.setAdapter(adapter);

        cacheManager = ObjectCache.get(context);
        cacheKey = "special_topic_cache_key" + tabId;
        // Entries of either older type would fail the DataEntity cast below, so the cache is
        // cleared before it is read.
        if (cacheManager.getObject(cacheKey) instanceof HomeSpecialTopicEntity.HomeSpecialTopicData || cacheManager.getObject(cacheKey) instanceof ModuleDataEntity.DataEntity.ExtEntity) {
            cacheManager.clear();//缓存类型不符时清空
        }
        ModuleDataEntity.DataEntity dataEntity = (ModuleDataEntity.DataEntity) cacheManager.getObject(cacheKey);
        if (dataEntity != null) {
            page = 1;
            showCache(dataEntity);
        }
        // Inside a channel this list cannot be pulled to refresh; refreshes come from
        // startRefresh, restartRefresh or ReloadEvent.
        if (isInChannel) {
            refreshLayout.setEnabled(false);
        }
    }

    /**
     * Unlike applyData, this only fills the adapter: it parses no float entrance and writes
     * nothing to the cache.
     */
    public final void showCache(ModuleDataEntity.DataEntity dataEntity) {
        if (dataEntity != null) {
            adapter.setData(dataEntity);
        }
        stateLayout.dismissLoading();
    }

    /**
     * The adapter gets every page. The float entrance is parsed and the cache written only on page
     * 1, and the cache only when isFromRemote is true.
     */
    public final void applyData(ModuleDataEntity.DataEntity dataEntity, boolean isFromRemote) {
        if (dataEntity == null) {
            return;
        }
        adapter.setData(dataEntity);
        if (page == 1) {
            if (dataEntity.getExt() != null) {
                floatEntrance = FloatEntranceHelper.parse(dataEntity.getExt().getFloat_btn(), context);
                if (isInChannel) {
                    MyApplication.getBus().post(new FloatEntranceEvent(floatEntrance));
                } else {
                    FloatEntranceHelper.show(floatEntrance, activity);
                }
            }
            if (isFromRemote) {
                cacheManager.put(cacheKey, dataEntity);
            }
        }
    }

    @Override
    public void onSkinChanged(Module module) {
    }

    /**
     * Returns null instead of parentRecyclerView.
     */
    @Override
    public View getScrollableView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_special_topic;
    }
}
