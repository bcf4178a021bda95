/*
 * Binds a plain list of articles for the user screens, writing the title and, when the layout has
 * a time view, a date. The date is formatted by setDate_MD_HM, unlike the news feed. Which
 * timestamp is shown depends on the activity that hosts the adapter.
 */
package com.android.vellavio.home.adapter;

import com.android.vellavio.R;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.user.view.CollectArticlesActivity;
import com.android.vellavio.user.view.MyCreatArticlesActivity;
import com.android.vellavio.usercenter.view.HistoryActivity;
import com.android.vellavio.usercenter.view.PushArticlesActivity;
import com.android.vellavio.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class UserArtilcesAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    public UserArtilcesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.text_title, item.getTitle());
        // getView finds the view by id, so layouts without text_time skip the date entirely.
        if (helper.getView(R.id.text_time)!=null) {
            // Favourites show the favourite time, own creations the publish time, history the
            // creation time and pushes the push time; any other host falls back to the publish
            // time.
            helper.setText(R.id.text_time,//我的收藏 我的创作 历史 推送
                    mContext instanceof CollectArticlesActivity ? DateUtils.setDate_MD_HM(item.getFavoriteTime()) :
                            mContext instanceof MyCreatArticlesActivity ? DateUtils.setDate_MD_HM(item.getPublishTime()) :
                                    mContext instanceof HistoryActivity ? DateUtils.setDate_MD_HM(item.getCreateTime()) :
                                            mContext instanceof PushArticlesActivity ? DateUtils.setDate_MD_HM(item.getPushTime()) :
                                                    DateUtils.setDate_MD_HM(item.getPublishTime()));
        }
    }
}
