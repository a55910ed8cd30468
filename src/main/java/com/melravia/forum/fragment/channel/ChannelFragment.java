/*
 * Shows one channel screen: a recycler list of head, top and feed items above an optional tabbed
 * pager of column fragments, all filled from a single channel request keyed by cid. initData
 * resolves the cid, then either shows an empty view for "0" or runs initViews, bindListeners and
 * loadData in that order. The success callback needs the layout manager that initViews creates.
 * Each successful load rebuilds the list adapter, updates the title, the share button and the
 * tabs, and records whether any list content came back. Pull-to-refresh reloads the screen and
 * posts a reload event on the application bus, and page changes swap the floating entrance shown
 * over the screen.
 */
package com.melravia.forum.fragment.channel;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.qfui.titlebar.TitleBar;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;
import com.melravia.forum.MyApplication;
import com.melravia.forum.R;
import com.melravia.forum.activity.infoflowmodule.delegateadapter.ForumPlateHeadDelegateAdapter;
import com.melravia.forum.base.BaseColumnFragment;
import com.melravia.forum.base.BaseHomeFragment;
import com.melravia.forum.base.retrofit.BaseEntity;
import com.melravia.forum.base.retrofit.QfCallback;
import com.melravia.forum.entity.ChannelModuleEntity;
import com.melravia.forum.entity.webview.LocalShareEntity;
import com.melravia.forum.entity.webview.ShareEntity;
import com.melravia.forum.wedgit.CustomRecyclerView;
import com.melravia.forum.wedgit.NoHScrollFixedViewPager;
import com.melravia.forum.wedgit.PagerSlidingTabStrip;
import com.melravia.forum.wedgit.QFSwipeRefreshLayout;

import common.app.forum.api.ChannelService;
import lib.app.base.event.home.FloatEntranceEvent;
import lib.app.base.event.home.ReloadEvent;
import lib.app.base.helper.FloatEntranceHelper;
import common.app.forum.widget.share.ShareDialog;
import common.base.net.ApiFactory;
import lib.utils.common.LogUtil;

import java.util.List;

import retrofit2.Call;

public class ChannelFragment extends BaseHomeFragment {
    /**
     * View fields assigned by ChannelFragment_ViewBinding from the inflated layout and set back to
     * null by its unbind.
     */
    public TitleBar titlebar;
    public LinearLayout llContent;
    public CustomRecyclerView rvContent;
    public PagerSlidingTabStrip tabLayout;
    public NoHScrollFixedViewPager viewpager;
    public View dividerTab;
    public View dividerTitle;
    public AppBarLayout appBar;
    public QFSwipeRefreshLayout srfRefresh;

    /**
     * Set only by initViews, so a scroll call before that ends in the caught exception inside
     * scrollToTop or smoothScrollToTop.
     */
    public VirtualLayoutManager layoutManager;
    public ChannelPagerAdapter pagerAdapter;
    /**
     * Replaced by a new instance on every successful load, so list state from an earlier load is
     * not carried over.
     */
    public ForumPlateHeadDelegateAdapter headAdapter;
    /**
     * Channel id sent with the request, used as the share id and parsed as an integer for the
     * pager adapter; "0" makes initData show the empty view and stop.
     */
    public String cid;
    /**
     * Set to true on pull-to-refresh and not reset in this class, so once set, later loads keep
     * the existing pager adapter and only swap its tabs.
     */
    public boolean forceReload;
    /**
     * Share dialog built on the first doShare call and reused afterwards.
     */
    public ShareDialog shareHelper;
    /**
     * Share info from the last load's ext data; null hides the title bar's right image and makes
     * doShare do nothing.
     */
    public ChannelModuleEntity.ExtBean.ShareBean shareBean;
    /**
     * Channel title from the last load, also used as the share text when the share info has no
     * content.
     */
    public String title = "";
    /**
     * Stays false until a successful load with tab data reports at least one non-empty or null
     * list.
     */
    public boolean hasContent = false;

