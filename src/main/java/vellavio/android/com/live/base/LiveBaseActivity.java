/*
 * Fixes the order of a screen's setup in onCreate: optional EventBus registration, reading the
 * intent, setting the layout, then the view, data and network steps that subclasses supply.
 * Registration and unregistration both depend on the same annotation check, so they always come in
 * pairs. getAccountInfo reads the cached login JSON and fills the uid and the derived signature
 * kept in the protected fields.
 */
package vellavio.android.com.live.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.live.BindEventBus;

/**
 * 直播模块Activity基类: 取Intent数据 -> 设置布局 -> initView -> initData -> initNet
 */
public abstract class LiveBaseActivity extends AppCompatActivity {

    protected int mUid;
    protected String mUserdesign;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isBindEventBus()) {
            // Registration comes before the layout and initView, so a sticky event delivered
            // during register must not touch views.
            EventBus.getDefault().register(this);
        }
        // Intent data is read before setContentView, so getContentLayout may depend on it.
        getIntentData();
        setContentView(getContentLayout());
        initView();
        initData();
        initNet();
    }

    /**
     * 布局ID
     */
    public abstract int getContentLayout();

    public abstract void getIntentData();

    public abstract void initView();

    public abstract void initData();

    public abstract void initNet();

    /**
     * 子类带 BindEventBus 注解时注册eventbus
     */
    private boolean isBindEventBus() {
        // getClass() gives the runtime subclass, so the annotation on the concrete screen is what
        // counts.
        return getClass().isAnnotationPresent(BindEventBus.class);
    }

    /**
     * 读取缓存的登录信息, 同时更新 mUid 和 mUserdesign; 未登录时为 0 和 ""
     */
    public Account getAccountInfo() {
        Account account = null;
        // The login record is a JSON string stored under the key "login"; an absent or empty
        // string is treated as logged out.
        String info = ACache.get(DependsApplication.getInstance()).getAsString("login");
        if (!TextUtils.isEmpty(info)) {
            account = Account.objectFromData(info);
            if (account != null) {
                mUid = account.getUid();
                // The signature is the MD5 of the uid's decimal text followed by a fixed suffix;
                // uid 42 hashes "42" joined to that suffix.
                mUserdesign = MD5Util.md5(mUid + "YOUR_USER_SIGN_SALT");
            }
        } else {
            mUid = 0;
            mUserdesign = "";
        }
        return account;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
