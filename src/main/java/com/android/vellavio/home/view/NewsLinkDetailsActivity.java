/*
 * Shows one linked article in an embedded AgentWeb view and switches between a loading spinner,
 * the page and a tap-to-retry error view. initData takes the Article from the intent. initView
 * wires the buttons and calls loadUrl, which builds the web view with the two clients held in
 * fields. When a page finishes, the web view client injects a font style, reports the read and
 * asks the page's script for a share image, while the chrome client keeps the page title for the
 * toolbar and for sharing. Every link tapped inside the page goes to checkUrl instead of loading
 * in place.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.base.WebViewBaseActivity;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.present.ReadArticlePresent;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class NewsLinkDetailsActivity extends WebViewBaseActivity {

    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;
    /**
     * Set once from the intent in initData, where mArticleID and mUrl are copied out of it.
     */
    private Article mArticle;
    private int mArticleID = 0;
    /**
     * The title and image are filled in later by web callbacks and stay null until then; shareShow
     * reads both.
     */
    private String mUrl, mShareTitleText, mShareImageUrl;  //标题,分享图片
    private AgentWeb mWebView;

    /**
     * Handles each title the page reports. The title is always kept for sharing, but the toolbar
     * only shows it when it has no "http" in it, so a title that is a bare web address leaves the
     * toolbar text as it was.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            mShareTitleText = title;
            if (!mShareTitleText.contains("http")) {
                mTitleText.setVisibility(View.VISIBLE);
                mTitleText.setText(mShareTitleText);
            }
        }
    };

    /**
     * Drives the view switching and all in-page navigation for the AgentWeb built in loadUrl.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);//注入默认字体
            // Injects a style that declares a font face whose source ends in fonts/font.ttf and
            // forces that family on every element; shouldInterceptRequest below answers the font
            // request from the app's assets.
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myttf;src:url('****/fonts/font.ttf');}*{font-family:myttf !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myttf\";}()");
            // Runs on every finished page, so a retry from the error view reports the read again.
            readArticle();
            // The share image is asked for once the page is there, so a share tap has it.
            getImage();
            super.onPageFinished(view, url);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Starts from the default response and replaces it only for URLs containing
            // "font.ttf"; if the asset can't be opened, the stack trace is printed and the default
            // response is returned.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            if (request.getUrl() != null && request.getUrl().toString().contains("font.ttf")) {
                try {
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("fonts/font.ttf"));//字体放在assets下面的fonts目录中
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        // This overload is called for any failed request, not only the main page; only a failed
        // main page switches to the error view, which reloads when tapped.
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        // Returning true stops the WebView from following the link itself and sends the URL to
        // checkUrl, so navigation never changes the page shown in this screen.
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            checkUrl(url);
            return true;
        }

        // The String overload does the same, so links behave alike whichever overload the platform
        // calls.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            checkUrl(url);
            return true;
        }
    };

    /**
     * Needs an Article under the "article" extra; its file id and URL feed loadUrl and
     * readArticle.
     */
    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mArticle = (Article) intent.getSerializableExtra("article");
        mArticleID = mArticle.getFileID();
        mUrl = mArticle.getArticleUrl();
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImageMore.setVisibility(View.VISIBLE);
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        mErrorView.setOnClickListener(v -> loadUrl());
        mImageMore.setOnClickListener(view -> shareShow());
        loadUrl();
    }

    private void shareShow() {
        UmengShareUtils.getInstance().setPlatform(null);
        // The image was asked for when the page finished loading, so a share carries this page's
        // image rather than one from an earlier tap.
        ShareInfoBean infoBean = new ShareInfoBean();
        // With no title reported yet, the app name is shared instead; the description and article
        // id are sent empty.
        if (TextUtils.isEmpty(mShareTitleText)) {
            infoBean.articleTitle = getString(R.string.app_name);
        } else {
            infoBean.articleTitle = mShareTitleText;
        }
        infoBean.articleDesc = "";
        infoBean.imageUrl = mShareImageUrl;
        infoBean.url = mUrl;
        infoBean.articleID = "";
        UmengShareUtils.getInstance().shareTo(this, infoBean);
    }

    private void loadUrl() {
        // INVISIBLE keeps the content area's layout space while the spinner shows; onPageFinished
        // makes it VISIBLE again and onReceivedError hides it.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // Without an account, the uid passed to getLinkNewsUrl stays 0.
        int uid = 0;
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid();
        }
        // Each call builds a new AgentWeb inside mContent, and mWebView then points at the newest
        // one; the one before is destroyed and leaves mContent.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        // The address loaded comes from getLinkNewsUrl with mUrl, mArticleID and uid, while
        // shareShow shares the plain mUrl.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(getLinkNewsUrl(mUrl, mArticleID, uid));
    }

    /**
     * The three lifecycle forwards use mWebView as set by loadUrl, so they assume initView has
     * already run.
     */
    @Override
    protected void onPause() {
        mWebView.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mWebView.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mWebView.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * Logs the URL, then hands it to ActivityUtils.routeLinkWebviewActivity with this activity as
     * the context.
     */
    private void checkUrl(String url) {
        Loger.e("123", "000000000000000000----------" + url);
        ActivityUtils.routeLinkWebviewActivity(NewsLinkDetailsActivity.this, url);
    }

    /**
     * callJs returns at once, and mShareImageUrl changes only when the page's getShareImage()
     * answers, so a share tapped before then carries the field's earlier value, which is null on
     * the first load.
     */
    private void getImage() {
        mWebView.getJsAccessEntrace().callJs("getShareImage()", value -> {
            Loger.e("123", "-------------调用js获取到的image-----" + value);
            mShareImageUrl = value;
        });
    }

    /**
     * Gives the base activity the current AgentWeb; it is null before the first loadUrl.
     */
    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    /**
     * Reports the read only for a signed-in user, passing mArticleID with the base class's mUid
     * and mUserdesign; the outcome is only logged.
     */
    public void readArticle() {
        if (getAccountInfo() != null) {
            ReadArticlePresent present = new ReadArticlePresent();
            present.readArticle(mArticleID, mUid, mUserdesign, 0, new RequestCallback<BaseBean>() {

                @Override
                public void onSuccess(BaseBean s) {
                    Loger.e("123", "------稿件阅读统计成功");
                }

                @Override
                public void onFail(String error) {
                    Loger.e("123", "------稿件阅读统计失败");
                }
            });
        }
    }

}
