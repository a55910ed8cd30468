/*
 * Checks a special-topic column: what it asks for, what it shows and caches, how it falls back to
 * a cached first page when loading fails, and when it shows the empty state. add hosts a fragment
 * in an activity's content frame under the tag "added" and waits for its requests;
 * HomeSpecialTopicChildFragmentTest reuses it.
 */
package com.melravia.forum.fragment.home;

import static com.melravia.forum.ForumHost.channel;
import static com.melravia.forum.ForumHost.open;
import static com.melravia.forum.ForumHost.settle;
import static com.melravia.forum.ForumHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.melravia.forum.ForumHost;
import com.melravia.forum.activity.ChannelActivity;
import com.melravia.forum.entity.home.InfoFlowEntity;
import com.melravia.forum.entity.infoflowmodule.base.ModuleDataEntity;
import com.melravia.forum.fragment.adapter.HomeSpecialTopicAdapter;
import com.melravia.forum.fragment.channel.ChannelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import lib.storage.cache.disk.ObjectCache;
import lib.utils.common.PrefsUtil;
import stub.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSpecialTopicFragmentTest {

    static <T extends Fragment> T add(FragmentActivity activity, T fragment) throws Exception {
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "added").commitNow();
        settle();
        return fragment;
    }

    @Test
    public void columnLoadsInItsChannelShowsRowsAndFloatEntranceAndIsCachedWhenLeft() throws Exception {
        // Stores select_name as hot in the shared preferences file; the column sends it as the
        // select_name query.
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefsUtil.PREFS_NAME, 0).edit().putString("select_name", "hot").commit();
        ForumServer.requests.clear();
        ActivityController<ChannelActivity> controller = open("1");
        ChannelFragment channel = channel(controller.get());
        HomeSpecialTopicFragment column = (HomeSpecialTopicFragment) channel.pagerAdapter.getItem(0);

        assertTrue(ForumServer.requests.contains("/special_topic/data?tab_id=11&channel_id=1&page=1&cursor=0&select_name=hot"));
        // The first page is asked with cursor 0, and the cursor then holds 3, taken from that
        // answer.
        assertEquals(3, column.cursor);
        assertEquals(Arrays.asList("热门专题简介", "专题头条 1", "专题置顶 1"), texts(column.getView()).subList(0, 3));
        // Position 6 of the column's list is the tabs row that holds the child lists.
        assertEquals(HomeSpecialTopicAdapter.TYPE_TABS, column.adapter.getItemViewType(6));
        assertEquals(View.VISIBLE, channel.floatEntranceView.getVisibility());

        controller.destroy();
        // Destroying the activity leaves the column's data on disk under the key prefix plus its
        // tab id, here 11; ObjectCache.get makes a new instance with empty memory, so this
        // getObject reads the file.
        assertNotNull(ObjectCache.get(controller.get()).getObject("special_topic_cache_key11"));
    }

    @Test
    public void failedLoadShowsTheCachedFirstPageElseTheFailedStateWhoseTapLoadsAgain() throws Exception {
        ForumHost.startServer();
        ChannelActivity activity = ForumHost.launch("0").get();
        // Column 99 gets an error answer and, with nothing cached under its key, shows the failed
        // state with ret 404.
        HomeSpecialTopicFragment missing = add(activity, HomeSpecialTopicFragment.newInstance(99, 1, false));
        assertEquals(Collections.singletonList("加载失败（404），点击重试"), texts(missing.stateLayout));
        ForumServer.requests.clear();
        missing.stateLayout.performClick();
        settle();
        // The tap sends exactly one new request for tab 99.
        assertEquals(1, ForumServer.requests.stream().filter(r -> r.contains("tab_id=99&")).count());

        ModuleDataEntity.DataEntity cached = new ModuleDataEntity.DataEntity();
        cached.feed = Collections.singletonList(new InfoFlowEntity());
        cached.feed.get(0).title = "缓存动态";
        ObjectCache cache = ObjectCache.get(activity);
        cache.put("special_topic_cache_key98", cached);
        // Flushing writes the entry for tab 98 to disk, where the column's own ObjectCache finds
        // it; the failed load then shows the cached row instead of the failed state.
        cache.flush("special_topic_cache_key98");
        HomeSpecialTopicFragment fallback = add(activity, HomeSpecialTopicFragment.newInstance(98, 1, false));
        assertEquals(Collections.singletonList("缓存动态"), texts(fallback.getView()));
    }

    @Test
    public void emptyColumnShowsTheEmptyStateOnlyWhenItsChannelHasNoContent() throws Exception {
        // Channel 4's first column is empty and the channel has no other content, so the column
        // shows the empty state.
        ChannelFragment bare = channel(open("4").get());
        HomeSpecialTopicFragment empty = (HomeSpecialTopicFragment) bare.pagerAdapter.getItem(0);
        assertEquals(Collections.singletonList("暂无内容"), texts(empty.stateLayout));

        ChannelFragment full = channel(open("1").get());
        // Column 13 loads only once it is selected; it also answers empty, yet its state layout
        // stays hidden because channel 1 has content.
        full.viewpager.setCurrentItem(1);
        settle();
        HomeSpecialTopicFragment quiet = (HomeSpecialTopicFragment) full.pagerAdapter.getItem(1);
        assertTrue(ForumServer.requests.stream().anyMatch(r -> r.startsWith("/special_topic/data?tab_id=13&")));
        assertEquals(View.GONE, quiet.stateLayout.getVisibility());
    }
}
