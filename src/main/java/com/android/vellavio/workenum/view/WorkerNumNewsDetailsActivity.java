/*
 * Shows one media article in an AgentWeb page and connects the page to native features. The
 * article ID from the intent builds the page URL, and loadUrl creates a new web view each time it
 * runs. The WebViewClient switches between the loading, content and error views, injects a custom
 * font that is served from app assets, and sends every link the page tries to open to checkUrl.
 * Custom schemes in those links start sharing, video or image viewing, login, comment replies,
 * voice playback or another article. Native code calls page functions through callJs, and
 * comment-post results come back through the LoadListener callbacks.
 */
package com.android.vellavio.workenum.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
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
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.workenum.bean.NewsUserInfoBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.present.WorkerNumPresent;
import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.share.ShareInfoBean;
import vellavio.android.com.depends.share.UmengShareUtils;
import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * Receives ReloadWorkerNumNewsPage events and is the listener that WorkerNumPresent reports
 * comment-post results to.
 */
@BindEventBus
public class WorkerNumNewsDetailsActivity extends WebAndCommentBaseActivity implements WorkerNumPresent.LoadListener<WorkerNumBaseBean>{

    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_left)
    ImageView mImageA;
    @BindView(R.id.title_text)
    TextView mTextTitle;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_ok)
    ImageView mImageOk;
    @BindView(R.id.layout_firstshow)
    public ViewStub mLayoutFirstShow;

    /**
     * Parent layout that each new AgentWeb view is attached to; it stays hidden until a page
     * finishes loading.
     */
    private LinearLayout mContent;
    private View mErrorView;
    private AVLoadingIndicatorView mLoadingView;
    private String mReplyUser;
    private VoiceBean mVoiceBean;
    /**
     * Defaults to 0 when the intent carries no "news_data" extra.
     */
    private int mArticleID;

    @Override
    protected int getLayout() {
        return R.layout.activity_newsdetail_workernum;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    public int getType() {
        // Tells the shared web and comment base which kind of article this page shows.
        return WorkerNumPresent.TYPE_MEDIA_ARTICLE;
    }

    @Override
    protected String initTitle() {
        return "";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }


    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Reads the article ID after the base class has processed the intent, so later calls to
        // getArticleID return it.
        mArticleID = getIntent().getIntExtra("news_data",0);
    }

    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The voice data the page's startvoice:// link plays; column 0 lets the server use the
        // article's own column.
        new GetVoiceDataPresent().getVoiceData(mArticleID, 0, new RequestCallback<VoiceBean>() {
            @Override
            public void onSuccess(VoiceBean data) {
                mVoiceBean = data;
            }

            @Override
            public void onFail(String msg) {
                Loger.e("123", "----------获取语音文件失败");
            }
        });
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        super.initView(mSavedInstanceState);
        SharedPreferencesUtil.newInstance(this, "file_name_sp");
        // The tip is inflated only while the stored flag is true, which is the default on first
        // launch.
        if(SharedPreferencesUtil.getBoolean("sp_key_show_touch_image",true)){
            mLayoutFirstShow.inflate();
            RelativeLayout mLayout = findViewById(R.id.layout_firsttips);
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tip hides it and stores false, so the ViewStub is never inflated
                    // on later launches.
                    mLayout.setVisibility(View.GONE);
                    SharedPreferencesUtil.saveBoolean("sp_key_show_touch_image",false);
                }
            });
        }
        // Only the more, title, back and voice toolbar icons are changed here; the more icon opens
        // the share sheet.
        mImageMore.setVisibility(View.VISIBLE);
        mTextTitle.setVisibility(View.VISIBLE);
        mImageBack.setVisibility(View.VISIBLE);
        mImageA.setVisibility(View.GONE);
        mLinearSearch.setVisibility(View.GONE);
        mImageCamera.setVisibility(View.GONE);
        mImageDate.setVisibility(View.GONE);
        mImageOk.setVisibility(View.GONE);
        mImageVoice.setVisibility(View.GONE);

        mContent = findViewById(R.id.layout_content_web);
        mLoadingView = findViewById(R.id.avloadingprogressbar);
        mErrorView = findViewById(R.id.layout_error);
        // Tapping the error view runs loadUrl again, which builds a fresh web view.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });

        mImageMore.setOnClickListener(v -> {
            // A null platform makes shareTo show the full choice of targets rather than one fixed
            // platform.
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        });

        loadUrl();
    }

    /**
     * Hides the content and error views and shows the spinner before loading; the WebViewClient
     * switches them back when the page finishes or fails.
     */
    private void loadUrl() {
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
        // The page URL gets user ID 0 when no account is signed in.
        int userID = 0;
        if (getAccountInfo() != null) userID = getAccountInfo().getUid();
        if (mWebView != null) {//重新加载时先销毁上一个web view
            mWebView.getWebLifeCycle().onDestroy();
        }
        // Full-size layout params (-1 means match parent) make the web view fill mContent; the
        // clients are attached before the URL is loaded, so the first page goes through them.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(getWorkerNumNewsUrl(mArticleID,userID));
    }

    @Override
    protected void onPause() {
        // These lifecycle forwards use mWebView, which is only set once initView has called
        // loadUrl.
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

    private String mParentID =  "-1";
    /**
     * Filled from the page title by the WebChromeClient.
     */
    private String mShareTitle = "";
    /**
     * Set from the page's getShareImage() result.
     */
    private String mShareImageUrl = "";

    public void shareShow() {
        // The image URL comes back through a callback, so this share uses whatever mShareImageUrl
        // already holds, which is empty until a value arrives.
        getJsImage();
        // The share link is the app's share base URL plus media-article.html with the article ID,
        // for example ".../media-article.html?id=42".
        String mShareUrl = ReadApplication.getInstance().getShareBaseUrl()+"/media-article.html?id="+mArticleID;
        ShareInfoBean mShareInfoBean = new ShareInfoBean();
        mShareInfoBean.articleTitle = mShareTitle;
        mShareInfoBean.articleDesc = "";
        mShareInfoBean.imageUrl = mShareImageUrl;
        mShareInfoBean.url = mShareUrl;
        mShareInfoBean.articleID = String.valueOf(mArticleID);
        UmengShareUtils.getInstance().shareTo(this,mShareInfoBean);
    }

    @Override
    protected void checkComment() {
        // The comment button asks the page to open its own comment view, not a native list.
        getJsComment();
    }

    @Override
    protected void checkCollect()
    {
        super.checkCollect();
    }
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // setLoading posts to the UI thread, so the spinner change is safe from any calling
            // thread.
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            setLoading(false);
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            // Injects a style that declares a font face named myttf and forces it on every element
            // and on the body; the font URL is answered by shouldInterceptRequest.
            webView.loadUrl("javascript:" +
                    "!function(){" +
                    "s=document.createElement('style');" +
                    "s.innerHTML="+  "\"@font-face{" +
                    "font-family:myttf;" +
                    "src:url('****/fonts/font.ttf');" +
                    "}*{" +
                    "font-family:myttf !important;" +
                    "}\";" +
                    "document.getElementsByTagName('head')[0].appendChild(s);" +
                    "document.getElementsByTagName('body')[0].style.fontFamily = \"myttf\";" +
                    "}()");
            // readArticle runs only after the page has finished loading.
            readArticle();
            super.onPageFinished(webView, url);
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // This override is only used on API 21 and later, where request-object callbacks
            // exist.
            WebResourceResponse response = super.shouldInterceptRequest(view, request);
            if (request.getUrl() == null) {
                return response;
            }
            // Any request URL containing "font.ttf" is answered with the bundled asset
            // fonts/font.ttf; if the asset cannot be opened, the default response from super is
            // returned.
            if (request.getUrl().toString().contains("font.ttf")) {
                try {
                    response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("fonts/font.ttf"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return response;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            //只有主页面加载失败才显示错误页, 图片等子资源失败不影响
            if (request.isForMainFrame()) {
                // Only a failed main-frame load switches to the error view; the user can then tap
                // it to reload.
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String mUrl = request.getUrl().toString();
            Loger.e("123","拦截到的url------------"+mUrl);
            // Returning true stops the WebView from navigating itself, so every link goes through
            // checkUrl, and links that match no scheme do nothing.
            checkUrl(mUrl);
            return true; //这些地址自行处理
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123","拦截到的url------------"+url);
            checkUrl(url);
            return true; //这些地址自行处理
        }
    };

    private void setLoading(boolean loading) {
        runOnUiThread(()-> mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void postComment(int sid, int parentid, int postUid, String postUsername, String comment) {
        WorkerNumPresent.newInstance().postComment(sid,parentid+"",getArticleID(),postUid,postUsername,comment,this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadNewsDetailsPage(MessageEvent.ReloadWorkerNumNewsPage mReloadNewsPage){
        Loger.e("123","收到更新WorkerNumPage界面的消息--------------");
        // The signature is the MD5 of the user ID followed by a fixed suffix, and it is sent to
        // the page with type 0 in the JSON. This requires a signed-in account, because
        // getAccountInfo() is dereferenced.
        String mUserIDSign = MD5Util.md5(getAccountInfo().getUid()+"SIGN_SALT_PLACEHOLDER");
        NewsUserInfoBean mNewsUserInfoBean = new NewsUserInfoBean();
        mNewsUserInfoBean.setType(0);
        mNewsUserInfoBean.setUserID(getAccountInfo().getUid());
        mNewsUserInfoBean.setUserIDSign(mUserIDSign);
        getJsLoginSuccess(new Gson().toJson(mNewsUserInfoBean));
    }

    /**
     * Picks the action by which scheme substring the URL contains, checking the schemes in order;
     * the first match wins.
     */
    private void checkUrl(String mUrl) {
        if (mUrl.contains("videoplay://")) {
            String playID = mUrl.substring("videoplay://".length());
            String decodeID = Uri.decode(playID);
            ActivityUtils.routePlayerActivity(this, decodeID);
        }else if(mUrl.contains("share://wechatmoments")){
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
            shareShow();
        }else if(mUrl.contains("share://wechat")){
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.WEIXIN);
            shareShow();
        }else if(mUrl.contains("share://sinaweibo")){
            UmengShareUtils.getInstance().setPlatform(SHARE_MEDIA.SINA);
            shareShow();
        }else if(mUrl.contains("share://more")){
            UmengShareUtils.getInstance().setPlatform(null);
            shareShow();
        }else if(mUrl.startsWith("viewmedia://")){
            int  mMediaID = Integer.parseInt(mUrl.substring("viewMedia://".length(),mUrl.length()));
            ActivityUtils.routeMediaDetailsActivity(this,mMediaID);
        }else if(mUrl.contains("userlogin://")){
            ActivityUtils.routeLoginActivity(this);
        }else if(mUrl.contains("replycomment://")){
            String[] mStrList = mUrl.substring("replyComment://".length(),mUrl.length()).split("&");
            mStrList[0].substring("siteID=".length(),mStrList[0].length());
            mStrList[1].substring("articleID=".length(),mStrList[1].length());
            mParentID = mStrList[2].substring("parentID=".length(),mStrList[2].length());
            mReplyUser = mStrList[3].substring("replyUser=".length(),mStrList[3].length());
            // The reply fields are stored before the login check, so they already hold the latest
            // link's values even when the user is sent to log in.
            if(getAccountInfo() ==null){
                ActivityUtils.routeLoginActivity(this);
                return;
            }
            showCommentDialog(true,Integer.valueOf(mParentID),mReplyUser);
        }else if(mUrl.contains("mediasubscribe://")){
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        }else if(mUrl.contains("startvoice://")){
            // Voice playback needs the floating-window permission; without it only a toast is
            // shown.
            if(FloatPermissionManager.getInstance().applyFloatWindow(this)){
                if(mVoiceBean !=null){
                    PlayVoiceHealper.initSpeechUtility(this,mVoiceBean);
                }else {
                    Toast.makeText(this,"无播放内容,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,"请在系统权限界面打开悬浮窗权限",Toast.LENGTH_SHORT).show();
            }
        }else if(mUrl.contains("openarticle://")){
            // Loads the linked article's details and then opens it in the regular news details
            // screen.
            int articleID = Integer.parseInt(mUrl.substring("openarticle://".length()));
            getArticleDetails(articleID);
        }else if(mUrl.contains("viewcolumn://")){
            mUrl.substring("viewcolumn://".length());
        }else if(mUrl.contains("imageview://")){
            // Takes the URL-decoded text after the scheme as the image address and opens it in the
            // previewer.
            String mImageUrl =  mUrl.substring("imageView://".length());
            String decodeID = Uri.decode(mImageUrl);
            browseImage(decodeID);
        }
    }

    @Override
    protected void checkShare() {
        super.checkShare();
        // Sharing from the base share button also uses a null platform, so the full share choice
        // is shown.
        UmengShareUtils.getInstance().setPlatform(null);
        shareShow();
    }
    private void getArticleDetails(int articleID) {
        // The progress dialog is dismissed on both success and failure.
        showProgressDialog("正在获取文章信息...");
        ArticleDetailPresent mPresent = new ArticleDetailPresent();
        mPresent.getArticleDetail(articleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail result) {
                // Copies only the fields that the news details screen reads from an ArticleDetail
                // into a new Article before routing.
                Article mArticle = new Article();
                mArticle.setFileID(result.getFileID());
                mArticle.setColumnID(result.getColumnID());
                mArticle.setAbstractX(result.getAbstractX());
                mArticle.setArticleType(result.getArticleType());
                mArticle.setCountDiscuss(result.getCountDiscuss());
                mArticle.setPic1(result.getPic1());
                mArticle.setPic2(result.getPic2());
                mArticle.setPic3(result.getPic3());
                mArticle.setTitle(result.getTitle());
                disMissDialog();
                ActivityUtils.routeNewsDetailsActivity(WorkerNumNewsDetailsActivity.this,mArticle);
            }

            @Override
            public void onFail(String error) {
                disMissDialog();
            }
        });
    }

    //通知H5界面评论
    private void getJsComment(){
        mWebView.getJsAccessEntrace().callJs("viewComment()");
    }
    //通知H5界面评论成功
    private void getJsCommentSuccess(){
        mWebView.getJsAccessEntrace().callJs("commentSuccess()");
    }
    //登陆成功后通知H5刷新界面
    private void getJsLoginSuccess(String mString) {
        // The JSON is wrapped in single quotes inside the JS call, so it is passed to loginSuccess
        // as a string literal.
        mWebView.getJsAccessEntrace().callJs("loginSuccess('"+mString+"')");
    }

    @Override
    public void loadData(WorkerNumBaseBean baseBean) {
        // Moved to the UI thread because the presenter may call back from another thread.
        runOnUiThread(()->{
            if(baseBean.isSuccess()){
                Loger.e("123","评论成功--------");
                getJsCommentSuccess();
                ToastUtils.showShort(this,getResources().getString(R.string.commit_success_noAudit));
            }else {
                ToastUtils.showShort(this,getResources().getString(R.string.commit_fail));
            }
            // The comment dialog is closed after both success and failure.
            showCommentDialog(false,0,"");
        });
    }

    @Override
    public void loadError(String error) {
        ToastUtils.showShort(this,error);
    }
    private void browseImage(String mImageUrl){
        // Previews a single image at index 0 with the download button hidden.
        ArrayList<ImageInfo> mInfoList = new ArrayList<>();
        ImageInfo mImageInfo = new ImageInfo();
        mImageInfo.setOriginUrl(mImageUrl);
        mImageInfo.setThumbnailUrl(mImageUrl);
        mInfoList.add(mImageInfo);
        ImagePreview.getInstance()
                .setContext(this)
                .setImageInfoList(mInfoList)
                .setIndex(0)
                .setShowDownButton(false)
                .start();
    }
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps the latest page title as the share title.
            mShareTitle = title;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The font size is applied once loading reaches 100 percent.
            if (newProgress == 100) {
                // The stored value is an index into allFontSize. An index past the end is clamped,
                // so with four sizes a stored "9" uses index 3.
                String fontSizeIndex = ACache.get(WorkerNumNewsDetailsActivity.this).getAsString("detailFontSize");
                if (!StringUtils.isEmpty(fontSizeIndex)) {
                    int index = Integer.parseInt(fontSizeIndex);
                    if(index >= allFontSize.length){
                        index = allFontSize.length -1;
                    }
                    changeDefaultFontSize(allFontSize[index]);
                } else {
                    // With nothing stored, index 1 is used and saved as "1" for later visits.
                    changeDefaultFontSize(allFontSize[1]);
                    ACache.get(WorkerNumNewsDetailsActivity.this).put("detailFontSize", "1");
                }
            }
        }
    };
    @Override
    public AgentWeb getWebView() {
        return mWebView;
    }

    /**
     * Replaced on every loadUrl; the old instance is destroyed first.
     */
    private AgentWeb mWebView;
    private void getJsImage() {
        // Asks the page for its share image and stores the returned string for the next share.
        mWebView.getJsAccessEntrace().callJs("getShareImage()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                mShareImageUrl = value;
            }
        });
    }
}
