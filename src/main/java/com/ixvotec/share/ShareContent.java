/*
 * A plain holder for what a share sends: image path, target URL, button icon, description, scene
 * and share type. Every field starts as null or 0, and the setters accept any value without
 * checks. WXShareContent adds an app key and a title to these fields.
 */
package com.ixvotec.share;

public class ShareContent {
    private String imgPath;
    private String targetUrl;
    private String btIcon;
    private String desc;
    /**
     * The scene is an int with no fixed range here.
     */
    private int scene;
    private int shareType;

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getBtIcon() {
        return btIcon;
    }

    public void setBtIcon(String btIcon) {
        this.btIcon = btIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
