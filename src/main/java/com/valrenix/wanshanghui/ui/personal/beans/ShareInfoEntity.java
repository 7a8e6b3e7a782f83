/*
 * A plain mutable holder with no logic or checks: each of the four strings stays null until its
 * setter is called, and each getter returns exactly what was last set.
 */
package com.valrenix.wanshanghui.ui.personal.beans;

/**
 * What a share carries: title, description, link and image address.
 */
public class ShareInfoEntity {

    private String title;
    private String desc;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
