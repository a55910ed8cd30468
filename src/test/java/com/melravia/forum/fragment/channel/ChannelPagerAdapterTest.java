/*
 * Checks ChannelPagerAdapter both through a real channel screen and directly with hand-made tabs.
 * The direct test shows which column types become pages, and that setTabs keeps page fragments by
 * column id and reports moved and dropped ones to the pager.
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

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.melravia.forum.ForumHost;
import com.melravia.forum.entity.ChannelModuleEntity.ExtBean.TabsBean;
import com.melravia.forum.fragment.home.HomeSpecialTopicFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ChannelPagerAdapterTest {

    /**
     * Builds a tab whose name is derived from its id, so tab(6, 9) is named "tab 6".
     */
    static TabsBean tab(int colId, int colType) {
        TabsBean tab = new TabsBean();
        tab.col_id = colId;
        tab.col_type = colType;
        tab.col_name = "tab " + colId;
        return tab;
    }

    @Test
    public void channelShowsOneTabPerSupportedColumnAndATapSelectsItsPage() throws Exception {
        ChannelFragment fragment = channel(open("1").get());
        assertEquals(Arrays.asList("热门专题", "同城"), texts(fragment.tabLayout));
        HomeSpecialTopicFragment page = (HomeSpecialTopicFragment) fragment.pagerAdapter.getItem(0);
        // The first page is built for column 11 inside channel 1 and flagged as being in a
        // channel.
        assertEquals(Arrays.asList(11, 1, true), Arrays.asList(page.tabId, page.channelId, page.isInChannel));
        // The first column shows its float entrance; selecting the second column, which has none,
        // hides it.
        assertEquals("发帖", fragment.floatEntranceView.getText().toString());

        // The tab strip's first child holds the tab views; the second tab is clicked as a user tap
        // would.
        View second = ((ViewGroup) fragment.tabLayout.getChildAt(0)).getChildAt(1);
        second.performClick();
        settle();
        assertEquals(1, fragment.viewpager.getCurrentItem());
        assertTrue(second.isSelected());
        assertEquals(View.GONE, fragment.floatEntranceView.getVisibility());

        ChannelFragment single = channel(open("2").get());
        // One column hides the tab strip but keeps the pager; no columns hide both.
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE), Arrays.asList(single.tabLayout.getVisibility(), single.viewpager.getVisibility()));
        ChannelFragment none = channel(open("3").get());
        assertEquals(Arrays.asList(View.GONE, View.GONE), Arrays.asList(none.tabLayout.getVisibility(), none.viewpager.getVisibility()));
    }

    @Test
    public void unsupportedTypesAreDroppedAndPagesAreKeptByColumnId() throws Exception {
        // The cid 0 activity only lends a fragment manager. Of the six tabs, types 1, 11 and 9 are
        // kept in that order, so there are three pages and the third is tab 6.
        ChannelPagerAdapter adapter = new ChannelPagerAdapter(ForumHost.launch("0").get().getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(tab(1, 1), tab(2, 10), tab(3, 0), tab(4, 11), tab(5, 12), tab(6, 9))), 7);
        assertEquals(3, adapter.getCount());
        assertEquals("tab 6", adapter.getPageTitle(2));

        Fragment first = adapter.getItem(0);
        Fragment fourth = adapter.getItem(1);
        // Column 4 stays at position 1 behind the new column 8, so its fragment is reused and
        // keeps position 1, while column 1's fragment is reported as POSITION_NONE.
        adapter.setTabs(new ArrayList<>(Arrays.asList(tab(8, 2), tab(4, 11))));
        assertSame(fourth, adapter.getItem(1));
        assertEquals(1, adapter.getItemPosition(fourth));
        assertEquals(PagerAdapter.POSITION_NONE, adapter.getItemPosition(first));
        // The dropped column's entry under its id 1 is removed from fragments.
        assertNull(adapter.fragments.get(1));
    }
}
