package com.android.vellavio.workenum.bean;

import com.android.vellavio.base.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The catalogue of media accounts: the top catalogues, each with its children. A catalogue is
 * handed to its page in a Bundle, so it is Serializable.
 */
public class CategoryBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int catalogID;
        private String catalogName;
        private List<ChildrenBean> children;

        public int getCatalogID() {
            return catalogID;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean implements Serializable {

            private int catalogID;
            private String catalogName;

            public int getCatalogID() {
                return catalogID;
            }

            public String getCatalogName() {
                return catalogName;
            }
        }
    }
}
