/*
 * Shows one web page inside a fragment, switching between a loading indicator, the page and an
 * error view. The URL arrives in the arguments bundle under "intent_url". initView makes the error
 * view a retry button and starts the first load through loadUrl. Loading goes through AgentWeb
 * with one shared WebViewClient. That client reveals the page when it finishes, shows the error
 * view when the main frame fails, and sends every non-empty link the page tries to open to a
 * separate web view activity instead of loading it here.
 */
package com.android.vellavio.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.Loger;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.wang.avi.AVLoadingIndicatorView;

public class WebViewFragment extends BaseFragment {

    /**
     * Starts empty; getBundle replaces it with the "intent_url" argument, which is null if the
     * bundle lacks that key.
     */
    private String mUrl = "";
    private AgentWeb mWebView;

    @BindView(R.id.layout_content_web)
    LinearLayout mContent;
    @BindView(R.id.avloadingprogressbar)
    AVLoadingIndicatorView mLoadingView;
    @BindView(R.id.layout_error)
    View mErrorView;

    /**
     * The bundle becomes the fragment arguments and should carry the page address under
     * "intent_url", the key getBundle reads.
     */
    public static WebViewFragment newInstance(Bundle bundle) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        mUrl = bundle.getString("intent_url");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The views are fetched here before loadUrl runs, since loadUrl and the web client use all
        // three.
        mContent = view.findViewById(R.id.layout_content_web);
        mLoadingView = view.findViewById(R.id.avloadingprogressbar);
        mErrorView = view.findViewById(R.id.layout_error);
        // Tapping the error view retries by running the whole load again, which rebuilds the web
        // view.
        mErrorView.setOnClickListener(v -> {
            loadUrl();
        });
        loadUrl();
    }

    /**
     * One client instance is handed to every AgentWeb that loadUrl builds, so each rebuilt view
     * reports to the same three fragment views.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // The page is revealed only now, so the user sees the spinner rather than a half-drawn
            // page.
            mLoadingView.setVisibility(View.GONE);
            mContent.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only an error of the page itself swaps it for the error view; a failed image or
            // other sub-resource leaves the page showing.
            if (request.isForMainFrame()) {
                mLoadingView.setVisibility(View.GONE);
                mContent.setVisibility(View.GONE);
                mErrorView.setVisibility(View.VISIBLE);
            }
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Used on API 24 and later; the string overload below serves older platforms.
            String url = request.getUrl().toString();
            Loger.e("123", "---------------------" + url);
            if (!TextUtils.isEmpty(url)) {
                // Any non-empty URL opens in a new web view activity, and returning true cancels
                // the load here, so this fragment stays on the page it first loaded.
                ActivityUtils.routeLinkWebviewActivity(mActivity, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            }
            // Reached only for an empty URL, which is left to the default handling.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Loger.e("123", "---------------------" + url);
            if (!TextUtils.isEmpty(url)) {
                ActivityUtils.routeLinkWebviewActivity(mActivity, ActivityUtils.getUrlAndCurrentTime(url));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    /**
     * 加载url到webview
     */
    private void loadUrl() {
        // Resets to the loading state first, so a retry from the error view shows the spinner
        // again.
        mContent.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);

        // Each call destroys the previous web view and builds a new AgentWeb inside mContent in
        // its place, filling it in both directions.
        if (mWebView != null) {
            // Null only on the first call, from initView.
            mWebView.getWebLifeCycle().onDestroy();
        }
        // closeIndicator turns off AgentWeb's own progress bar, leaving the AVLoadingIndicatorView
        // as the only loading cue; go(mUrl) starts the request.
        mWebView = AgentWeb.with(this)
                .setAgentWebParent(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .closeIndicator()
                .setWebViewClient(mWebViewClient)
                .createAgentWeb()
                .ready()
                .go(mUrl);
    }

    @Override
    public int getLayoutID() {
        // This layout must contain layout_content_web, avloadingprogressbar and layout_error, the
        // ids initView looks up.
        return R.layout.fragment_web;
    }
}
