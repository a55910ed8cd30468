package com.melravia.forum.entity.home;

import com.melravia.forum.base.retrofit.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a special topic's child list; last_time is the cursor for the next page.
 */
public class HomeSpecialTopicEntity extends BaseEntity<HomeSpecialTopicEntity.HomeSpecialTopicData> {

    /**
     * Serializable, as are its InfoFlowEntity rows, so a page can be written whole to the cache.
     */
    public static class HomeSpecialTopicData implements Serializable {
        public int last_time;
        public List<InfoFlowEntity> list;

        public int getLast_time() {
            return last_time;
        }

        public void setLast_time(int last_time) {
            this.last_time = last_time;
        }

        public List<InfoFlowEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowEntity> list) {
            this.list = list;
        }
    }
}
