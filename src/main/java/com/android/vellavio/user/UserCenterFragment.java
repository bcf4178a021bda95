/*
 * Shows the user centre page: it colours the header from the app theme, shows the logged-in user's
 * name and avatar, and sends each menu row to its screen. The message, feedback, welfare and
 * comment rows check for an account first and send a guest to the login screen. The feedback and
 * welfare rows build a web URL from the configured web address, falling back to the share base
 * URL. Login updates and logout arrive as EventBus messages on the main thread: an update re-runs
 * initUserInfo(), while logout resets the avatar and the name text.
 */
package com.android.vellavio.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;

/**
 * 功能:用户中心界面
 */

@BindEventBus
public class UserCenterFragment extends BaseFragment {

    @BindView(R.id.layout_frame)
    FrameLayout mFrameLayoutBg;

    @BindView(R.id.view_bg)
    View mViewBg;

    @BindView(R.id.layout_login)
    RelativeLayout mLoginLayout;

    @BindView(R.id.linear_login_top)
    LinearLayout mTopLayout;

    @BindView(R.id.image_header)
    ImageView mHeaderImage;

    @BindView(R.id.text_name)
    TextView mTextName;

    /**
     * These rows are typed as plain View because only click listeners are set on them.
     */
    @BindView(R.id.layout_collect)
    View mCollectLayout;

    @BindView(R.id.layout_publish)
    View mPublishLayout;

    @BindView(R.id.layout_message)
    View mMessageLayout;

    @BindView(R.id.layout_history)
    View mHistoryLayout;

    @BindView(R.id.layout_shareapp)
    View mShareLayout;

    @BindView(R.id.layout_setting)
    View mSettingLayout;

    @BindView(R.id.layout_feedback)
    View mFeedBackLayout;

    @BindView(R.id.layout_mywelfare)
    View mMyWelfareLayout;

    @BindView(R.id.layout_push)
    View mPushLayout;

    @BindView(R.id.layout_comment)
    View mCommentLayout;

