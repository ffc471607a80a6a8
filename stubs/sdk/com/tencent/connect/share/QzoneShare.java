/*
 * Stand-in for the QQ SDK's QzoneShare: the keys of a share-to-QZone request's Bundle.
 */
package com.tencent.connect.share;

public class QzoneShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    /** A web page with pictures. */
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    /** The pictures: an ArrayList of network URLs or local file paths. */
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
