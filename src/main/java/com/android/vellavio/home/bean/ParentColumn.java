package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

/**
 * A column record; parentID is the column whose children are shown with it.
 */
public class ParentColumn extends BaseBean {

    private int parentID;

    public int getParentID() {
        return parentID;
    }
}
