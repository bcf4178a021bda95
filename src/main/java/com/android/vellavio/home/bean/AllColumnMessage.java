package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a column's articles together with the column itself.
 */
public class AllColumnMessage extends BaseBean {

    private ColumnBean column;
    private List<SubColumn> subColumns;
    private ArrayList<Article> list;

    public ColumnBean getColumn() {
        return column;
    }

    public List<SubColumn> getSubColumns() {
        return subColumns;
    }

    public ArrayList<Article> getList() {
        return list;
    }
}
