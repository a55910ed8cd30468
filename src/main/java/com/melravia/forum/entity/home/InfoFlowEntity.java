package com.melravia.forum.entity.home;

import java.io.Serializable;

/**
 * One row of an info flow: a post or module item, shown by its title.
 */
public class InfoFlowEntity implements Serializable {
    /**
     * The only text a row shows; a null title gives an empty row.
     */
    public String title;

    public String getTitle() {
        return title;
    }
}
