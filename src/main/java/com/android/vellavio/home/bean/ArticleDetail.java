/*
 * Holds one article's detail reply as parsed from JSON into its fields; it has getters only, so
 * its values come from parsing and never from app code. The success and msg of the envelope come
 * from BaseBean, and ArticleDetailPresent checks success before handing the bean on.
 */
package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One article as the detail request returns it; images holds the pictures of a gallery.
 */
public class ArticleDetail extends BaseBean {

    private int fileID;
    private int columnID;
    /**
     * The JSON key is "abstract", a reserved word in Java.
     */
    @SerializedName(value = "abstract", alternate = {"abstractX"})
    private String abstractX;
    private int articleType;
    private int countDiscuss;
    private String pic1;
    private String pic2;
    private String pic3;
    private String title;
    /**
     * Gson leaves this null when the reply has no images key, so callers check it before
     * iterating.
     */
    private List<ImagesBean> images;

    public int getFileID() {
        return fileID;
    }

    public int getColumnID() {
        return columnID;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getTitle() {
        return title;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    /**
     * One gallery picture: its address and its caption text.
     */
    public static class ImagesBean {

        private String imageUrl;
        private String summary;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getSummary() {
            return summary;
        }
    }
}
