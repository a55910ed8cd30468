package com.melravia.forum.entity.home;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a special topic's child list; last_time is the cursor for the next page.
 */
public class HomeSpecialTopicEntity {
    public int ret;
    public HomeSpecialTopicData data;

    public int getRet() {
        return ret;
    }

    public HomeSpecialTopicData getData() {
        return data;
    }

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
