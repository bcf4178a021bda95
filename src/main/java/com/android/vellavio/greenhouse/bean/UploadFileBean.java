package com.android.vellavio.greenhouse.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to a file upload: the address the file is served at.
 */
public class UploadFileBean extends BaseBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
