/*
 * Opens an article's screen when clicked, choosing the route from the article type read at click
 * time. Types 0, 2 and 3 go to the news details screen, type 1 goes to the image screen, and any
 * other type does nothing. The View and Activity overloads share this mapping, but only the View
 * overload guards the image route.
 */
package com.android.vellavio.home.listener;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.home.bean.Article;

public class CustomOnClickListener implements View.OnClickListener {
    private Article mArticle;
    private int mArticleType;
    private String mArticleUrl;
    private String mVideoUrl;
    private int mColumnID;
    private String mColumnName;
    private String pic1;
    private String pic2;
    private String pic3;

    /**
     * The article must not be null, since its three pictures are read here at once. onClick(View)
     * checks these stored values, not the article's pictures at click time.
     */
    public CustomOnClickListener(Article article) {
        mArticle = article;
        pic1 = article.getPic1();
        pic2 = article.getPic2();
        pic3 = article.getPic3();
    }

    @Override
    public void onClick(View v) {

        switch (mArticle.getArticleType()) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 1:
                // All three pictures must be non-empty. For example, with pic3 empty a type 1
                // click is silently ignored.
                if (!TextUtils.isEmpty(pic1) && !TextUtils.isEmpty(pic2) && !TextUtils.isEmpty(pic3)) {
                    ActivityUtils.routeImageActivity(v.getContext(), mArticle);
                }
                break;
            case 2:
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
            case 3:
                ActivityUtils.routeNewsDetailsActivity(v.getContext(), mArticle);
                break;
        }
    }

    /**
     * Same routing for callers holding an Activity instead of a View. Type 1 opens the image
     * screen even when pictures are missing.
     */
    public void onClick(Activity activity) {
        switch (mArticle.getArticleType()) {
            case 0:
                ActivityUtils.routeNewsDetailsActivity(activity, mArticle);
                break;
            case 1:
                ActivityUtils.routeImageActivity(activity, mArticle);
                break;
            case 2:
                ActivityUtils.routeNewsDetailsActivity(activity, mArticle);
                break;
            case 3:
                ActivityUtils.routeNewsDetailsActivity(activity, mArticle);

                break;
        }
    }
}
