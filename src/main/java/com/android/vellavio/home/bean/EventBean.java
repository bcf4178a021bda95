package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to an event report: the new praise total.
 */
public class EventBean extends BaseBean {

    private int countPraise;

    public int getCountPraise() {
        return countPraise;
    }
}
