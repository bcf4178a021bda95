package com.android.vellavio.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One article of a list. Gson fills it from the server's JSON, whose keys are the field names
 * below, and the home banner turns it into a map of field name to string, so every field is a
 * plain value.
 */
public class Article implements MultiItemEntity, Serializable {

    private int fileID;
    /**
     * 0 article, 1 image gallery, 2 video, 3 link, 4 special; it also picks NewsAdapter's row.
     */
    private int articleType;
    /**
     * 2 marks an article of a media account.
     */
    private int type;
    private String title;
    /**
     * The JSON key is "abstract", a reserved word in Java.
     */
    @SerializedName(value = "abstract", alternate = {"abstractX"})
    private String abstractX;
    private int columnID;
    private String columnName;
    private String srcColumnName;
    private String source;
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * 1 shows pic1 as a big image.
     */
    private int bigPic;
    private String videoUrl;
    private String articleUrl;
    private int linkID;
    private int countDiscuss;
    private int countPraise;
    private String publishTime;
    private String favoriteTime;
    private String createTime;
    private String pushTime;
    private String createUser;
    private int authorID;
    /**
     * Read only by the home banner, through the field-name map.
     */
    private int countClick;
    private String tag;
    private String imgUrl;
    private String sizeScale;

    /**
     * The row layout of NewsAdapter is the article type.
     */
    @Override
    public int getItemType() {
        return articleType;
    }

    public int getFileID() {
        return fileID;
    }

    public void setFileID(int fileID) {
        this.fileID = fileID;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getColumnID() {
        return columnID;
    }

    public void setColumnID(int columnID) {
        this.columnID = columnID;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getSrcColumnName() {
        return srcColumnName;
    }

    public String getSource() {
        return source;
    }

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public int getBigPic() {
        return bigPic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public int getLinkID() {
        return linkID;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getFavoriteTime() {
        return favoriteTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public int getAuthorID() {
        return authorID;
    }
}
