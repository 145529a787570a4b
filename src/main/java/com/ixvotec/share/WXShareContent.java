/*
 * Adds an app key and a title to the common share fields; both stay null until set.
 */
package com.ixvotec.share;

/**
 * What the caller's WeChat bridge shares: the content, with the WeChat app key and a title.
 */
public class WXShareContent extends ShareContent {
    private String appKey;
    private String title;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
