package common.app.forum.util;

import com.melravia.forum.base.BaseHomeFragment;
import com.melravia.forum.fragment.home.HomeSpecialTopicFragment;

/**
 * Makes the page of a column tab. HomeSpecialTopicFragment serves every column type that the
 * channel pager accepts.
 */
public class ColumnFragmentFactory {

    /**
     * Only colId, channelId and inChannel reach the page; type, name and extra change nothing.
     */
    public static BaseHomeFragment create(int colType, int colId, String colName, String extra, int channelId, boolean inChannel) {
        return HomeSpecialTopicFragment.newInstance(colId, channelId, inChannel);
    }
}
