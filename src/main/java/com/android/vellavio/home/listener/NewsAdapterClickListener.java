/*
 * Handles taps on a BaseQuickAdapter list by routing the tapped article to a screen. onItemClick
 * first has getMessage copy the article and its file ID, article type and type into fields, then
 * branches on them in order. EnvironArticle, BannerArticleVideo and BannerArticleSpecial items
 * open nothing, and the environ case only logs. A file ID of 0 stops. Type 2 goes to
 * routeWorkerNumNewsDetailsActivity with the file ID. Otherwise article types 0 to 4 each pick a
 * route.
 */
package com.android.vellavio.home.listener;

import android.view.View;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.BannerArticleSpecial;
import com.android.vellavio.home.bean.BannerArticleVideo;
import com.android.vellavio.home.bean.EnvironArticle;
import com.android.vellavio.utils.Loger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class NewsAdapterClickListener implements BaseQuickAdapter.OnItemClickListener {

    private int mArticleFileID;
    private int mArticleType;
    /**
     * Holds the constructor's reference, so items added to that list later are visible to position
     * lookups.
     */
    private ArrayList<Article> mData;
    private Article mArticle;
    private int type;

    public NewsAdapterClickListener(ArrayList<Article> data) {
        mData = data;
    }

    /**
     * Returns early on a null or empty list, leaving the fields from the previous tap. Before any
     * tap mArticle is null and the file ID is 0, so onItemClick stops. The position must be within
     * the list, or ArrayList.get throws IndexOutOfBoundsException.
     */
    private void getMessage(int position) {
        if (mData == null || mData.size() <= 0)
            return;
        mArticle = mData.get(position);

        mArticleFileID = mArticle.getFileID();
        mArticleType = mArticle.getArticleType();
        type = mArticle.getType();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        getMessage(position);

        // Subclass checks come first, so these items never reach the file-ID test even when their
        // file ID is 0.
        if (mArticle instanceof EnvironArticle) {

            Loger.e("123", "-----Article_1------跳转环境号");
        } else if (mArticle instanceof BannerArticleVideo) {
        } else if (mArticle instanceof BannerArticleSpecial) {
        } else if (mArticleFileID == 0) {
            return;
        } else {
            //跳转工号
            if (type == 2) {
                ActivityUtils.routeWorkerNumNewsDetailsActivity(view.getContext(), mArticle.getFileID());
                return;
            }
            switch (mArticleType) {
                case 0:
                    ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                    break;
                case 1:
                    ActivityUtils.routeImageActivity(view.getContext(), mArticle);
                    break;
                case 2:
                    ActivityUtils.routeNewsDetailsActivity(view.getContext(), mArticle);
                    break;
                // Unlike CustomOnClickListener, article type 3 goes to the link details screen
                // here. Type 4 opens the special screen with false, and other values do nothing.
                case 3:
                    ActivityUtils.routeNewsLinkDetailsActivity(view.getContext(), mArticle);
                    break;
                case 4:
                    ActivityUtils.routeSpecialActivity(view.getContext(), mArticle,false);
                    break;
            }
        }


    }
}
