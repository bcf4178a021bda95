/*
 * Holds one photo's image URL and a flag for whether its upload succeeded, exposed as public
 * fields and through getters and setters.
 */
package com.android.vellavio.greenhouse.bean;

public class PhotoBean {
    public boolean uploadSucess;
    public String imageurl;

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isUploadSucess() {
        return uploadSucess;
    }

    public void setUploadSucess(boolean uploadSucess) {
        this.uploadSucess = uploadSucess;
    }
}
