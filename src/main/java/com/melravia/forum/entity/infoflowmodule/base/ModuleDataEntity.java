package com.melravia.forum.entity.infoflowmodule.base;

import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.melravia.forum.entity.ChannelModuleEntity.ExtBean.TabsBean;
import com.melravia.forum.entity.home.InfoFlowEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A column's module data: top, head and feed rows, the cursor of the next page, and ext with the
 * topic's info row, its tabs and its float button. Goes to the disk cache whole.
 */
public class ModuleDataEntity {

    /**
     * Writing this whole needs every nested type to be Serializable; a field of any other type
     * makes the cache write fail.
     */
    public static class DataEntity implements Serializable {
        public List<InfoFlowEntity> top;
        /**
         * The adapter shows head before top, whatever the order of these fields.
         */
        public List<InfoFlowEntity> head;
        public List<InfoFlowEntity> feed;
        public int cursor;
        public ExtEntity ext;

        public List<InfoFlowEntity> getTop() {
            return top;
        }

        public List<InfoFlowEntity> getHead() {
            return head;
        }

        public List<InfoFlowEntity> getFeed() {
            return feed;
        }

        public int getCursor() {
            return cursor;
        }

        public ExtEntity getExt() {
            return ext;
        }

        public static class ExtEntity implements Serializable {
            /**
             * A non-empty list adds the tab pager as the list's last row.
             */
            public List<TabsBean> tabs;
            /**
             * Shown as the very first row, before head, top and feed, when not null.
             */
            public InfoFlowEntity info;
            public FloatEntrance float_btn;

            public List<TabsBean> getTabs() {
                return tabs;
            }

            public InfoFlowEntity getInfo() {
                return info;
            }

            public FloatEntrance getFloat_btn() {
                return float_btn;
            }
        }
    }
}