    /**
     * Factory that attaches the given argument bundle to a new fragment.
     */
    public static UserCenterFragment newInstance(Bundle args) {
        UserCenterFragment fragment = new UserCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View v) {
        // The header background, the strip and the name colour all follow the title bar colours,
        // so the page matches the themed title bar.
        mFrameLayoutBg.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        mViewBg.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        mTextName.setTextColor(AppColorUtils.getTitleTextColor());

        // The top area opens the profile when user info exists and login otherwise; it checks
        // getUserInfo(), while the other rows check getAccountInfo().
        mTopLayout.setOnClickListener(view -> {
            if (ReadApplication.getInstance().getUserInfo() == null) {
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeUserInfoActivity(mActivity);
            }
        });
        // The login row always opens login; initUserInfo() hides it once user info exists.
        mLoginLayout.setOnClickListener(view -> ActivityUtils.routeLoginActivity(mActivity));
        mCollectLayout.setOnClickListener(view -> ActivityUtils.routeCollectActivity(mActivity));
        mPublishLayout.setOnClickListener(v1 -> ActivityUtils.routeMyCreatArticleActivity(mActivity));
        // A guest gets a toast and then the login screen; a logged-in user opens the category
        // screen.
        mMessageLayout.setOnClickListener(v1 -> {
            Account account = getAccountInfo();
            if (account == null) {//判断是否登录，如果未登录则跳入登录页面，否则进入下层页面
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeCategoryActivity(mActivity);
            }
        });
        mHistoryLayout.setOnClickListener(view -> ActivityUtils.routeHistoryActivity(mActivity));
        mSettingLayout.setOnClickListener(v1 -> {
            ActivityUtils.routeSettingActivity(mActivity);
        });
        mFeedBackLayout.setOnClickListener(v1 -> {
            AppConfig appConfig = getConfigInfo();
            Account account = getAccountInfo();
            String shareBaseUrl = ReadApplication.getInstance().getShareBaseUrl();
            // This stops the click only when both sources are missing; for example, a null config
            // with a non-empty share base URL still goes on and uses the fallback.
            if (appConfig == null && TextUtils.isEmpty(shareBaseUrl)) {
                ToastUtils.showShort(mActivity, "无法获取地址,请重启app再试!!");
                return;
            }
            // The address check runs before the login check, so a guest with no address sees only
            // the address toast.
            if (account == null) {
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                //线索处理展示
                String url;
                // The config web URL is used when it is present and non-empty; otherwise the share
                // base URL is used, and in both cases the clue page path and the user id are
                // appended.
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getWebUrl())) {
                    url = appConfig.getWebUrl() + "/clue/clue-index.html?uid=" + mUid;
                } else {
                    url = shareBaseUrl + "/clue/clue-index.html?uid=" + mUid;
                }
                ActivityUtils.routeLinkWebviewActivity(mActivity, url);
            }
        });
        // Works like the feedback row but opens the mall page.
        mMyWelfareLayout.setOnClickListener(v1 -> {
            AppConfig appConfig = getConfigInfo();
            String shareBaseUrl = ReadApplication.getInstance().getShareBaseUrl();
            if (appConfig == null && TextUtils.isEmpty(shareBaseUrl)) {
                ToastUtils.showShort(mActivity, "无法获取地址,请重启app再试!!");
                return;
            }
            // Here too, a missing address stops the click before the login check.
            Account account = getAccountInfo();
            if (account == null) {
                ToastUtils.showShort(mActivity, "请先登录!!");
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                //Url配置
                String url;
                if (appConfig != null && !TextUtils.isEmpty(appConfig.getWebUrl())) {
                    url = appConfig.getWebUrl() + "/mall/index.html?uid=" + mUid;
                } else {
                    url = shareBaseUrl + "/mall/index.html?uid=" + mUid;
                }
                ActivityUtils.routeLinkWebviewActivity(mActivity, url);
            }
        });
        mShareLayout.setOnClickListener(v1 -> {
            // Opens without any login or address check.
            ActivityUtils.routeLinkWebviewActivity(mActivity, ReadApplication.getInstance().getShareBaseUrl() + "/appshare.html");
        });

        mPushLayout.setOnClickListener(v1 -> {
            ActivityUtils.routePushCodePageActivity(mActivity);
        });

        // A guest goes straight to login, without the toast that the message row shows.
        mCommentLayout.setOnClickListener(v1 -> {
            Account account = getAccountInfo();
            if (account == null) {
                ActivityUtils.routeLoginActivity(mActivity);
            } else {
                ActivityUtils.routeUsercenterCommentActivity(mActivity);
            }
        });
        // Fills in the name and avatar once at setup; later logins refresh them through
        // UpdateLoginMessage.
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateLoginMessage(MessageEvent.UpdateLoginMessage updateLoginMessage) {
        Loger.e("123", "收到更新界面的消息--------------");
        initUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editLogin(MessageEvent.ExitLogin exitLogin) {
        Loger.e("123", "退出登录--------------");
        // Resets the avatar to the bundled default head icon and the name to the login prompt.
        Glide.with(mActivity).load(R.drawable.me_icon_head).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeaderImage);
        mTextName.setText("点击登录");
    }

    private void initUserInfo() {
        LoginBean userInfo = ReadApplication.getInstance().getUserInfo();
        // With no user info nothing changes, so the layout's default state stays until a login
        // message arrives.
        if (userInfo != null) {
            mLoginLayout.setVisibility(View.GONE);
            mTextName.setVisibility(View.VISIBLE);
            String faceUrl = userInfo.getFaceUrl();
            mTextName.setText(userInfo.getNickName());
            // The default head icon shows while the face URL loads, and fetched images are cached
            // on disk.
            Glide.with(mActivity).load(faceUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mHeaderImage);
        }
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_usercenter;
    }
}
