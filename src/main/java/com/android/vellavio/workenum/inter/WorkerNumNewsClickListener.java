/*
 * Opens the article detail screen for a tapped news row, sending that row's article ID under the
 * "news_data" extra.
 */
package com.android.vellavio.workenum.inter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.view.WorkerNumNewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WorkerNumNewsClickListener implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Kept as the caller's own list object, so rows appended to it later are still found by
     * position; it has to stay index-aligned with the adapter's rows.
     */
    private List<MediaNewsListBean.ListBean> mData;
    private Activity mContext;

    public WorkerNumNewsClickListener(List<MediaNewsListBean.ListBean> data, Activity context) {
        mData = data;
        mContext = context;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(mContext, WorkerNumNewsDetailsActivity.class);
        intent.putExtra("news_data", mData.get(position).getArticleID());
        mContext.startActivity(intent);
    }
}
