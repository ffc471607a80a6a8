/*
 * Carries the data for one share. Only shareWay can change after construction, and it stays null
 * until setShareWay is called.
 */
package com.cydelix.utils.share.model;

/**
 * 分享内容：标题、描述、链接、图片地址或图片资源，以及分享方式
 * (share_type_way_text / share_type_way_image / share_type_way_web)
 */
public class ShareContent {
    private String title;
    private String description;
    private String url;
    private String imageUrl;
    /**
     * ShareManager compares this with 0 to choose between imageUrl and the resource when it builds
     * the QQ image and the Weibo thumbnail.
     */
    private int imageResource;
    private String shareWay;

    /**
     * No argument is checked, and any of the strings may be null.
     */
    public ShareContent(String title, String description, String url, String imageUrl, int imageResource) {
        this.title = title;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 0 when no image resource was given
     */
    public int getImageResource() {
        return imageResource;
    }

    public String getShareWay() {
        return shareWay;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }
}
