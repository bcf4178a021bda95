/*
 * Groups event types as nested static classes. Most of them carry no data and signal by their type
 * alone, while ReLoadHomeColumns carries a column list and PushMessageOpenNews carries an article.
 */
package com.android.vellavio.utils;

import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ColumnsBean;

import java.util.List;

public class MessageEvent {

    public static class CleanCacheEvent {

    }

    public static class UpdateNewsCommentList {
    }

    //刷新新闻页面
    public static class ReloadWorkerNumNewsPage {
        private String type;

        public String getType() {
            return type;

        }

    }

    public static class ReLoadMysubscribe {
    }

    public static class ExitLogin {
    }

    public static class UpdateLoginMessage {
    }

    public static class CheckUpdateVersion {

    }

    public static class ReLoadHomeFirstColumn {

    }

    public static class ReLoadHomeColumns {
        List<ColumnsBean> mColumns;
        /**
         * Keeps the passed list itself, so later changes to that list show through getmColumns.
         */
        public ReLoadHomeColumns(List<ColumnsBean> columns) {
            mColumns = columns;
        }
        public List<ColumnsBean> getmColumns() {
            return mColumns;
        }
    }


    public static class ReloadHomeActivity {

    }

    //点击推送消息打开新闻
    public static class PushMessageOpenNews {
        /**
         * Null until setArticle is called.
         */
        private Article mArticle;

        public void setArticle(Article article) {
            mArticle = article;
        }

        public Article getArticle() {
            return mArticle;
        }
    }


}
