/*
 * Checks ChannelFragment end to end under Robolectric: each test opens a channel by cid against
 * the stub forum server, lets ForumHost.settle run the requests until they go quiet, then asserts
 * what the screen shows. stateText and refresh read and drive the fragment's loading view and
 * pull-to-refresh directly. ForumServer.requests and ForumServer.content are static and shared by
 * every test, so tests that inspect requests clear them first, and tests that edit content restore
 * it in a finally block.
 */
package com.melravia.forum.fragment.channel;

import static com.melravia.forum.ForumHost.channel;
import static com.melravia.forum.ForumHost.open;
import static com.melravia.forum.ForumHost.settle;
import static com.melravia.forum.ForumHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import com.melravia.forum.ForumHost;
import com.melravia.forum.activity.ChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import stub.ForumServer;

@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest {

    /**
     * Joins the loading view's texts only while it is visible and gives an empty string otherwise,
     * so an empty result means the fragment shows content rather than a state.
     */
    static String stateText(ChannelFragment fragment) {
        return fragment.loadingView.getVisibility() == View.VISIBLE ? String.join("|", texts(fragment.loadingView)) : "";
    }

    static void refresh(ChannelFragment fragment) throws Exception {
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a real pull would; settle then waits for the
        // reloads it starts.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.srfRefresh)).onRefresh();
        settle();
    }

    @Test
    public void knownChannelShowsTitleHeaderRowsInOrderAndShare() throws Exception {
        ChannelFragment fragment = channel(open("1").get());

        List<String> texts = texts(fragment.getView());
        // The first six texts come in layout order: the channel title, then the rows the stub
        // server returns for cid 1, in the order they are listed.
        assertEquals(Arrays.asList("本地生活", "头条 1", "头条 2", "置顶 1", "动态 1", "动态 2"), texts.subList(0, 6));
        assertEquals("", stateText(fragment));
        // A visible right image in the title bar is the share entry; channel 2 below, which has
        // none, keeps it invisible.
        assertEquals(View.VISIBLE, fragment.titlebar.getIvRightImage().getVisibility());
        assertTrue(fragment.getHasContent());
    }

    @Test
    public void emptyChannelAndCidZeroShowTheEmptyState() throws Exception {
        // cid 3 gets an answer with no content and shows one empty text; cid 0 shows a different
        // empty text.
        assertEquals("一定是我打开的方式不对，内容不存在或已被删除", stateText(channel(open("3").get())));

        // Cleared so the check below proves cid 0 sends no request at all.
        ForumServer.requests.clear();
        assertEquals("暂无内容", stateText(channel(open("0").get())));
        assertTrue(ForumServer.requests.isEmpty());
    }

    @Test
    public void unknownChannelFailsWithItsRetAndUnreachableServerRetriesOnTap() throws Exception {
        // An error answer puts its ret code, here 404, into the failed state text.
        assertEquals("加载失败（404），点击重试", stateText(channel(open("99").get())));

        // With the server stopped the request cannot connect, which the fragment shows as -1; the
        // finally block restarts the server so the retry and later tests can reach it.
        ForumServer.stop();
        ChannelFragment fragment;
        try {
            fragment = channel(ForumHost.launch("1").get());
        } finally {
            ForumHost.startServer();
        }
        assertEquals("加载失败（-1），点击重试", stateText(fragment));
        // Tapping the failed state loads again, and once settled the content replaces the state.
        fragment.loadingView.performClick();
        settle();
        assertEquals("", stateText(fragment));
        assertEquals("本地生活", texts(fragment.getView()).get(0));
    }

    @Test
    public void refreshLoadsAgainKeepsThePagerAndReloadsTheTabPages() throws Exception {
        ChannelFragment fragment = channel(open("1").get());
        // The adapter is kept so the test can check that a refresh updates it in place rather than
        // building a new one.
        ChannelPagerAdapter adapter = fragment.pagerAdapter;
        ForumServer.requests.clear();

        refresh(fragment);

        assertTrue(ForumServer.requests.contains("/channel/data?cid=1"));
        // Besides the channel itself, the refresh asks again for the special-topic data of tab 11,
        // the first column of channel 1.
        assertTrue(ForumServer.requests.stream().anyMatch(r -> r.startsWith("/special_topic/data?tab_id=11&")));
        assertSame(adapter, fragment.pagerAdapter);
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void tabsFirstSentOnARefreshAreShown() throws Exception {
        ChannelFragment fragment = channel(open("5").get());
        // Channel 5 first comes without tabs, so the pager stays hidden.
        assertEquals(View.GONE, fragment.viewpager.getVisibility());

        JsonObject channels = ForumServer.content.getAsJsonObject("channels");
        // Copies channel 2's ext, which holds its single tab, into channel 5 so the refresh is the
        // first answer with tabs; the finally removes it because the stub content is shared by
        // every test.
        channels.getAsJsonObject("5").add("ext", channels.getAsJsonObject("2").get("ext"));
        try {
            refresh(fragment);
        } finally {
            channels.getAsJsonObject("5").remove("ext");
        }
        assertEquals(1, fragment.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, fragment.viewpager.getVisibility());
        assertTrue(texts(fragment.getView()).contains("唯一专题动态 1"));
    }

    @Test
    public void argumentCidIsKeptWhenTheHostIntentHasNone() throws Exception {
        ForumHost.startServer();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChannelFragment fragment = ChannelFragment.newInstance("1");
        // The host is a plain activity whose intent has no cid, so the cid given to newInstance
        // must be the one the fragment loads.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        assertEquals("本地生活", texts(fragment.getView()).get(0));
    }

    @Test
    public void scrollToTopShowsTheRefreshSpinner() throws Exception {
        ChannelFragment fragment = channel(open("1").get());
        // Only the spinner state is checked, and it is already set before any settle.
        fragment.scrollToTop();
        assertTrue(fragment.srfRefresh.isRefreshing());
    }

    @Test
    public void shareImageOpensTheSystemShareSheetAndCopiesTheLink() throws Exception {
        ChannelActivity activity = open("1").get();
        // The share image opens a dialog whose item 0 sends the text through the system chooser
        // and item 1 copies the link.
        channel(activity).titlebar.getIvRightImage().performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        shadowOf(dialog).clickOnItem(0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("本地生活频道 https://forum.example/channel?cid=1", send.getStringExtra(Intent.EXTRA_TEXT));

        channel(activity).doShare();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("https://forum.example/channel?cid=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Channel 2 has no share data: its share image stays invisible and doShare builds no share
        // helper.
        ChannelFragment noShare = channel(open("2").get());
        assertEquals(View.INVISIBLE, noShare.titlebar.getIvRightImage().getVisibility());
        noShare.doShare();
        assertNull(noShare.shareHelper);
    }
}
