/*
 * Static routing helpers that each build an explicit Intent for one screen, put that screen's
 * extras under fixed keys, and start it from the caller's Context. Link routes call
 * checkLiveArticle first. It either opens the live screen and returns true, or returns false so
 * the caller falls back to a web page or a link-detail page. Only the web-view fallback passes its
 * URL through getUrlAndCurrentTime to add a t= timestamp. The routes for publishing, collections
 * and the user's own articles ask a BaseActivity for account info and send the user to login when
 * there is none. Some routes cast the Context to Activity so they can finish the caller.
 */
package com.android.vellavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.comment.view.CommentActivity;
import com.android.vellavio.greenhouse.view.PublishActivity;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.view.AddressSelectActivity;
import com.android.vellavio.home.view.ColumnsActivity;
import com.android.vellavio.home.view.CustomColumnActivity;
import com.android.vellavio.home.view.ImageActivity;
import com.android.vellavio.home.view.LinkWebViewActivity;
import com.android.vellavio.home.view.LoginActivity;
import com.android.vellavio.home.view.NewsDetailsActivity;
import com.android.vellavio.home.view.NewsLinkDetailsActivity;
import com.android.vellavio.home.view.PlayerActivity;
import com.android.vellavio.home.view.SearchArticleActivity;
import com.android.vellavio.home.view.SpecialActivity;
import com.android.vellavio.user.view.CollectArticlesActivity;
import com.android.vellavio.user.view.MyCreatArticlesActivity;
import com.android.vellavio.user.view.UserCenterCommentActivity;
import com.android.vellavio.usercenter.view.ForgetPwdActivity;
import com.android.vellavio.usercenter.view.HistoryActivity;
import com.android.vellavio.usercenter.view.PushArticlesActivity;
import com.android.vellavio.usercenter.view.PushCodePageActivity;
import com.android.vellavio.usercenter.view.RegistActivity;
import com.android.vellavio.usercenter.view.SettingActivity;
import com.android.vellavio.usercenter.view.UserInfoActivity;
import com.android.vellavio.workenum.view.CategoryActivity;
import com.android.vellavio.workenum.view.MediaDetailsActivity;
import com.android.vellavio.workenum.view.WorkerNumNewsDetailsActivity;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import vellavio.android.com.live.ui.LiveDetailsActivity;

/**
 * 路由方法集合
 */

public class ActivityUtils {

    /**
     * 跳转至新闻详情页
     */
    public static void routeNewsDetailsActivity(Context context, HashMap<String, String> maps){
        // The map becomes an Article by writing it to JSON and reading that JSON back with Gson.
        // Each key must therefore match an Article field as Gson names it. Keys with no matching
        // field are dropped, and every value goes in as a JSON string.
        Gson gson = new Gson();
        String json = gson.toJson(maps);
        Article article = gson.fromJson(json,Article.class);
        // Both overloads end in the same launch, so the detail screen always reads the Article
        // under the key "article".
        routeNewsDetailsActivity(context, article);
    }

    public static void routeNewsDetailsActivity(Context context, Article article) {
        Intent intent = new Intent(context, NewsDetailsActivity.class);
        intent.putExtra("article", article);
        context.startActivity(intent);
    }

    public static void  routeEnironmentColumn(Context context,Article article){
    }

    public static void routeImageActivity(Context context,Article article) {
        Intent intent = new Intent(context,ImageActivity.class);
        intent.putExtra("article",article);
        context.startActivity(intent);
    }

