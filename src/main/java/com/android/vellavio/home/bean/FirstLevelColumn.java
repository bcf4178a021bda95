/*
 * Reply for one column: the column record plus its child columns as ColumnsBean items, with
 * success and msg from BaseBean.
 */
package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * A column and its child columns.
 */
public class FirstLevelColumn extends BaseBean {

    private ColumnBean column;
    private List<ColumnsBean> columns;

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnsBean> getColumns() {
        return columns;
    }
}
