package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * A special topic: its column and one article page per sub column.
 */
public class SubColumns extends BaseBean {

    private ColumnBean column;
    private List<AllColumnMessage> list;

    public ColumnBean getColumn() {
        return column;
    }

    public List<AllColumnMessage> getList() {
        return list;
    }
}