    public static void routePlayerActivity(Context context,String url) {
        // A null or empty url returns without starting anything, so PlayerActivity never receives
        // an empty "url" extra.
        if(TextUtils.isEmpty(url)){
            return;
        }
        Intent intent = new Intent(context,PlayerActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }


    /**
     * 跳转至登录页
     */
    public static void routeLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void routeLinkWebviewActivity(Context context,String link) {
        // A link containing "live" anywhere opens the live screen when its first parameter holds
        // the live id; the link is parsed before the timestamp is added. Any other link opens as
        // a web page.
        if (!link.contains("live") || !checkLiveArticle(context,link)) {
            Intent intent = new Intent(context, LinkWebViewActivity.class);
            // Only the URL string is passed, under "intent_url", after the timestamp step; for
            // example "a.html?id=3" arrives as "a.html?id=3&t=" followed by the current
            // milliseconds.
            intent.putExtra("intent_url",getUrlAndCurrentTime(link));
            context.startActivity(intent);
        }
    }

    public static void routeLiveDetailsActivity(Context context, int liveId) {
         // checkLiveArticle calls this only after it has parsed an integer id, and "is_live" is
         // set to true on every call.
         Intent intent = new Intent(context, LiveDetailsActivity.class);
         intent.putExtra("is_live", true);
         intent.putExtra("LIVE_ID", liveId);
         context.startActivity(intent);
    }

    /**
     * 跳转至外部链接新闻详情页
     */
    public static void routeNewsLinkDetailsActivity(Context context, Article article) {
        // contains is called on the link directly, so the article must carry a non-null URL.
        String link = article.getArticleUrl();
        // Like the web-link route, this path parses the article URL as is, with no timestamp
        // added; a link with no live id opens the link detail page.
        if (!link.contains("live") || !checkLiveArticle(context,link)) {
            Intent intent = new Intent(context, NewsLinkDetailsActivity.class);
            // Unlike the web-link route, the whole Article is passed here rather than just its
            // URL.
            intent.putExtra("article", article);
            context.startActivity(intent);
        }

    }

    /**
     * 从直播链接的第一个参数中取出直播id并跳转, 取不到id时返回false, 不跳转
     */
    public static boolean checkLiveArticle(Context context,String link) {
        // Takes the value of the first query parameter after "live.html", so
        // "x/live.html?id=12&a=b" gives 12. The split pattern is a regex, so the "?" is a
        // quantifier, and the literal "?" stays at the start of piece [1]. A link with no "=" in
        // its first parameter, or a non-integer value, opens nothing and gives false.
        int liveId;
        try {
            // A link with nothing after the "live.html" match, such as "x/live.html", splits into
            // one piece; reading piece [1] then throws and the method returns false.
            liveId = Integer.parseInt(link.split("live.html?")[1].split("&")[0].split("=")[1]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }
        // The live screen is started only after the parse succeeds, so a false return always means
        // no activity was started and the caller must open its own fallback.
        routeLiveDetailsActivity(context,liveId);
        return true;
    }

    /**
     * 跳转至注册页
     */
    public static void routeRegistActivity(Context context) {
        Intent intent = new Intent(context, RegistActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至个人信息页
     */
    public static void routeUserInfoActivity(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至专题
     */
    public static void routeSpecialActivity(Context context, Article article,boolean isFinish) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("intent_article",article);
        context.startActivity(intent);
        // The cast happens only when isFinish is true, so a non-Activity context can be used here
        // only with isFinish false.
        if (isFinish) {
            ((Activity)context).finish();
        }
    }

    /**
     * 跳转至栏目页
     */
    public static void routeColumnsActivity(Context context,boolean isFinish,int column_Id) {
        // This cast runs before any check, so the context must be an Activity even when isFinish
        // is false.
        Activity activity = ((Activity)context);
        // If the caller is already a ColumnsActivity, the method returns at once: no new copy is
        // opened, the caller is not finished, and column_Id goes nowhere.
        if (activity instanceof ColumnsActivity) {
            return;
        }
        Intent intent = new Intent(context, ColumnsActivity.class);
        // The receiving screen reads the column to show under "intent_src_column_id".
        intent.putExtra("intent_src_column_id",column_Id);
        context.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }

    public static void routeCommentActivity(Context context, Article article) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("intent_article", article);
        context.startActivity(intent);
    }

    public static void routeUsercenterCommentActivity(Context context) {
        Intent intent = new Intent(context, UserCenterCommentActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至搜索界面
     */
    public static void routeSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchArticleActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至发表界面
     */
    public static void routePublishActivity(Context context, List<ColumnsBean> columnsBeanList) {
        // Login gate: a context that is not a BaseActivity counts as logged out and always goes to
        // login. The return stops the publish screen from opening as well.
        if((context instanceof BaseActivity ? ((BaseActivity) context).getAccountInfo() : null) == null) {
            routeLoginActivity(context);
            return;
        }
        Intent intent = new Intent(context, PublishActivity.class);
        // The cast to Serializable fails at runtime with ClassCastException unless the list class
        // implements Serializable, as ArrayList does.
        intent.putExtra("intent_columns", (Serializable)columnsBeanList);
        context.startActivity(intent);
    }


    /**
     * 跳转至收藏和点赞界面
     */
    public static void routeCollectActivity(Activity activity) {
        // Same login gate as the publish route; without account info the user lands on login
        // instead.
        if((activity instanceof BaseActivity ? ((BaseActivity) activity).getAccountInfo() : null) == null) {
            routeLoginActivity(activity);
            return;
        }
        activity.startActivity(new Intent(activity, CollectArticlesActivity.class));
    }

    /**
     * 跳转至分类新闻列表界面
     */
    public static void routeCategoryActivity(Context context) {
        context.startActivity(new Intent(context, CategoryActivity.class));
    }

    /**
     * 跳转至我的新闻
     */
    public static void routeMyCreatArticleActivity(Activity activity) {
        // Same login gate: the user's own article list opens only when a BaseActivity reports
        // account info.
        if((activity instanceof BaseActivity ? ((BaseActivity) activity).getAccountInfo() : null) == null) {
            routeLoginActivity(activity);
            return;
        }
        Intent intent = new Intent(activity, MyCreatArticlesActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转至推稿
     */
    public static void routePushArticlesActivity(Context context) {
        context.startActivity(new Intent(context, PushArticlesActivity.class));
    }

    /**
     * 跳转至历史记录
     */
    public static void routeHistoryActivity(Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    /**
     * 跳转至设置
     */
    public static void routeSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    /**
     * 跳转至忘记密码
     */
    public static void routeForgetPwdActivity(Context context) {
        context.startActivity(new Intent(context, ForgetPwdActivity.class));
    }


    /**
     * 跳转至媒体详情
     */
    public static void routeMediaDetailsActivity(Context context, int mkhId) {
        Intent intent = new Intent(context, MediaDetailsActivity.class);
        // The media id travels under the key "media_id".
        intent.putExtra("media_id", mkhId);
        context.startActivity(intent);
    }

    /**
     * 跳转至工号新闻详情
     */
    public static void routeWorkerNumNewsDetailsActivity(Context context, int newsId) {
        Intent intent = new Intent(context, WorkerNumNewsDetailsActivity.class);
        // The int id travels under "news_data", so the detail screen must read that key as an int.
        intent.putExtra("news_data", newsId);
        context.startActivity(intent);
    }

    /**
     * 跳转至二维码界面
     */
    public static void routePushCodePageActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PushCodePageActivity.class));
    }


    /**
     * 跳自定义栏目
     */
    public static void routeCustomColumn(Activity activity, List<ColumnsBean> columnsBeans) {
        Intent intent = new Intent(activity,CustomColumnActivity.class);
        // As in the publish route, the list class must implement Serializable or this cast throws.
        intent.putExtra("intent_columns",(Serializable)columnsBeans);
        activity.startActivity(intent);
    }

    /**
     * 跳转至地址选择推荐页
     */
    public static void routeAddressSelectColumn(Activity activity) {
        activity.startActivity(new Intent(activity,AddressSelectActivity.class));
    }


    /**
     * 跳转至首页
     */
    public static void routeHomeActivity(Activity activity) {
        // No flags are set, so the caller stays on the back stack under the new home screen.
        activity.startActivity(new Intent(activity,HomeActivity.class));
    }

    /**
     * 获取Article中的linkUrl拼接时间戳
     */
    public static String getUrlAndCurrentTime(String linkUrl){
           // The builder starts as a copy of the link, so each append below only extends the
           // original URL.
           StringBuilder targetLinkUrl = new StringBuilder(linkUrl);
           // Any occurrence of "t=" counts, so a link that already carries a timestamp is returned
           // unchanged instead of getting a second one.
           if (linkUrl.contains("t=")){
               return linkUrl;
           }else if(linkUrl.contains(".html")){
               // A link ending in "?" already has its separator, so only "t=" is added: "a.html?"
               // becomes "a.html?t=" plus the milliseconds.
               if (linkUrl.endsWith("?")) {
                   targetLinkUrl.append("t=").append(System.currentTimeMillis());
               }else if(linkUrl.contains("?")){
                   targetLinkUrl.append("&t=").append(System.currentTimeMillis());
               }else{
                   // With no "?" at all, a query string is started: "a.html" becomes "a.html?t="
                   // plus the milliseconds.
                   targetLinkUrl.append("?t=").append(System.currentTimeMillis());
               }
               return targetLinkUrl.toString();
           }else{
               // Links without ".html", for example "x.php?id=1", are returned exactly as given,
               // with no timestamp.
               return linkUrl;
           }
    }
}
