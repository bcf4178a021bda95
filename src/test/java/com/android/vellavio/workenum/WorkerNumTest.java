/*
 * Exercises the media-account screens against the local server: the home tab's hot and followed
 * lists, the category screen's tabs and side list, the account details screen, the article web
 * page, the subscription list, and a hot refresh that fails. Follow actions are checked wherever
 * they show up. A follow tapped on one screen must change the label there, add or remove the
 * account in other lists, and update a details screen that is still open. Helpers open the media
 * tab from a cold launch, read the pager's current page, take the next started intent, and read a
 * view's text while passing a null view through.
 */
package com.android.vellavio.workenum;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vellavio.AppHost;
import com.android.vellavio.R;
import com.android.vellavio.home.view.LoginActivity;
import com.android.vellavio.usercenter.view.MySubScribeActivity;
import com.android.vellavio.workenum.view.CategoryActivity;
import com.android.vellavio.workenum.view.MediaDetailsActivity;
import com.android.vellavio.workenum.view.WorkerNumNewsDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 30 and 31: the media accounts (环境号) with their tabs, follow, category screen, details and
 * article page, and my subscriptions.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerNumTest {

    @After
    public void tearDown() {
        // The refresh-failure test stops the server itself first.
        AppHost.stopServer();
    }

    @Test
    public void mediaTabShowsHotAndFollowedAndFollowingUpdatesBoth() throws Exception {
        AppHost.startServer();
        Activity home = openMediaTab();
        assertTrue(AppHost.texts(home.findViewById(R.id.header_hot)).containsAll(Arrays.asList("北京生态环境", "上海环保")));
        // The header's parent is the root in which hot rows are searched for the rest of the test.
        View hot = (View) home.findViewById(R.id.header_hot).getParent();
        AppHost.row(hot, "上海启动夏季臭氧防控").findViewById(R.id.follow).performClick();
        // Logged out, the follow tap opens LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        AppHost.logIn();
        AppHost.row(hot, "上海启动夏季臭氧防控").findViewById(R.id.follow).performClick();
        // After logging in, the same tap turns that row's label to "已关注". The row found by the
        // other title keeps "关注", so only one account was followed.
        assertTrue(AppHost.runUntil(() -> "已关注".equals(text(AppHost.row(hot, "上海启动夏季臭氧防控"), R.id.follow))));
        assertEquals("关注", text(AppHost.row(hot, "北京发布春季扬尘治理方案"), R.id.follow));
        View followed = home.findViewById(R.id.recycler_news);
        // The followed list gains the followed account's article but not the other one.
        assertTrue(AppHost.runUntil(() -> AppHost.row(followed, "上海启动夏季臭氧防控") != null));
        assertEquals(null, AppHost.row(followed, "北京发布春季扬尘治理方案"));

        AppHost.row(hot, "上海启动夏季臭氧防控").findViewById(R.id.follow).performClick();
        // A second tap unfollows. The label returns to "关注" and "上海环保" shows up again in
        // recycler_media.
        assertTrue(AppHost.runUntil(() -> "关注".equals(text(AppHost.row(hot, "上海启动夏季臭氧防控"), R.id.follow))
                && AppHost.row(home.findViewById(R.id.recycler_media), "上海环保") != null));
        // With nothing followed any more, the followed list is hidden.
        assertEquals(View.GONE, followed.getVisibility());

        AppHost.row(hot, "上海启动夏季臭氧防控").performClick();
        Intent article = nextStarted();
        assertEquals(WorkerNumNewsDetailsActivity.class.getName(), article.getComponent().getClassName());
        // Tapping the row body instead of its follow button opens the article, passing id 115 as
        // the int extra "news_data".
        assertEquals(115, article.getIntExtra("news_data", 0));
    }

    @Test
    public void categoryScreenListsMineRecommendedAndEachCatalogThenOpensMediaDetails() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Activity category = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class));
        TabLayout tabs = category.findViewById(R.id.tabLayout);
        // The first two tabs are "我的" and "推荐"; the last two are catalogs, four tabs in all.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tabs).equals(Arrays.asList("我的", "推荐", "政务", "公益"))));
        tabs.getTabAt(1).select();
        assertTrue(AppHost.runUntil(() -> AppHost.row(page(category), "上海环保") != null && AppHost.row(page(category), "北京生态环境") != null));
        tabs.getTabAt(3).select();
        assertTrue(AppHost.runUntil(() -> AppHost.row(page(category), "绿色江河") != null));
        // The 公益 catalog shows no side list.
        assertEquals(View.GONE, page(category).findViewById(R.id.scroll_left).getVisibility());
        AppHost.row(page(category), "绿色江河").findViewById(R.id.follow).performClick();
        assertTrue(AppHost.runUntil(() -> "已关注".equals(text(AppHost.row(page(category), "绿色江河"), R.id.follow))));
        tabs.getTabAt(0).select();
        // Following from a catalog adds that account to the "我的" tab, while the unfollowed "上海环保"
        // stays out of it.
        assertTrue(AppHost.runUntil(() -> AppHost.row(page(category), "绿色江河") != null && AppHost.row(page(category), "上海环保") == null));

        tabs.getTabAt(2).select();
        assertTrue(AppHost.runUntil(() -> AppHost.row(page(category), "北京生态环境") != null && AppHost.row(page(category), "上海环保") == null));
        // The 政务 catalog's side list holds two entries. Before any tap, only "北京生态环境" shows, under
        // "国家".
        assertEquals(Arrays.asList("国家", "地方"), AppHost.texts(page(category).findViewById(R.id.scroll_left)));
        ((ViewGroup) page(category).findViewById(R.id.linear)).getChildAt(1).performClick();
        // Tapping child 1 of the side list switches the rows to "上海环保" alone.
        assertTrue(AppHost.runUntil(() -> AppHost.row(page(category), "上海环保") != null && AppHost.row(page(category), "北京生态环境") == null));

        AppHost.row(page(category), "上海环保").performClick();
        Activity details = AppHost.follow();
        assertTrue(details instanceof MediaDetailsActivity);
        assertTrue(AppHost.runUntil(() -> "上海环保".equals(text(details.getWindow().getDecorView(), R.id.text_name))));
        assertEquals("上海环境动态", text(details.getWindow().getDecorView(), R.id.text_description));
        assertTrue(AppHost.runUntil(() -> AppHost.row(details, "上海启动夏季臭氧防控") != null));
        // The details screen lists only that account's own articles.
        assertEquals(null, AppHost.row(details, "北京发布春季扬尘治理方案"));
        details.findViewById(R.id.follow).performClick();
        assertTrue(AppHost.runUntil(() -> "已关注".equals(text(details.getWindow().getDecorView(), R.id.follow))));
    }

    @Test
    public void mediaArticlePageCommentsAndFollowsItsLinks() throws Exception {
        AppHost.startServer();
        Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WorkerNumNewsDetailsActivity.class)
                .putExtra("news_data", 115));
        // The page's web view is the first child of layout_content_web.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.layout_content_web)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/app/html/media-article.html?id=115"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "replycomment://siteID=1&articleID=115&parentID=1&replyUser=绿色小王");
        // A reply link while logged out leads to the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "viewmedia://2");
        Intent media = nextStarted();
        assertEquals(MediaDetailsActivity.class.getName(), media.getComponent().getClassName());
        assertEquals(2, media.getIntExtra("media_id", 0));
        // After a share straight to WeChat from the page, the bar's share button opens the board again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "share://wechat");
        page.findViewById(R.id.linear_share).performClick();
        // Result not checked; this only lets the share board open before the dialog is read.
        AppHost.runUntil(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        AppHost.logIn();
        page.findViewById(R.id.linear_edit).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_comment)).setText("支持臭氧防控");
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_btn_right).performClick();
        // After logging in, submitting the comment dialog ends with this toast and the dialog
        // closed.
        assertTrue(AppHost.runUntil(() -> "评论已提交，审核通过后显示".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void mySubscriptionsListsFollowedAccountsOpensDetailsAndUnfollows() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity refused = AppHost.launch(new Intent(app, MySubScribeActivity.class));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Logged out, the subscription screen sends the user to login and finishes itself.
        assertTrue(refused.isFinishing());

        AppHost.logIn();
        Activity details = AppHost.launch(new Intent(app, MediaDetailsActivity.class).putExtra("media_id", 1));
        assertTrue(AppHost.runUntil(() -> "北京生态环境".equals(text(details.getWindow().getDecorView(), R.id.text_name))));
        // Following account 1 here is what puts it on the subscription list opened next.
        details.findViewById(R.id.follow).performClick();
        assertTrue(AppHost.runUntil(() -> "已关注".equals(text(details.getWindow().getDecorView(), R.id.follow))));

        Activity mine = AppHost.launch(new Intent(app, MySubScribeActivity.class));
        assertTrue(AppHost.runUntil(() -> AppHost.row(mine, "北京生态环境") != null));
        assertEquals("已关注", text(AppHost.row(mine, "北京生态环境"), R.id.follow));
        SmartRefreshLayout layout = mine.findViewById(R.id.refreshLayout);
        AppHost.drag(layout, 400);
        // A 400 drag starts a refresh, which must settle back to None.
        assertEquals(RefreshState.Refreshing, layout.getState());
        assertTrue(AppHost.runUntil(() -> layout.getState() == RefreshState.None));
        AppHost.row(mine, "北京生态环境").performClick();
        Intent opened = nextStarted();
        assertEquals(MediaDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("media_id", 0));
        AppHost.row(mine, "北京生态环境").findViewById(R.id.follow).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.row(mine, "北京生态环境") == null));
        // Unfollowing from the list removes the row and also resets the label on the details
        // screen opened earlier.
        assertTrue(AppHost.runUntil(() -> "关注".equals(text(details.getWindow().getDecorView(), R.id.follow))));
    }

    @Test
    public void aRowTappedWhileAFailingHotRefreshRunsOpensNothing() throws Exception {
        AppHost.startServer();
        Activity home = openMediaTab();
        View hot = (View) home.findViewById(R.id.header_hot).getParent();
        // The server stops after the tab has loaded, so the refresh started by the drag below
        // fails.
        AppHost.stopServer();
        AppHost.drag((View) hot.getParent().getParent(), 800);
        AppHost.row(hot, "上海启动夏季臭氧防控").performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.row(hot, "上海启动夏季臭氧防控") == null));
        // Tapped while that refresh runs, the row opens nothing, and it is gone once the refresh
        // fails.
        assertEquals(null, nextStarted());
    }

    @Test
    public void mediaArticlePageStartsTheVoicePlayerWithItsArticle() throws Exception {
        AppHost.startServer();
        // Overlay drawing is allowed so the voice player can appear as an overlay.
        ShadowSettings.setCanDrawOverlays(true);
        Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WorkerNumNewsDetailsActivity.class)
                .putExtra("news_data", 115));
        long end = System.currentTimeMillis() + 1000;
        // Waits one second of wall-clock time before sending startvoice. The result is not
        // checked.
        AppHost.runUntil(() -> System.currentTimeMillis() > end);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.layout_content_web)).getChildAt(0);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "startvoice://");
        View player = AppHost.overlay();
        // The player shows the title of article 115, the one the page was opened with.
        assertEquals("上海启动夏季臭氧防控", text(player, R.id.text_content));
        player.findViewById(R.id.close).performClick();
    }

    /** Launches the app from the launcher, accepts the agreement and taps the "环境号" column tab. */
    private static Activity openMediaTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // All permissions are granted, so only the agreement dialog stands between launch and
        // home.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // Peeking leaves the home intent queued for follow() to start.
        AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Activity home = AppHost.follow();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(home.findViewById(R.id.tablayout)).contains("环境号")));
        // The tab strip is the first child of the tab layout, and index 2 is its third tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.row(home, "上海启动夏季臭氧防控") != null));
        return home;
    }

    /** The view of the page the activity's pager shows. */
    private static View page(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The view comes from getItem for the current position. It is the shown page only if
        // getItem returns the fragment instance the pager attached.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    private static Intent nextStarted() {
        // Each call removes the intent it returns, so successive calls walk the queue and give
        // null once it is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(View view, int id) {
        // A null view yields null, so a missing row makes an equality check fail instead of
        // throwing.
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }
}
