package com.android.vellavio.greenhouse.bean;

/**
 * One picture of an article to publish: its uploaded address and its caption.
 */
public class ImageBean {

    private String picPath;
    private String description;

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
