/*
 * Plain data holder for a channel, with public fields read back through getters. ExtBean nests the
 * channel's title, share data and column tabs. None of the fields has a default, so each list or
 * nested object stays null unless it is set.
 */
package com.melravia.forum.entity;

import com.melravia.forum.entity.home.InfoFlowEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A channel: the head, top and feed rows of its header list, and ext with its title, share data
 * and column tabs.
 */
public class ChannelModuleEntity {
    /**
     * Each list is null unless set; nothing here replaces it with an empty list.
     */
    public List<InfoFlowEntity> head;
    public List<InfoFlowEntity> top;
    public List<InfoFlowEntity> feed;
    public ExtBean ext;

    public List<InfoFlowEntity> getHead() {
        return head;
    }

    public List<InfoFlowEntity> getTop() {
        return top;
    }

    public List<InfoFlowEntity> getFeed() {
        return feed;
    }

    public ExtBean getExt() {
        return ext;
    }

    public static class ExtBean {
        public String title;
        public ShareBean share;
        public List<TabsBean> tabs;

        public String getTitle() {
            return title;
        }

        public ShareBean getShare() {
            return share;
        }

        public List<TabsBean> getTabs() {
            return tabs;
        }

        /**
         * Share data of the channel: its title, link url, text, picture and direct link, all plain
         * strings that may be null.
         */
        public static class ShareBean {
            public String title;
            public String url;
            public String content;
            public String pic;
            public String direct;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getContent() {
                return content;
            }

            public String getPic() {
                return pic;
            }

            public String getDirect() {
                return direct;
            }
        }

        /** A column tab; the special topic's own tabs use it too, so it goes to the disk cache. */
        public static class TabsBean implements Serializable {
            /**
             * HomeSpecialTopicAdapter makes each tab's child list from col_id and uses col_name as
             * the tab title.
             */
            public int col_id;
            public int col_type;
            public String col_name;

            public int getCol_id() {
                return col_id;
            }

            public int getCol_type() {
                return col_type;
            }

            public String getCol_name() {
                return col_name;
            }
        }
    }
}
