/*
 * Plain data holder for one column record. It has fifteen private fields, each with a getter and
 * setter that read or write the field with no checks or conversion. Nothing is computed and
 * nothing is required. A new instance therefore has null in its eleven String fields and 0 in its
 * four int fields until a setter runs.
 */
package com.android.vellavio.home.bean;

/**
 * 类的用途：所有的栏目
 */

public class ColumnBean {

    /**
     * channelType : 1
     * columnID : 3
     * columnName : 首页
     * columnStyle : 0
     * description : 0
     * extField :
     * fullColumn : 首页
     * imgUrl :
     * isHide : 0
     * keyword :
     * linkUrl : 0
     * orderID : 0
     * smallImgUrl :
     * topCount : 5
     * version :
     */

    private String channelType;
    /**
     * One of the four int fields. When unset it reads 0, which a caller can't tell apart from a
     * real ID of 0.
     */
    private int columnID;
    private String columnName;
    /**
     * Held as a String even though the sample above shows a number, so any comparison against it
     * must be textual.
     */
    private String columnStyle;
    /**
     * description and linkUrl are also Strings whose sample value is 0. The text "0" is neither
     * null nor empty, so emptiness checks treat it as present.
     */
    private String description;
    private String extField;
    private String fullColumn;
    private String imgUrl;
    /**
     * An int rather than a boolean. This class gives no meaning to any value and never reads it.
     */
    private int isHide;
    private String keyword;
    private String linkUrl;
    /**
     * Nothing here sorts by orderID; any ordering by it happens in callers.
     */
    private int orderID;
    private String smallImgUrl;
    /**
     * Stored as given; a negative value is accepted without complaint.
     */
    private int topCount;
    private String version;


    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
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

    public String getColumnStyle() {
        return columnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        this.columnStyle = columnStyle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    public String getFullColumn() {
        return fullColumn;
    }

    public void setFullColumn(String fullColumn) {
        this.fullColumn = fullColumn;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the raw int with no boolean view, so each caller decides which values count as
     * hidden.
     */
    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
