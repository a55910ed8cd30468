package com.melravia.forum.entity.webview;

/**
 * What is shared: the item's id, title, link, text and picture, where it is shared from (from,
 * with the item's kind and position), and the direct link it opens in the app.
 */
public class ShareEntity {
    public String shareId;
    public String title;
    public String link;
    public String content;
    public String imageUrl;
    public int from;
    public int shareType;
    public int position;
    public int isShowReport;
    public String direct;

    /**
     * Arguments follow the field order; title becomes the dialog title, and the share sheet sends
     * title and link joined by a space.
     */
    public ShareEntity(String shareId, String title, String link, String content, String imageUrl, int from,
                       int shareType, int position, int isShowReport, String direct) {
        this.shareId = shareId;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.position = position;
        this.isShowReport = isShowReport;
        this.direct = direct;
    }
}
