package com.qianfanyun.skinlibrary.bean.config;

import java.io.Serializable;

/**
 * Stand-in for the skin library's float entrance config bean, which no registry serves: the label
 * of the button a page floats over its content.
 */
public class FloatEntrance implements Serializable {
    public String title;

    public String getTitle() {
        return title;
    }
}
