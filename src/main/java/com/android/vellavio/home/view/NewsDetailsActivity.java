/*
 * Shows one article in an AgentWeb page and turns custom-scheme links clicked in that page into
 * native actions: video playback, sharing, voice reading, opening another article or column, and
 * image preview. initData reads the article from the intent. initNet fetches voice data for
 * articles whose type is not 2. initView sets up the toolbar and a first-run tip, then calls
 * loadUrl to build the web view. The web view client switches between the content and error
 * layouts and injects a font that shouldInterceptRequest serves from assets. The chrome client
 * fills the title and applies the stored font size, and sharing combines the page title with a
 * share image fetched through JavaScript.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.WebAndCommentBaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.home.present.ArticleDetailPresent;
import com.android.vellavio.home.present.GetVoiceDataPresent;
import com.android.vellavio.home.utils.PlayVoiceHealper;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 新闻详情页面, 使用 webview 加载文章
 */

public class NewsDetailsActivity extends WebAndCommentBaseActivity {

    private Article mArticle;
    private int mArticleID;
    private LinearLayout mContent;
    private View mErrorView;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.image_date)
    ImageView mImageDate;

    private String mShareImageUrl = "";
    private String mShareTitle = "";

    @BindView(R.id.image_camera)
    ImageView mImageCamera;

    @BindView(R.id.image_back)
    ImageView mImageBack;

    @BindView(R.id.image_ok)
    ImageView mImageOk;

    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;

    @BindView(R.id.image_left)
    ImageView mImageA;

    private VoiceBean mVoiceBean;

    private AgentWeb mWebView;


    @Override
    protected void initData(Intent intent) {
        // The intent must carry a Serializable Article under "article"; the next line dereferences
        // it with no null check, so a missing extra throws here.
        mArticle = (Article) intent.getSerializableExtra("article");
        mArticleID = mArticle.getFileID();
        Loger.e("123", "-----------------------------type--------" + mArticle.getArticleType());

    }

    @Override
    protected void initNet() {
        super.initNet();
        // Type 2 articles skip the voice request, so mVoiceBean stays null and the voice button,
        // also hidden in initView, never appears.
        if (mArticle.getArticleType() == 2) {
            return;
        }
        new GetVoiceDataPresent().getVoiceData(mArticleID, mArticle.getColumnID(), new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean data) {
                mVoiceBean = data;
                Loger.e("123", "----------获取语音文件成功----" + new Gson().toJson(data));
                // The voice button is shown only once data has arrived; on failure it keeps the
                // visibility the layout and initView gave it.
                mImageVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Opens the "file_name_sp" preferences before the static getBoolean and saveBoolean calls
        // below read and write them.
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        // The tip is shown by default; tapping it hides it and stores false, so later openings no
        // longer inflate the stub.
        if (SharedPreferencesUtil.getBoolean("sp_key_show_touch_image", true)) {
            mLayoutFirstShow.inflate();
            RelativeLayout layout = findViewById(R.id.layout_firsttips);
            layout.setOnClickListener(v -> {
                layout.setVisibility(View.GONE);
                SharedPreferencesUtil.saveBoolean("sp_key_show_touch_image", false);
            });
        }
        mImageMore.setVisibility(View.VISIBLE);
        mTextTitle.setVisibility(View.VISIBLE);
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        if (mArticle.getArticleType() == 2) {
            mImageVoice.setVisibility(View.GONE);
        }

        mContent = findViewById(R.id.layout_content_web);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error layout retries the whole load, building a fresh web view.
        mErrorView.setOnClickListener(v -> loadUrl());

        mImageMore.setOnClickListener(v -> {
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });
        mImageVoice.setOnClickListener(v -> {
            checkPlayVoice();
        });
        /**
         * 加载url
         */
        loadUrl();

    }

    /**
     * Also the retry handler of the error view. Each call hides both views, destroys the AgentWeb
     * before it and builds a new one into mContent. onPageFinished or onReceivedError decides which
     * view shows again.
     */
    private void loadUrl() {
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        // Without account info the URL is built with uid 0.
        int userID = 0;
        if (getAccountInfo() != null) {
            userID = getAccountInfo().getUid();
        }
        String url = getServiceNewsUrl(mArticleID, userID);

        // On a retry the earlier AgentWeb is destroyed before a new one is attached to mContent.
        if (mWebView != null) {
            mWebView.getWebLifeCycle().onDestroy();
        }
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件 设置父控件
                .closeIndicator() //关闭progressbar
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb() // 创建AgentWeb
                .ready()
                .go(url);
        Loger.e("123", "------------url--------" + url);
    }


    @Override
    protected void onPause() {
        // mWebView is first set by loadUrl from initView, so these lifecycle forwards rely on
        // initView having run.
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

    @Override
    protected boolean showToolBar() {
        return true;
    }


    /**
     * Both shouldOverrideUrlLoading overloads return true, so the web view never navigates by
     * itself; every link goes through checkUrl, and one that matches no scheme there does nothing.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            checkUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mContent.setVisibility(View.VISIBLE);
            // 注入本地字体
            view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myttf;src:url('****/fonts/font.ttf');}*{font-family:myttf !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myttf\";}()");
            readArticle();
            super.onPageFinished(view, url);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            checkUrl(url);
            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The default response is kept unless the URL contains "font.ttf". If opening the
            // asset throws, the default still stands and the font loads as the web view would
            // normally load it.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            if (request.getUrl() != null) {
                String path = request.getUrl().toString();
                if (path.contains("font.ttf")) {
                    InputStream localCopy = null;
                    try {
                        localCopy = getAssets().open("fonts/font.ttf");
                        // The opened asset stream is handed to the response, and the web view
                        // reads the font from it.
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", localCopy);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return response;
        }

        // Only this API 23 overload is handled, so errors are reported only on devices running API
        // 23 and above. Only a failed main page hides the article; an image or script that fails
        // leaves it shown.
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Loger.e("123", error.getErrorCode() + "------------------" + error.getDescription());
            if (request.isForMainFrame()) {
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }
    };


    /**
     * 监听h5上的拦截事件
     */
    private void checkUrl(String url) {
        Loger.e("123", "-----------------------拦截到url-------" + url);
        if (url.contains("videoplay://")) {
            /**
             * 获取视频地址
             */
            String path = Uri.decode(url.substring("videoplay://".length()));
            ActivityUtils.routePlayerActivity(NewsDetailsActivity.this, path);
        } else if (url.contains("share://wechatmoments")) {
            /**
             * 分享到朋友圈
             */
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow();
        } else if (url.contains("share://wechat")) {
            /**
             * 分享到微信
             */
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow();
        } else if (url.contains("share://sinaweibo")) {
            /**
             * 分享到新浪微博
             */
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow();
        } else if (url.contains("share://more")) {
            /**
             * 分享更多
             */
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        } else if (url.contains("startvoice://")) {
            /**
             * 语音
             */
            checkPlayVoice();
        } else if (url.contains("openarticle://")) {
            /**
             * 打开文章详情
             */
            String result = url.substring("openarticle://".length());
            getArticleDetails(Integer.parseInt(result));
        } else if (url.contains("viewcolumn://")) {
            /**
             * 打开栏目页面
             */
            String result = url.substring("viewcolumn://".length());
            // Same integer rule as above, here for the column ID.
            ActivityUtils.routeColumnsActivity(NewsDetailsActivity.this, false, Integer.parseInt(result));
        } else if (url.contains("imageview://")) {
            /**
             * 打开图片
             */
            String imageUrl = Uri.decode(url.substring("imageView://".length()));

            browseImage(imageUrl);
        }
    }

    private void checkPlayVoice() {
        // Voice playback needs the overlay permission, so that is checked first. The two toasts
        // separate a missing permission from absent voice data, which is the case while the
        // request is pending, after it failed, or for type 2 articles.
        boolean canDrawOverlays = FloatPermissionManager.getInstance().applyFloatWindow(this);
        if (canDrawOverlays) {
            if (mVoiceBean != null) {
                PlayVoiceHealper.initSpeechUtility(NewsDetailsActivity.this, mVoiceBean);
            } else {
                Toast.makeText(NewsDetailsActivity.this, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(NewsDetailsActivity.this, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 预览单张图片
     */
    private void browseImage(String content) {
        // Builds a one-item list with the same URL as original and thumbnail, opens it at index 0
        // and hides the download button.
        ArrayList<ImageInfo> imageInfos = new ArrayList<>();
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setOriginUrl(content);
        imageInfo.setThumbnailUrl(content);
        imageInfos.add(imageInfo);
        ImagePreview.getInstance().setContext(this).setImageInfoList(imageInfos).setIndex(0).setShowDownButton(false).start();
    }


    private void getArticleDetails(int id) {
        showProgressDialog("正在获取文章信息...");
        new ArticleDetailPresent().getArticleDetail(id, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail data) {
                // Copies only the listed fields into a new Article. That is enough for the next
                // activity's initData and initNet (file ID, column ID, type) and for its sharing
                // (title, abstract). The dialog closes on both paths.
                Article article = new Article();
                article.setFileID(data.getFileID());
                article.setColumnID(data.getColumnID());
                article.setAbstractX(data.getAbstractX());
                article.setArticleType(data.getArticleType());
                article.setCountDiscuss(data.getCountDiscuss());
                article.setPic1(data.getPic1());
                article.setPic2(data.getPic2());
                article.setPic3(data.getPic3());
                article.setTitle(data.getTitle());
                disMissDialog();
                ActivityUtils.routeNewsDetailsActivity(NewsDetailsActivity.this, article);
            }

            @Override
            public void onFail(String msg) {
                disMissDialog();
            }
        });
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every title is kept for sharing, but a title containing "http" is not shown, which
            // keeps URL-like titles out of the toolbar.
            mShareTitle = title;
            if (!mShareTitle.contains("http")) {
                mTitleText.setVisibility(View.VISIBLE);
                mTitleText.setText(mShareTitle);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At progress 100 the stored level indexes allFontSize, and only the upper end is
            // clamped. With 4 sizes, a stored "6" becomes index 3. When nothing is stored, index 1
            // is applied and "1" is saved.
            if (newProgress == 100) {
                String level = ACache.get(NewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(level)) {
                    int position = Integer.parseInt(level);
                    if (position >= allFontSize.length) {
                        position = allFontSize.length - 1;
                    }
                    changeDefaultFontSize(allFontSize[position]);
                } else {
                    changeDefaultFontSize(allFontSize[1]);
                    ACache.get(NewsDetailsActivity.this).put("detailFontSize", "1");
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_news_details;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected String initTitle() {
        return "";
    }

    @Override
    protected void checkShare() {
        super.checkShare();
        // The toolbar share path clears the platform, like the more button.
        UmengShareUtils.getInstance().setPlatform(null);
        shareShow();
    }

    public void shareShow() {
        // The JavaScript result arrives through a callback, so this share may use the image URL
        // from an earlier call; the first share may carry the empty default.
        getJsImage();
        // With article ID 42 this is the share base URL followed by "/news.html?id=42".
        String url = ReadApplication.getInstance().getShareBaseUrl() + "/news.html?id=" + mArticleID;
        ShareInfoBean info = new ShareInfoBean();
        // The page title is preferred; the article's own title is used until onReceivedTitle has
        // set one.
        if (TextUtils.isEmpty(mShareTitle)) {
            info.articleTitle = mArticle.getTitle();
        } else {
            info.articleTitle = mShareTitle;
        }
        info.articleDesc = mArticle.getAbstractX();
        info.imageUrl = mShareImageUrl;
        info.url = url;
        info.articleID = String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(this, info);
    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }


    private void getJsImage() {
        // The page must define getShareImage(); its return value is written into mShareImageUrl
        // whenever the callback runs.
        mWebView.getJsAccessEntrace().callJs("getShareImage()", value -> mShareImageUrl = value);
    }

    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }
}
