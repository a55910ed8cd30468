/*
 * Checks the paging of a special topic's child list against the stub server, whose answers differ
 * by tid: 101 has a second page, 102 answers its second page empty, and 103 answers with an error.
 * Requests are compared as exact paths, so request builds them in the server's order with hid 11
 * and sid 0. The request log is cleared before each test because it is static and shared.
 */
package com.melravia.forum.fragment.home;

import static com.melravia.forum.ForumHost.channel;
import static com.melravia.forum.ForumHost.open;
import static com.melravia.forum.ForumHost.settle;
import static com.melravia.forum.fragment.home.HomeSpecialTopicFragmentTest.add;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.melravia.forum.ForumHost;
import com.melravia.forum.activity.ChannelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import stub.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class HomeSpecialTopicChildFragmentTest {

    @Before
    public void clearRequests() {
        ForumServer.requests.clear();
    }

    /**
     * Scrolling to the last row is what asks for the next page; settle then waits for the answer.
     */
    static void scrollToEnd(HomeSpecialTopicChildFragment child) throws Exception {
        child.mRecyclerView.smoothScrollToPosition(child.adapter.getItemCount() - 1);
        settle();
    }

    static String request(int tid, int page, int lastTime) {
        return "/special_topic/child?hid=11&sid=0&tid=" + tid + "&page=" + page + "&last_time=" + lastTime;
    }

    @Test
    public void firstTabOfAColumnLoadsItsFirstPageThenAppendsTheNext() throws Exception {
        HomeSpecialTopicFragment column = (HomeSpecialTopicFragment) channel(open("1").get()).pagerAdapter.getItem(0);
        // The tab children sit in a nested list at the end of the column, so the column is
        // scrolled there to create them before one is looked up by tid.
        column.parentRecyclerView.scrollToPosition(column.adapter.getItemCount() - 1);
        settle();
        HomeSpecialTopicChildFragment child = null;
        for (Fragment fragment : column.getChildFragmentManager().getFragments()) {
            if (((HomeSpecialTopicChildFragment) fragment).tid == 101) {
                child = (HomeSpecialTopicChildFragment) fragment;
            }
        }
        assertTrue(ForumServer.requests.contains(request(101, 1, 0)));
        // Page 1 gives five rows with footer state 1; page 2 is then asked with last_time 5, adds
        // two rows and leaves footer state 2.
        assertEquals(Arrays.asList(5, 1), Arrays.asList(child.adapter.infoFlowList.size(), child.adapter.footerState));

        scrollToEnd(child);
        assertTrue(ForumServer.requests.contains(request(101, 2, 5)));
        assertEquals(Arrays.asList(7, 2), Arrays.asList(child.adapter.infoFlowList.size(), child.adapter.footerState));
    }

    @Test
    public void anEmptyPageEndsPaging() throws Exception {
        ForumHost.startServer();
        // The child is built directly in an empty cid 0 activity, outside any column, with the hid
        // and tid that request expects.
        HomeSpecialTopicChildFragment child = add(ForumHost.launch("0").get(), HomeSpecialTopicChildFragment.newInstance(11, 0, 102, true));
        scrollToEnd(child);
        // After the empty second page the footer state is 2, and a further scroll to the end sends
        // nothing.
        assertEquals(Arrays.asList(5, 2), Arrays.asList(child.adapter.infoFlowList.size(), child.adapter.footerState));
        ForumServer.requests.clear();
        scrollToEnd(child);
        assertEquals(Collections.emptyList(), ForumServer.requests);
    }

    @Test
    public void anErrorAnswerShowsTheErrorFooterWhoseTapAsksAgain() throws Exception {
        ForumHost.startServer();
        HomeSpecialTopicChildFragment child = add(ForumHost.launch("0").get(), HomeSpecialTopicChildFragment.newInstance(11, 0, 103, true));
        // Footer state 3 is the error footer at position 0; tapping it sends the same first-page
        // request again, so it appears twice.
        assertEquals(3, child.adapter.footerState);
        child.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        assertEquals(Arrays.asList(request(103, 1, 0), request(103, 1, 0)), ForumServer.requests);
    }

    @Test
    public void aRecreatedChildShowsItsSavedFirstPageWithoutARequestAndRestoreListResetsPaging() throws Exception {
        ForumHost.startServer();
        ActivityController<ChannelActivity> controller = ForumHost.launch("0");
        add(controller.get(), HomeSpecialTopicChildFragment.newInstance(11, 0, 101, true));
        ForumServer.requests.clear();
        // recreate rebuilds the activity; the child is found again by the tag add gave it, and
        // since no request is sent its first page comes from saved state.
        controller.recreate();
        settle();
        HomeSpecialTopicChildFragment restored = (HomeSpecialTopicChildFragment) controller.get().getSupportFragmentManager().findFragmentByTag("added");
        assertEquals(Collections.emptyList(), ForumServer.requests);
        assertEquals(Arrays.asList(5, 1), Arrays.asList(restored.adapter.infoFlowList.size(), restored.adapter.footerState));

        restored.page = 3;
        // restoreList(9, two rows) resets page from 3 to 1, takes 9 as lastTime and shows the two
        // rows with footer state 2.
        restored.restoreList(9, restored.data.getList().subList(0, 2));
        assertEquals(Arrays.asList(1, 9, 2, 2), Arrays.asList(restored.page, restored.lastTime, restored.adapter.infoFlowList.size(), restored.adapter.footerState));
    }
}
