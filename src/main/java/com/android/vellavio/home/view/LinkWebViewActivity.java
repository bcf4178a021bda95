/*
 * Shows the page named by the "intent_url" extra inside an AgentWeb view, with a loading
 * indicator, an error view and a share button in the toolbar. loadUrl builds a fresh AgentWeb in
 * mContent each time it runs, destroying the previous one. The web view client never navigates
 * inside this screen: every link is handed to ActivityUtils.routeLinkWebviewActivity. When a page
 * finishes, a script injects a custom font, which shouldInterceptRequest serves from the app's
 * assets, and a JavaScript call fills mShareImageUrl. The received page title becomes the share
 * title and, usually, the toolbar title.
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
import com.android.vellavio.base.WebViewBaseActivity;
import com.android.vellavio.utils.Loger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;

public class LinkWebViewActivity extends WebViewBaseActivity {
    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;
    private AgentWeb mWebView;

    private String mUrl;
    private String mShareImageUrl;
    //title头
    private String mShareTitleText;

    @Override
    protected int getLayout() {
        return R.layout.activity_normal_webview;
    }

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mUrl = intent.getStringExtra("intent_url");
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // findViewById repeats what the generated binding assigns; either way the three views must
        // be set before loadUrl runs at the end of this method.
        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error view retries the same mUrl through the full reset in loadUrl.
        mErrorView.setOnClickListener(view -> loadUrl());
		// mImageMore comes from the base class and can be null; the share button is shown only
		// when it exists.
		if(mImageMore!=null) {
            mImageMore.setVisibility(View.VISIBLE);
            mImageMore.setOnClickListener(v -> shareShow());
        }
        loadUrl();
    }

    private void shareShow() {
        UmengShareUtils.getInstance().setPlatform(null);
        ShareInfoBean shareInfoBean = new ShareInfoBean();

        // Until onReceivedTitle has fired, or if it gave an empty title, the app name is shared
        // instead.
        if(TextUtils.isEmpty(mShareTitleText)){
            shareInfoBean.articleTitle = getString(R.string.app_name);
        }else{
            shareInfoBean.articleTitle = mShareTitleText;
        }

        // Description and article ID are always sent empty; only title, image and link vary.
        shareInfoBean.articleDesc = "";
        // Still null if getImage's callback has not returned yet, so a share made before the page
        // finishes carries no image.
        shareInfoBean.imageUrl = mShareImageUrl;
        shareInfoBean.url = mUrl;
        shareInfoBean.articleID = "";

        UmengShareUtils.getInstance().shareTo(LinkWebViewActivity.this, shareInfoBean);
    }

    private void loadUrl() {
        // Content stays hidden behind the loader until onPageFinished or onReceivedError changes
        // these three views.
        mContent.setVisibility(View.INVISIBLE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        if (mWebView != null) {//重新加载时先销毁上一个web view
            mWebView.getWebLifeCycle().onDestroy();
        }
        // closeIndicator turns off AgentWeb's own progress bar, since mLoadingView already serves
        // that role; the new WebView fills mContent.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .createAgentWeb()
                .ready()
                .go(mUrl);
        // The URL is logged on every load and reload.
        Loger.e("123", "-------------" + mUrl);
    }

    @Override
    protected void onPause() {
        // Pause, resume and destroy are forwarded to the current AgentWeb so its WebView follows
        // the activity's lifecycle.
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


    private void checkUrl(String url) {
        Loger.e("123", "000000000000000000----------" + url);
        // Each link clicked in the page ends up here rather than loading in the current WebView.
        ActivityUtils.routeLinkWebviewActivity(this, url);
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The raw title is kept for sharing even when it is not shown.
            mShareTitleText = title;
                // A title containing "http", such as a bare page address, is not put in the
                // toolbar.
                if(!mShareTitleText.contains("http")){
                    mTitleText.setText(mShareTitleText);
                }
        }
    };
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself; this overload serves
            // devices below Lollipop.
            checkUrl(url);
            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            checkUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            // The script adds a style element that declares the font "myttf", forces it on every
            // element and on the body, and points its src at a path ending in fonts/font.ttf.
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=" +
                    "\"@font-face{font-family:myttf;src:url('****/fonts/font.ttf');}" +
                    "*{font-family:myttf !important;}\";document.getElementsByTagName('head')[0]" +
                    ".appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = " +
                    "\"myttf\";}()");
            //页面加载完成后取分享图片, 分享时即可用
            getImage();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            //只有主页面加载失败才显示错误页, 图片等子资源失败不影响
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            // Sub-resource failures reach super only, and the page stays visible.
            super.onReceivedError(view, request, error);
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Every other request keeps the default response from super.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            // Any URL containing "font.ttf", including the one from the injected style, is
            // answered with assets/fonts/font.ttf. If opening that asset throws IOException, the
            // super response is returned instead.
            if (request.getUrl() != null && request.getUrl().toString().contains("font.ttf")) {
                try {
                    response = new WebResourceResponse("application/x-font-ttf",
                            "UTF8", getAssets().open("fonts/font.ttf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }
    };

    //通过 AgentWeb.callJs() 方法来执行对应的 js 方法，同时 ValueCallback 方法会被回调
    private void getImage(){
        // The callback runs later with the page's result of getShareImage() as a string, so
        // mShareImageUrl changes only after the page has finished loading.
        mWebView.getJsAccessEntrace()
                .callJs("getShareImage()",
                        value ->
                        {
                            Loger.e("123","-------------调用js获取到的image-----"+value);
                            mShareImageUrl = value;
                        }
                );
    }

    @Override
    public AgentWeb getWebView() {
        // Returns whichever AgentWeb the last loadUrl created; the reference changes on every
        // reload.
        return mWebView;
    }

}
