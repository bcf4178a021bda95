package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

import java.util.List;

/**
 * The cities to choose from; a city's cid is the column shown on the first bottom tab.
 */
public class Address extends BaseBean {

    private List<CitysBean> citys;

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {

        private int cid;
        private String name;

        public int getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }
    }
}
