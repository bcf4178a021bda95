/*
 * Runs the launch screen. It loads the server configuration, shows an agreement dialog on first
 * launch, asks for permissions, then shows an advertisement with a countdown before opening
 * HomeActivity. initNet starts the request; onSuccess caches the config, and onFail falls back to
 * getConfigInfo. Both paths meet in init, which stores mConfig for showAdvertisement and
 * checkAppVersion. The countdown lives in handler and in the fields pageTime, hasAdv and
 * isOpenAdverpage, which onPause and onResume use to stop and restart it while the user views an
 * ad page.
 */
package com.android.vellavio.welcome.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.utils.ActivityCollector;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.welcome.present.ConfigPresentImp;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.bean.AdvBean;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.depends.widget.JustifyTextView;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity implements RequestCallback<AppConfig> {

    @BindView(R.id.layout_time)
    LinearLayout mLayoutTime;
    @BindView(R.id.text_time)
    TextView mTextTime;
    @BindView(R.id.image_advertisement)
    ImageView mImageAdver;

    /**
     * The what code of countdown messages; handleMessage ignores any other.
     */
    private static final int MESSAGE_ADVER = 0;

    /**
     * Set by onPause while an ad exists; while it is true, countdown ticks do nothing and schedule
     * no next tick.
     */
    private boolean isOpenAdverpage = false;
    /**
     * True once the config held at least one ad; it gates the pause and resume handling.
     */
    private boolean hasAdv = false;
    /**
     * Seconds left on the countdown, taken from the first ad's page time, with 0 replaced by 5.
     */
    private int pageTime;

    private Message message;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick lowers pageTime by one, shows it and posts the next tick one second later;
            // at 0 it opens home instead. Starting from 3, the text shows 2, then 1, then 0, and
            // the fourth tick opens HomeActivity.
            if (msg.what == MESSAGE_ADVER) {
                if (!isOpenAdverpage) {
                    if (pageTime != 0) {
                        pageTime--;
                        mTextTime.setText(String.valueOf(pageTime));
                        handler.sendEmptyMessageDelayed(MESSAGE_ADVER, 1000);
                    } else {
                        Loger.e("SplashActivity","2222222222222");
                        startHomeActivity(true);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    /**
     * Set by init and read by showAdvertisement and checkAppVersion, so both of those need init to
     * have run.
     */
    private AppConfig mConfig;

    /**
     * 获取权限并且显示广告
     */
    private void setPermission() {
        // The subscriber runs the same way whatever the user grants or denies, so any answer moves
        // on to the ad.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    // Records that the first launch has been handled, so init skips the agreement
                    // dialog next time; this relies on the SharedPreferencesUtil.newInstance call
                    // made in init.
                    SharedPreferencesUtil.saveBoolean("sp_key_isfirst",false);
                    showAdvertisement();
                });
    }

    /**
     * 显示广告
     */
    private void showAdvertisement() {
        // Needs mConfig, which init sets before setPermission can lead here.
        List<AdvBean> advList = mConfig.getAdv();
        final String imgUrl;
        final String contentUrl;
        //如果advs==null或者advs.size()==0，直接进入首页
        if (advList != null && advList.size() > 0) {
            hasAdv = true;
            // Only the first ad of the list is used.
            AdvBean bean = advList.get(0);
            imgUrl = bean.getImgUrl();
            contentUrl = bean.getContentUrl();
            pageTime = bean.getPageTime();
            if (!TextUtils.isEmpty(imgUrl)) {
                // GIFs go to a GlideDrawableImageViewTarget whose 1 is its loop count, so the
                // animation plays once; other images load straight into the view, and both are
                // cached on disk.
                if (imgUrl.endsWith(".gif")) {
                    Glide.with(this)
                            .load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new GlideDrawableImageViewTarget(mImageAdver, 1));
                } else {
                    Glide.with(this)
                            .load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(mImageAdver);
                }
                Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_splash_view);
                mImageAdver.startAnimation(loadAnimation);
                mLayoutTime.setVisibility(View.VISIBLE);
                // Tapping the countdown skips the rest of the ad.
                mLayoutTime.setOnClickListener(view -> startHomeActivity(true));
                mImageAdver.setVisibility(View.VISIBLE);
            } else {
                //广告图片地址为空，隐藏广告和倒计时
                mImageAdver.setVisibility(View.GONE);
                mLayoutTime.setVisibility(View.GONE);
            }
            // The ad opens its page only when it has a content URL; opening it pauses this
            // activity, which stops the countdown through onPause.
            if (!TextUtils.isEmpty(contentUrl)) {
                mImageAdver.setOnClickListener(view -> {
                    Loger.e("123", "------------------点击广告了-----------");
                    ActivityUtils.routeLinkWebviewActivity(this,contentUrl);
                });
            }
            // This runs even when the image URL was empty, so the countdown still runs while both
            // views are hidden.
            if (pageTime == 0) {
                pageTime = 5;
            }
            mTextTime.setText(String.valueOf(pageTime));
            // The first tick is run by calling handleMessage directly, so it happens at once: a
            // pageTime of 5 drops to 4 right away, and later ticks follow every second.
            message = handler.obtainMessage();
            message.what = MESSAGE_ADVER;
            handler.handleMessage(message);
        } else {
            hasAdv = false;
            Loger.e("SplashActivity","1111111111111111");
            // No ad, so home opens after the fixed delay in startHomeActivity.
            startHomeActivity(false);
        }
    }

    /**
     * With isAdv true the countdown has already used up the time, so home opens now; otherwise it
     * opens after 2000 ms so the splash stays visible. Both paths leave fullscreen, start
     * HomeActivity and finish this activity.
     */
    private void startHomeActivity(boolean isAdv) {
        if (isAdv) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            // Posted on handler, so the removeCallbacksAndMessages in onDestroy cancels it if the
            // activity goes away first.
            handler.postDelayed(() -> {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            }, 2000);
        }
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }

    @Override
    protected void initNet() {
        super.initNet();

        ConfigPresentImp config = new ConfigPresentImp();
        // The sid comes from the post_sid string resource, and this activity receives the result
        // as its own RequestCallback.
        config.getConfig(getResources().getString(R.string.post_sid), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks and delayed runnables so none of them runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSuccess(AppConfig result) {
        // The full config is kept as JSON in ACache under "cache_config", so a copy of the last
        // good config survives.
        ACache.get(this).put("cache_config", new Gson().toJson(result));
        ReadApplication.getInstance().setShareBaseUrl(result.getWebUrl());
        Loger.e("123", "存入配置信息成功。。。");
        init(result);
    }

    @Override
    public void onFail(String msg) {
        Loger.e("123", "请求config错误-------" + msg);
        // Without a fresh config, the one returned by getConfigInfo is used.
        AppConfig config = getConfigInfo();
        if (config == null) {
            ToastUtils.showShort(this, "无网络,获取服务器配置文件失败,请重新打开app尝试!!");
            // With no config at all, the toast is shown, and 2 s later every activity tracked by
            // ActivityCollector is finished and the process is killed.
            handler.postDelayed(() -> {
                ActivityCollector.finishAll();
                ActivityCollector.killMyPid();
            }, 2000);
        } else {
            ReadApplication.getInstance().setShareBaseUrl(config.getWebUrl());
            init(config);
        }
    }

    public void init(AppConfig result) {
        mConfig = result;
        // Must run before any SharedPreferencesUtil read or write, including the save in
        // setPermission.
        SharedPreferencesUtil.newInstance(this,"file_name_sp");
        // Defaults to true, so a fresh install sees the agreement dialog.
        boolean isFirst = SharedPreferencesUtil.getBoolean("sp_key_isfirst",true);

        if (isFirst) {//第一次安装App需要显示接受协议弹窗
            // Only the cancel and confirm views forward clicks to the listener below.
            PermissionDialog permissionTipsDialog = new PermissionDialog(this, R.layout.dialog_permission, new int[]{R.id.text_cancel, R.id.text_confirm});
            // This runs from the dialog's onCreate when it is shown, which is why it is set before
            // show is called.
            permissionTipsDialog.setViewContentListener(dialog -> {
                JustifyTextView textView1 = dialog.findViewById(R.id.text_content1);
                TextView textView2 = dialog.findViewById(R.id.text_content2);
                JustifyTextView textView3 = dialog.findViewById(R.id.text_content3);
                textView1.setText(getResources().getString(R.string.splash_dialog_content_1));
                textView3.setText(getResources().getString(R.string.splash_dialog_content_3));
                textView2.setHighlightColor(getResources().getColor(R.color.text_color_blue));

                SpannableString spannableString = new SpannableString(getResources().getString(R.string.splash_dialog_content_2));
                //使用自定义的点击，便于更改样式
                spannableString.setSpan(new Clickable(protocolClickListener), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The ranges 10 to 16 and 18 to 24 are character offsets into
                // splash_dialog_content_2, so the links must sit at those offsets; text shorter
                // than 24 characters makes setSpan throw. Both spans use the inner Clickable
                // below.
                spannableString.setSpan(new Clickable(privacyClickListener), 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView2.setText(spannableString);
                // LinkMovementMethod lets the spans receive taps; the highlight color set above
                // colors the pressed span.
                textView2.setMovementMethod(LinkMovementMethod.getInstance());
            });
            permissionTipsDialog.setOnCenterItemClickListener((dialog, view) -> {
                switch (view.getId()) {
                    case R.id.text_cancel:
                        Loger.e("123", "====拒绝 退出app");
                        dialog.dismiss();
                        // finish closes the splash without asking for permissions.
                        finish();
                        break;
                    case R.id.text_confirm:
                        Loger.e("123", "====同意 进入app");
                        dialog.dismiss();
                        // Accepting continues the normal path into permissions and the ad.
                        setPermission();
                        break;
                }
            });
            permissionTipsDialog.show();
        } else {
            setPermission();
        }
        // Runs right after init picks a path, even while the dialog is still open.
        checkAppVersion();
    }

    /**
     * Opens the agreement page in the web view activity; tied to the first span.
     */
    private View.OnClickListener protocolClickListener = view -> {
        ActivityUtils.routeLinkWebviewActivity(this, "http://web.example/h5/protocol.html");
    };

    /**
     * Opens the privacy page in the web view activity; tied to the second span.
     */
    private View.OnClickListener privacyClickListener = view -> {
        ActivityUtils.routeLinkWebviewActivity(this, "http://web.example/h5/privacy.html");
    };

    /**
     * Inner span used for the dialog links; unlike the one in welcome.callback, it takes only a
     * listener and its color is fixed to the alivc_blue resource.
     */
    class Clickable extends ClickableSpan {

        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener listener) {
            this.mListener = listener;
        }

        /**
         * 覆盖方法，点击事件
         */
        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        /**
         * 覆盖方法，更改字体样式
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the links show in this color with no underline.
            ds.setColor(getResources().getColor(R.color.alivc_blue));
        }
    }

    /*
    检测app版本
     */
    private void checkAppVersion() {
        String androidDes = mConfig.getAndroidDes();
        String androidVer = mConfig.getAndroidVer();
        String androidUrl = mConfig.getAndroidUrl();

        // The string from PackageCodeNameUtils.packageName is what the server's androidVer is
        // compared against.
        String versionName = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
        if (!TextUtils.isEmpty(androidVer)) {
            // Any difference, not only a newer server value, triggers the event; a null or empty
            // androidVer skips the check.
            if (!androidVer.equals(versionName)) {
                // Posted sticky, so a subscriber that registers later, such as a screen opened
                // after this one, still receives it.
                EventBus.getDefault().postSticky(new MessageEvent.CheckUpdateVersion());
            }
        }
    }

    @Override
    protected void onPause() {
        // Only when an ad exists does leaving the screen freeze the countdown.
        if (hasAdv) {
            isOpenAdverpage = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Restarts the countdown from the remaining pageTime by running one tick directly, which
        // also lowers it by one at once.
        if (isOpenAdverpage && hasAdv) {
            isOpenAdverpage = false;
            message = handler.obtainMessage();
            message.what = MESSAGE_ADVER;
            handler.handleMessage(message);
        }
        super.onResume();
    }
}
