package com.melravia.forum.entity.webview;

/**
 * What the local actions (copy link) act on: the page's url and, where there is one, a local
 * picture.
 */
public class LocalShareEntity {
    /**
     * url is what ShareDialog's copy item puts on the clipboard.
     */
    public String url;
    public String localImagePath;

    public LocalShareEntity(String url, String localImagePath) {
        this.url = url;
        this.localImagePath = localImagePath;
    }
}
