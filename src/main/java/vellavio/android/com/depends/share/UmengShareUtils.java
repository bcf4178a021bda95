/*
 * Shares a web link through the Umeng social library from a single process-wide instance. Each
 * shareTo overload fills in null listeners and calls the four-argument method. That method builds
 * a UMWeb card from the ShareInfoBean, then either opens a share board or shares straight to one
 * platform. The platform field, set through setPlatform, decides which path is taken. It stays on
 * the singleton across calls, and so does the last Activity held in mContent.
 */
package vellavio.android.com.depends.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.ToastUtils;

/**
 * 友盟分享
 */
public class UmengShareUtils {

    /**
     * Volatile, so the double-checked lock in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile UmengShareUtils instance;
    private Activity mContent;
    private UMShareListener shareListener;
    private ShareBoardlistener shareBoardlistener;

    private UMWeb umWeb;
    private SHARE_MEDIA platform;

    /**
     * The value stays set for every later shareTo call until it is reset to null, which brings the
     * share board back.
     */
    public void setPlatform(SHARE_MEDIA platform){
        this.platform = platform;
    }

    private UmengShareUtils() {
    }

    public static UmengShareUtils getInstance() {
        if (instance == null) {
            synchronized (UmengShareUtils.class) {
                if (instance == null)
                    instance = new UmengShareUtils();
            }
        }
        return instance;
    }

    public void shareTo(Activity activity, ShareInfoBean infoBean) {
        shareTo(activity, infoBean, null, null);
    }

    public void shareTo(Activity activity, ShareInfoBean infoBean, UMShareListener umShareListener) {
        shareTo(activity, infoBean, umShareListener, null);
    }

    public void shareTo(Activity activity, ShareInfoBean infoBean, ShareBoardlistener shareBoardlistener) {
        shareTo(activity, infoBean, null, shareBoardlistener);
    }

    /**
     * 分享
     */
    public void shareTo(Activity context, ShareInfoBean infoBean, UMShareListener umShareListener, ShareBoardlistener shareBoardlistener) {
        // A null bean returns before any library call, so no listener is notified.
        if (infoBean == null)
            return;

        // Stored on the singleton so the board click callback can reach the Activity later for the
        // clipboard and toasts.
        mContent = context;
        umWeb = new UMWeb(infoBean.url);
        umWeb.setTitle(infoBean.articleTitle);//标题
        // The description reuses the title, not articleDesc, and joins it with four underscores to
        // the share_from string resource.
        umWeb.setDescription(infoBean.articleTitle + "____" + mContent.getString(R.string.share_from));//描述
        // A null or empty imageUrl falls back to the launcher icon drawable.
        UMImage thumb = TextUtils.isEmpty(infoBean.imageUrl) ? new UMImage(context, R.drawable.ic_launcher) : new UMImage(context, infoBean.imageUrl);//缩略图
        umWeb.setThumb(thumb);  //设置缩略图

        ShareAction mShareAction = new ShareAction(context);

        // When the caller passes no listener, a listener whose callbacks all do nothing is used
        // instead.
        UMShareListener shareListener = umShareListener == null ? new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {

            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        } : umShareListener;

        //底部圆形图标
        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);

        ShareBoardlistener boardlistener = shareBoardlistener == null ? new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                //监听大按钮分享
                if (snsPlatform.mKeyword.equals("logo_share_link_line")) {
                    ClipboardManager clipboard = (ClipboardManager) mContent.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(infoBean.url);
                    // Reads the clipboard back to choose between the success toast and the failure
                    // toast.
                    if (clipboard.getText() != null) {
                        ToastUtils.showShort(mContent, "复制链接成功");
                    } else {
                        ToastUtils.showShort(mContent, "复制链接失败");
                    }

                } else {
                    // Board shares report to the same listener as the direct-platform path.
                    mShareAction.setPlatform(share_media).withMedia(umWeb).setCallback(shareListener).share();
                }
            }
        } : shareBoardlistener;

        // With no platform chosen, the board lists seven platforms plus the copy-link button, and
        // clicks go to boardlistener.
        if (platform == null) {
            Loger.e("123","0----------------------pingtai ------null");
            mShareAction.setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN
                    , SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .addButton("复制链接", "logo_share_link_line", "logo_share_copylink", "logo_share_copylink")
                    .setShareboardclickCallback(boardlistener)
                    .open(config);
        } else {
            Loger.e("123","0----------------------pingtai ------"+platform.getName());

            // The direct path never uses the board listener, so a caller's ShareBoardlistener has
            // no effect here.
            mShareAction.setPlatform(platform)
                    .withMedia(umWeb)
                    .setCallback(shareListener)
                    .share();
        }
    }

}
