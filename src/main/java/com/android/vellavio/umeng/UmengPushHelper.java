/*
 * Sets up Umeng push and handles taps on notifications. Setup runs the shared Umeng SDK init if it
 * has not run yet, registers the Xiaomi and Huawei channels, and registers the device. The device
 * token from a successful registration is kept in a static field that getAppToken() reads. When a
 * tap launches the app, the message extras are parsed into a PushBean; if the aid is numeric, that
 * article is fetched through ArticleDetailPresent. The result is copied into an Article and posted
 * as a sticky PushMessageOpenNews event on the default EventBus. The click handler is registered
 * in init(), which also stores the context that the failure toast uses.
 */
package com.android.vellavio.umeng;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.vellavio.helper.AppDateCommon;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.present.ArticleDetailPresent;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;

public class UmengPushHelper {

    /**
     * Created lazily in getInstance() under the class lock.
     */
    private static UmengPushHelper instance;
    /**
     * Context from the latest init() call; it is used only to show the failure toast in
     * getArticle().
     */
    private Context mContext;

    private UmengPushHelper() {
    }

    public static UmengPushHelper getInstance() {
        if (instance == null) {
            synchronized (UmengPushHelper.class) {
                if (instance == null) {
                    instance = new UmengPushHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
        // UMConfigure.init runs only when the SDK reports it is not yet initialized;
        // UmengShareHelper makes the same check, so either helper may initialize first.
        if (!UMConfigure.getInitStatus()) {
            //尚未初始化时才进行初始化
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        }

        //注册小米、华为的第三方通道
        MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(context);
        PushAgent mPushAgent = PushAgent.getInstance(context);
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("123", "注册成功：deviceToken：-------->  " + deviceToken);
                // The latest successful token replaces any earlier one; a failed registration
                // leaves mAppToken unchanged, so it stays null if no registration has succeeded.
                mAppToken = deviceToken;
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Log.i("123", "注册失败：errorCode：-------->  " + errorCode);
                Log.i("123", "注册失败：errorMessage：-------->  " + errorMessage);
            }
        });

        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.e("123", "收到推送消息--------------launchApp---------" + uMessage.extra.toString());
                // The extras map is serialized to JSON with Gson and read back, so its keys fill
                // the matching PushBean fields; keys without a matching field are ignored.
                PushBean pushBean = new Gson().fromJson(new Gson().toJson(uMessage.extra), PushBean.class);
                String aid = pushBean.getAid();
                pushBean.getOid();
                pushBean.getTi();
                pushBean.getTy();

                /*默认点击打开文章详情*/
                if (AppDateCommon.getInstance().isBackground) {
                    Log.e("Application", "pp后台运行");
                } else {
                    Log.e("Application", "app运行前台");
                }

                // A push without a numeric aid, such as an announcement, opens nothing.
                try {
                    // A null aid also throws NumberFormatException here and is ignored in the same
                    // way.
                    getArticle(Integer.parseInt(aid));
                } catch (NumberFormatException e) {
                    // nothing to open
                }
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                Log.e("123", "收到推送消息--------------openUrl---------" + uMessage.extra.toString());
                // Only logged, then the default handling runs.
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                Log.e("123", "收到推送消息-------------openActivity----------" + uMessage.extra.toString());
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                // Custom messages are not parsed; their custom text is shown as a long toast.
                Log.e("123", "收到推送消息-------------dealWithCustomAction----------" + uMessage.extra.toString());
                //对自定义消息的处理方式
                Toast.makeText(context, uMessage.custom, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Static, so the token is shared through getAppToken() without needing the instance; it is
     * null until the first successful registration.
     */
    private static String mAppToken;

    public static String getAppToken() {
        return mAppToken;
    }

    private void getArticle(int aid) {
        ArticleDetailPresent articleDetailPresent = new ArticleDetailPresent();
        // The callback runs later; the article is not opened here but handed over by an event.
        articleDetailPresent.getArticleDetail(aid, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {
                // Only these fields are copied, so every other Article field stays at its default
                // in the posted event.
                Article article = new Article();
                article.setFileID(articleDetail.getFileID());
                article.setColumnID(articleDetail.getColumnID());
                article.setAbstractX(articleDetail.getAbstractX());
                article.setArticleType(articleDetail.getArticleType());
                article.setCountDiscuss(articleDetail.getCountDiscuss());
                article.setPic1(articleDetail.getPic1());
                article.setPic2(articleDetail.getPic2());
                article.setPic3(articleDetail.getPic3());
                article.setTitle(articleDetail.getTitle());
                MessageEvent.PushMessageOpenNews pushMessageOpenNews = new MessageEvent.PushMessageOpenNews();
                pushMessageOpenNews.setArticle(article);
                // Sticky posting keeps the last event, so a subscriber that registers after this
                // call still receives it.
                EventBus.getDefault().postSticky(pushMessageOpenNews);
            }

            @Override
            public void onFail(String error) {
                // The toast uses the context from the latest init().
                ToastUtils.showShort(mContext, error);
            }
        });
    }
}