    /**
     * Stores the cid under the "cid" argument key that initData reads first.
     */
    public static ChannelFragment newInstance(String cid) {
        Bundle args = new Bundle();
        args.putString("cid", cid);
        ChannelFragment fragment = new ChannelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onStopLoad() {
    }

    @Override
    public void onSkinChanged(Module module) {
    }

    @Override
    public void onDestroy() {
        // Lets each cached column fragment stop loading before the bus registration made in
        // initData is dropped.
        if(pagerAdapter != null){
            pagerAdapter.releaseFragments();
        }
        MyApplication.getBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives float entrance events from the application bus while registered between initData
     * and onDestroy; an event without an entrance is ignored rather than hiding the current one.
     */
    public void onEvent(FloatEntranceEvent event){
        if(event != null && event.getFloatEntrance() != null){
            FloatEntranceHelper.showFloatEntrance(event.getFloatEntrance(), floatEntranceView);
        }
    }

    @Override
    public void scrollToTop() {
        try {
            if (rvContent != null) {
                // Far positions jump only to item 20 rather than 0: a first visible item of 35
                // scrolls to 20, one of 12 scrolls to 0.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    rvContent.scrollToPosition(20);
                } else {
                    rvContent.scrollToPosition(0);
                }
                if (srfRefresh != null) {
                    // Only when no refresh is showing; the refreshing state is set now and set
                    // again 500 ms later.
                    if (!srfRefresh.isRefreshing()) {
                        srfRefresh.setRefreshing(true);
                        srfRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srfRefresh.setRefreshing(true);
                            }
                        }, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void smoothScrollToTop() {
        try {
            if (rvContent != null) {
                // Same thresholds as scrollToTop, but animated.
                if (layoutManager.findFirstVisibleItemPosition() > 20) {
                    rvContent.smoothScrollToPosition(20);
                } else {
                    rvContent.smoothScrollToPosition(0);
                }
                if (srfRefresh != null) {
                    if (!srfRefresh.isRefreshing()) {
                        srfRefresh.setRefreshing(true);
                        srfRefresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srfRefresh.setRefreshing(true);
                            }
                        }, 500);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects the latest successful load that carried tab data; loads without tabs leave the
     * earlier value.
     */
    public boolean getHasContent() {
        return hasContent;
    }

    public final void loadData() {
        // The callbacks run when the reply arrives and touch the views directly; each body is
        // wrapped in a catch, so a view or data error only prints a stack trace.
        ApiFactory.create(ChannelService.class).getChannelData(cid).enqueue(new QfCallback<BaseEntity<ChannelModuleEntity>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<ChannelModuleEntity>> call, Throwable t, int errCode) {
                try {
                    // A network or transport failure shows the error code and makes a tap on the
                    // failed view retry the whole load.
                    loadingView.showFailed(errCode);

                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<ChannelModuleEntity> response, int ret) {
                try {
                    // A reply the callback classes as another return code shows that code without
                    // adding a retry listener here.
                    loadingView.showFailed(ret);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuc(BaseEntity<ChannelModuleEntity> response) {
                try {
                    // The loading view is dismissed before the body is checked, so a null response
                    // leaves neither the loading view nor the failed view showing.
                    loadingView.dismissLoadingView();

                    if (response != null) {
                        if (response.getRet() == 0) {
                            // The new adapter shares the recycler's view pool and the layout
                            // manager from initViews; head data is set first, then top and feed
                            // items are added in that order.
                            headAdapter = new ForumPlateHeadDelegateAdapter(context, rvContent.getRecycledViewPool(), layoutManager);
                            headAdapter.setHeadData(response.getData().getHead());
                            headAdapter.addData(response.getData().getTop());
                            headAdapter.addData(response.getData().getFeed());
                            rvContent.setAdapter(headAdapter);

                            //初始化Tabs
                            ChannelModuleEntity.ExtBean extBean = response.getData().getExt();
                            if (extBean != null) {
                                // A missing title leaves the title bar as it is.
                                title = extBean.getTitle() == null ? "" : extBean.getTitle();
                                shareBean = extBean.getShare();
                                List<ChannelModuleEntity.ExtBean.TabsBean> tabsBeans = extBean.getTabs();

                                // 设置标题
                                if (!TextUtils.isEmpty(title)) {
                                    titlebar.setCenterTitle(title);
                                }

                                //初始化ShareBean
                                if (shareBean != null) {
                                    // The right image is the share button that bindListeners wires
                                    // to doShare; INVISIBLE keeps its space in the bar.
                                    titlebar.getIvRightImage().setVisibility(View.VISIBLE);
                                } else {
                                    titlebar.getIvRightImage().setVisibility(View.INVISIBLE);
                                }
                                if (tabsBeans != null) {
                                    // The first load with tabs creates the pager adapter; later
                                    // loads reuse it. Integer.parseInt throws on a non-numeric cid,
                                    // and the surrounding catch then stops the rest of the update.
                                    if (!forceReload || pagerAdapter == null) {
                                        pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), tabsBeans, Integer.parseInt(cid));
                                        viewpager.setAdapter(pagerAdapter);
                                        tabLayout.setViewPager(viewpager);
                                    }
                                    if (tabsBeans.size() > 0) {
                                        pagerAdapter.setTabs(tabsBeans);
                                        tabLayout.notifyDataSetChanged();
                                        // By now setTabs has filtered tabsBeans in place, so only
                                        // supported tabs count: types [1, 10, 11] leave two and
                                        // show the strip, while [1, 10] leave one page shown
                                        // without a strip.
                                        if (tabsBeans.size() == 1) {
                                            tabLayout.setVisibility(View.GONE);
                                            dividerTab.setVisibility(View.GONE);
                                            viewpager.setVisibility(View.VISIBLE);
                                        } else {
                                            tabLayout.setVisibility(View.VISIBLE);
                                            dividerTab.setVisibility(View.VISIBLE);
                                            viewpager.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        tabLayout.setVisibility(View.GONE);
                                        viewpager.setVisibility(View.GONE);
                                        dividerTab.setVisibility(View.GONE);
                                    }
                                    //有内容为true
                                    if (response.getData().getTop() != null && response.getData().getTop().size() == 0 &&
                                        response.getData().getHead() != null && response.getData().getHead().size() == 0 &&
                                        response.getData().getFeed() != null && response.getData().getFeed().size() == 0
                                    ) {   // 没有内容
                                        // Content counts as missing only when all three lists are
                                        // present and empty; a null list counts as content, so
                                        // head [], top [] and feed null give true.
                                        hasContent = false;
                                        if(tabsBeans.size() == 0){  // 且没有Tab的时候显示空报状态
                                            // The empty view is shown only when there is neither
                                            // list content nor a supported tab; with tabs, the
                                            // pager stays visible.
                                            loadingView.showEmpty(R.mipmap.channel_colum_empty, "一定是我打开的方式不对，内容不存在或已被删除", true);
                                        }
                                    } else {
                                        hasContent = true;
                                    }
                                } else {
                                    tabLayout.setVisibility(View.GONE);
                                    viewpager.setVisibility(View.GONE);
                                    dividerTab.setVisibility(View.GONE);
                                    LogUtil.debug(ChannelFragment.class.getSimpleName(), "tabsBeans为空");
                                }
                            } else {
                                tabLayout.setVisibility(View.GONE);
                                viewpager.setVisibility(View.GONE);
                                LogUtil.debug(ChannelFragment.class.getSimpleName(), "extBean为空");
                            }
                        } else {
                            // A non-zero return code reaching onSuc is shown as a failure, again
                            // without a retry listener.
                            loadingView.showFailed(response.getRet());
                        }
                    } else {
                        LogUtil.debug(ChannelFragment.class.getSimpleName(), "response为空");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public final void bindListeners() {
        titlebar.setOnRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare();
            }
        });

        srfRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks this and later loads as refreshes, so loadData keeps the current pager
                // adapter and only swaps its tabs.
                forceReload = true;
                loadData();
                // Posts a reload event for the other subscribers on the application bus.
                MyApplication.getBus().post(new ReloadEvent());
                // The spinner is cleared at once instead of waiting for the reply, and the loading
                // view is not shown for this reload.
                srfRefresh.setRefreshing(false);
            }
        });

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the cached fragment for this tab's column id or creates and
                // caches one, so switching pages does not build a second fragment for the same
                // column.
                BaseColumnFragment fragment = (BaseColumnFragment) pagerAdapter.getItem(position);
                FloatEntrance floatEntrance = fragment.getFloatEntrance();
                if(floatEntrance!=null){
                    FloatEntranceHelper.showFloatEntrance(floatEntrance, floatEntranceView);
                }else{
                    FloatEntranceHelper.hideFloatEntrance(floatEntranceView);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up, so pull-to-refresh works only with the bar fully open.
                if (verticalOffset >= 0) {
                    srfRefresh.setEnabled(true);
                } else {
                    srfRefresh.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Guarded so that repeated initData calls do not register twice; onDestroy undoes this.
        if (!MyApplication.getBus().isRegistered(this)) {
            // 注册
            MyApplication.getBus().register(this);
        }

        try {
            // Sources are read in order and later ones win: the argument first, then the "cid"
            // link parameter for an ACTION_VIEW intent, or else a "cid" extra; a view link without
            // that parameter sets cid to null.
            if (getArguments() != null) {
                cid = getArguments().getString("cid");
            }
            //外链跳转
            if (Intent.ACTION_VIEW.equals(getActivity().getIntent().getAction())) {
                //获取URL
                Uri uri = getActivity().getIntent().getData();
                if (uri != null) {
                    cid = uri.getQueryParameter("cid");
                }
            } else if (getActivity().getIntent().getStringExtra("cid") != null) {
                cid = getActivity().getIntent().getStringExtra("cid");
            }
        } catch (Exception e) {
            // An exception here keeps the cid read before it, such as the argument value when no
            // activity is attached.
            e.printStackTrace();
        }
        // A null cid here (no argument, extra or link parameter) throws a NullPointerException,
        // because nothing earlier supplies a default.
        if (cid.equals("0")) {
            // For cid "0" nothing else is set up: no layout manager, no listeners and no request.
            loadingView.showEmpty(true);
        } else {
            loadingView.showLoading(true);
            // initViews must run before loadData, whose success callback passes the layout manager
            // to the new adapter.
            initViews();
            bindListeners();
            loadData();
        }
    }

    public final void initViews() {
        srfRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new VirtualLayoutManager(context);
        rvContent.setLayoutManager(layoutManager);
        tabLayout.setAllCaps(false);
        // Keeps up to 20 pages on each side of the current one alive, so column fragments are not
        // destroyed while switching between nearby tabs.
        viewpager.setOffscreenPageLimit(20);
    }

    public final void doShare() {
        // Without share info from a load, the share button does nothing.
        if (shareBean != null) {
            if (shareHelper == null) {
                shareHelper = new ShareDialog.Builder(context, 3)
                    .build();
            }

            // The share content is used as the text when present, else the channel title; the
            // share URL is also passed on in the local share entity.
            ShareEntity shareEntity = new ShareEntity(cid, shareBean.getTitle(), shareBean.getUrl(), shareBean.getContent() == null ? title : shareBean.getContent(), shareBean.getPic(),
                3, 0, 0, 1, shareBean.getDirect());
            LocalShareEntity localShareEntity = new LocalShareEntity(shareBean.getUrl(), null);
            shareHelper.show(shareEntity, localShareEntity, null);
        }
    }
}
