/*
 * Routes a pushed article to its screen with the same decision chain as NewsAdapterClickListener.
 * It reads the context and article passed in on each call instead of keeping state in fields.
 * Environ and banner subclasses open nothing, a file ID of 0 stops, type 2 takes priority over the
 * article type, and article types 0 to 4 each map to a route.
 */
package com.android.vellavio.home.listener;

import android.content.Context;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.BannerArticleSpecial;
import com.android.vellavio.home.bean.BannerArticleVideo;
import com.android.vellavio.home.bean.EnvironArticle;
import com.android.vellavio.utils.Loger;

public class PushMessageClick {

    public void clickRoute(Context activity, Article article) {
        // A null context or null article makes the call return without doing anything, so no
        // exception is thrown.
        if (activity == null || article == null)
            return;

        int fileID = article.getFileID();
        int articleType = article.getArticleType();
        int type = article.getType();

        // Tested before fileID, so a BannerArticleVideo with fileID 0, for example, still ends
        // here quietly.
        if (article instanceof EnvironArticle) {
            Loger.e("123", "-----Article_1------跳转环境号");
        } else if (article instanceof BannerArticleVideo) {
        } else if (article instanceof BannerArticleSpecial) {
        } else if (fileID == 0) {
            return;
        } else {
            //跳转工号
            if (type == 2) {
                ActivityUtils.routeWorkerNumNewsDetailsActivity(activity, article.getFileID());
                return;
            }
            // Types 0 and 2 share the details route. Values outside 0 to 4 open nothing.
            switch (articleType) {
                case 0:
                    ActivityUtils.routeNewsDetailsActivity(activity, article);
                    break;
                case 1:
                    ActivityUtils.routeImageActivity(activity, article);
                    break;
                case 2:
                    ActivityUtils.routeNewsDetailsActivity(activity, article);
                    break;
                case 3:
                    ActivityUtils.routeNewsLinkDetailsActivity(activity, article);
                    break;
                case 4:
                    ActivityUtils.routeSpecialActivity(activity, article,false);
                    break;
            }
        }


    }


}
