/*
 * Hosts the comment list for one article. It reads the article from the launching intent, then
 * attaches a CommentListFragment built from that article to the frame layout, passing itself as
 * the fragment's item-click callback. The toolbar shows a back icon and a fixed title.
 */
package com.android.vellavio.comment.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.android.vellavio.R;
import com.android.vellavio.base.WebAndCommentBaseActivity;
import com.android.vellavio.home.bean.Article;
import com.just.agentweb.AgentWeb;

public class CommentActivity extends WebAndCommentBaseActivity {
    private Article mArticle;

    private int lastFileID = 0;
    private int rowNum = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        // A fragment that the fragment manager restored after recreation is reused, so a second
        // copy is never added.
        CommentListFragment listFragment = (CommentListFragment) manager.findFragmentById(R.id.framelayout);
        if (listFragment == null) {
            Bundle bundle = new Bundle();
            // mArticle must already be set by initData; otherwise the fragment receives null.
            bundle.putSerializable("intent_article",mArticle);
            listFragment = CommentListFragment.newInstance(bundle,this);
            manager.beginTransaction().add(R.id.framelayout, listFragment).commit();
        }
    }

    @Override
    protected void initNet() {

    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("intent_article");
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "评论";
    }

    @Override
    public int getArticleID() {
        // Needs initData to have stored an article, because a null mArticle throws here.
        return mArticle.getFileID();
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_comment;
    }

    @Override
    public AgentWeb getWebView() {
        // This screen has no web view, so callers receive null.
        return null;
    }
}
