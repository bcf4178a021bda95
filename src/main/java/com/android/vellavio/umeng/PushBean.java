package com.android.vellavio.umeng;

/**
 * The extra fields of a push message; aid is the id of the article to open.
 */
public class PushBean {

    private String aid;
    private String oid;
    private String ti;
    private String ty;

    public String getAid() {
        return aid;
    }

    public String getOid() {
        return oid;
    }

    public String getTi() {
        return ti;
    }

    public String getTy() {
        return ty;
    }
}
