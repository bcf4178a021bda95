/*
 * Hosts a SpecialFragment for one Article and shares that article from the toolbar. initData reads
 * the Article from the "intent_article" extra, and initView passes it to the fragment in a bundle
 * under the same key. The more button builds the share data from the article's own fields.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.home.bean.Article;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class SpecialActivity extends BaseActivity {

    private Article mArticle;

    @Override
    protected int getLayout() {
        return R.layout.activity_special;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "专题";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        mImageMore.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        // A fragment is created only when none is already in R.id.framelayout, so a restored
        // fragment is reused instead of a second one being added.
        SpecialFragment fragment = (SpecialFragment) fm.findFragmentById(R.id.framelayout);

        if (null == fragment) {
            //准备数据
            Bundle fragmentBundle = new Bundle();
            // mArticle must already be set by initData when this runs.
            fragmentBundle.putSerializable("intent_article", mArticle);
            //创建fragment
            fragment = SpecialFragment.newInstance(fragmentBundle);

            // Add the fragment to the activity.
            fm.beginTransaction()
                    .add(R.id.framelayout, fragment)
                    .commit();
        }

        mImageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UmengShareUtils.getInstance().setPlatform(null);
                shareShow();
            }
        });
    }

    /**
     * Empty and without a super call, so no base network setup runs for this screen.
     */
    @Override
    protected void initNet() {
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("intent_article");
    }

    protected void shareShow() {
        // Example: with file id 42, the shared link is the share base URL followed by
        // /news.html?id=42.
        String url=ReadApplication.getInstance().getShareBaseUrl()+"/news.html?id="+mArticle.getFileID();
        //获取默认分享数据
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.articleTitle = mArticle.getTitle();
        infoBean.articleDesc = mArticle.getAbstractX();
        infoBean.imageUrl = mArticle.getPic1();
        infoBean.url = url;
        infoBean.articleID = String.valueOf(mArticle.getFileID());
        UmengShareUtils.getInstance().shareTo(SpecialActivity.this, infoBean);
    }

}
