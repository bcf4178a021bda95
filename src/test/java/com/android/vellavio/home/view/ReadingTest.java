/*
 * Robolectric tests drive the home screen's reading flows against a local server that AppHost
 * starts before each test and stops after it. Each test opens the home screen through home(),
 * taps, pulls or pinches views by id, and then either follows the started activity with
 * AppHost.follow or reads the next started intent from the application's shadow. Waits go through
 * AppHost.runUntil, whose boolean result is asserted wherever a test needs the condition to have
 * been met. The helpers find a column's article list inside HomeFragment's child fragments, read
 * row titles from the adapter data, and locate banner pages, rows and WebViews. WebView handling
 * is tested by calling the shadow's WebViewClient directly with chosen URLs and errors.
 */
package com.android.vellavio.home.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cc.shinichi.library.view.ImagePreviewActivity;

import com.android.vellavio.AppHost;
import com.android.vellavio.AppStart;
import com.android.vellavio.BuildConfig;
import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.adapter.DragItemHelperCallBack;
import com.android.vellavio.home.adapter.HomeVideoBannerAdapter;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.listener.CustomOnClickListener;
import com.android.vellavio.workenum.view.WorkerNumNewsDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;

import io.reactivex.plugins.RxJavaPlugins;
import vellavio.android.com.live.ui.LiveDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The reading jobs from the home screen: column tabs, article lists, article pages, gallery, link
 * pages, specials, column pages, search and city select.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

    /**
     * The Robolectric application; its shadow records started activities, and
     * getNextStartedActivity removes the intent it returns, so each check reads the next one in
     * order.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Address prefix from BuildConfig; expected page and image URLs are built by appending paths
     * to it.
     */
    private final String base = BuildConfig.app_global_live_address;

    @Before
    public void setUp() throws Exception {
        // Every test reaches the server through AppHost, so the server is started here and stopped
        // in tearDown, giving each test its own run.
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void columnTabsAndCustomColumns() throws Exception {
        Activity home = home();
        // On the default city the home tabs show three columns, and the same list is stored in
        // ACache; the offline part of the article list test reads that stored copy back.
        assertEquals("[头条, 政策, 环境号]", AppHost.texts(home.findViewById(R.id.tablayout)).toString());
        assertTrue(ACache.get(app).getAsString("file_name_column_cache_1").contains("环境号"));

        // 上海 has six columns, so one can go.
        ACache.get(app).put("file_name_city_select", "{\"cid\":6,\"name\":\"上海市\"}");
        home = home();
        home.findViewById(R.id.text_customcolumn).performClick();
        // The started intent is turned into a controller rather than followed, so the editor can
        // be paused, stopped and destroyed further down and its result reaches the home screen.
        ActivityController<CustomColumnActivity> editor = Robolectric.buildActivity(CustomColumnActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        Activity custom = editor.get();
        RecyclerView subscribed = custom.findViewById(R.id.recycler_1);
        RecyclerView unsubscribed = custom.findViewById(R.id.recycler_2);
        // A long press puts the editor into edit mode: the done text appears, and the first
        // column's close button stays hidden because that column cannot be removed.
        subscribed.getChildAt(1).performLongClick();
        AppHost.runUntil(() -> true);
        assertEquals(View.VISIBLE, custom.findViewById(R.id.text_over).getVisibility());
        assertEquals(View.GONE, subscribed.getChildAt(0).findViewById(R.id.layout_close).getVisibility());
        // Closing the sixth subscribed column moves it into the unsubscribed list.
        subscribed.getChildAt(5).findViewById(R.id.layout_close).performClick();
        AppHost.runUntil(() -> true);
        assertEquals("[上海宣教]", AppHost.texts(unsubscribed).toString());
        // With five columns left, another delete is refused with a toast, so five is the minimum.
        subscribed.getChildAt(1).findViewById(R.id.layout_close).performClick();
        assertEquals("栏目需要保留至少5个,无法删除!!", ShadowToast.getTextOfLatestToast());
        // Tapping the unsubscribed column adds it back at the end of the subscribed list, bringing
        // the count back to six.
        unsubscribed.getChildAt(0).performClick();
        AppHost.runUntil(() -> true);
        // 上海监测 is dragged in front of 上海政策; nothing moves onto the first column.
        ItemTouchHelper.Callback drag = new DragItemHelperCallBack();
        // onMove returns false when the target is position 0, so nothing can take the first
        // column's place.
        assertFalse(drag.onMove(subscribed, holder(subscribed, 1), holder(subscribed, 0)));
        // Moves the column at position 2 to position 1; the return value is not needed here.
        drag.onMove(subscribed, holder(subscribed, 2), holder(subscribed, 1));
        custom.findViewById(R.id.text_over).performClick();
        custom.findViewById(R.id.image_back).performClick();
        // The editor is destroyed before the check below so that the home screen takes up the
        // saved order.
        editor.pause().stop().destroy();
        AppHost.runUntil(() -> true);
        // Traced order: 要闻 stays first, 监测 has moved ahead of 政策, 执法 and 生态 follow, and 宣教, which
        // was removed and added back, comes last.
        assertEquals("[上海要闻, 上海监测, 上海政策, 上海执法, 上海生态, 上海宣教]", AppHost.texts(home.findViewById(R.id.tablayout)).toString());
    }

    @Test
    public void articleListBannerTapsPagingRefreshAndCache() throws Exception {
        Activity home = home();
        // list(home, 9) returns the article list of the column with cid 9 on the first home tab.
        RecyclerView headlines = list(home, 9);
        // The banner titles go into a sorted set, so the pager's page order and any repeated page
        // do not affect the comparison.
        assertEquals("[全国空气质量持续改善, 湿地春色图集]", bannerTitles(headlines).toString());
        // The banner's pages fill the whole header, leaving no empty band above the first row.
        assertEquals(headlines.getChildAt(0).getHeight(), ((View) bannerPages(headlines).get(0).getParent()).getHeight());
        // The two banner articles are not repeated among the rows, so the rows hold the remaining
        // five of the column's seven articles.
        assertEquals("[新版排污许可管理办法发布, 视频：守护一江清水, 今日数字报, 专题：蓝天保卫战, 北京发布春季扬尘治理方案]",
                titles(headlines).toString());
        // Each kind of row opens its own activity; nextClass takes the started intent, so each
        // assertion checks the activity opened by the tap just before it.
        tapRow(headlines, "新版排污许可管理办法发布");
        assertEquals(NewsDetailsActivity.class.getName(), nextClass());
        tapRow(headlines, "今日数字报");
        assertEquals(NewsLinkDetailsActivity.class.getName(), nextClass());
        tapRow(headlines, "专题：蓝天保卫战");
        assertEquals(SpecialActivity.class.getName(), nextClass());
        tapRow(headlines, "北京发布春季扬尘治理方案");
        assertEquals(WorkerNumNewsDetailsActivity.class.getName(), nextClass());

        // 政策 holds 23 articles: 20 a page, the rest by load more; a pull down starts over.
        RecyclerView policy = list(home, 10);
        assertEquals(20, titles(policy).size());
        // A negative dy drags up at the bottom of the list, which loads the next page and adds the
        // last three articles.
        pull(policy, -600);
        assertTrue(AppHost.runUntil(() -> titles(policy).size() == 23));
        assertEquals("政策问答第21期", titles(policy).get(22));
        // A positive dy pulls down at the top of the list, which reloads from the first page and
        // drops back to 20 rows.
        pull(policy, 600);
        assertTrue(AppHost.runUntil(() -> titles(policy).size() == 20));
        // Checks that the refresh layout has finished refreshing and is not left in a loading
        // state.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) policy.getParent()).getState());

        // Without the server a new home screen shows the cached columns and articles.
        AppHost.stopServer();
        // The home screen is launched directly instead of through home(), because home() waits for
        // articles that only the server would send.
        Activity offline = AppHost.launch(new Intent(app, HomeActivity.class));
        // The list stays null until its fragment has a view, so the null check has to come before
        // the titles are read.
        assertTrue(AppHost.runUntil(() -> list(offline, 9) != null && titles(list(offline, 9)).size() == 5));
    }

    @Test
    public void articlePageBottomBarAndLinks() throws Exception {
        Activity home = home();
        tapBanner(list(home, 9), "全国空气质量持续改善");
        NewsDetailsActivity details = (NewsDetailsActivity) AppHost.follow();
        WebView web = webView(details);
        // The article id is in the query string, followed by a time parameter whose value changes
        // on every run, so only the prefix is compared.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "web/app/html/new-article.html?id=101&time="));
        // Before login, the cookie set for the page URL carries user id 0.
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl()).contains("userID=0"));
        assertEquals("1", ((TextView) details.findViewById(R.id.tv_comment_num)).getText().toString());
        // The voice button only shows once the voice data has arrived, so the test waits for it.
        assertTrue(AppHost.runUntil(() -> details.findViewById(R.id.image_voice).getVisibility() == View.VISIBLE));

        // While no user is logged in, the favourite button opens the login screen; after
        // AppHost.logIn, the same button alternates between adding and removing the favourite, as
        // the two toasts show.
        details.findViewById(R.id.frame_collect).performClick();
        assertEquals(LoginActivity.class.getName(), nextClass());
        AppHost.logIn();
        details.findViewById(R.id.frame_collect).performClick();
        assertTrue(AppHost.runUntil(() -> "收藏成功!!".equals(ShadowToast.getTextOfLatestToast())));
        details.findViewById(R.id.frame_collect).performClick();
        assertTrue(AppHost.runUntil(() -> "取消收藏!!".equals(ShadowToast.getTextOfLatestToast())));
        details.findViewById(R.id.linear_great).performClick();
        // After a praise, the view showing that the praise can be taken back becomes visible.
        assertTrue(AppHost.runUntil(() -> details.findViewById(R.id.img_praise_cancle).getVisibility() == View.VISIBLE));

        String page = shadowOf(web).getLastLoadedUrl();
        // Finishing the page records a read for the logged-in user, so the check waits until the
        // server's read list for user 1 includes the article.
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertTrue(AppHost.runUntil(() -> get("api/getMyReadArticle?userID=1&rowNumber=0").contains("全国空气质量持续改善")));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "openarticle://103");
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        assertEquals(103, ((Article) shadowOf(app).getNextStartedActivity().getSerializableExtra("article")).getFileID());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "imageview://" + base + "static/img/a101.png");
        assertEquals(ImagePreviewActivity.class.getName(), nextClass());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "share://more");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After a share straight to WeChat from the page, the bar's share button opens the board again.
        ShadowDialog.getLatestDialog().dismiss();
        // Sharing from the page leaves the last dialog dismissed, so a new dialog showing after
        // the bar's share tap proves that the board opened again.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "share://wechat");
        details.findViewById(R.id.linear_share).performClick();
        AppHost.runUntil(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Spreading two fingers makes the text one size larger.
        pinch(details, 100, 400);
        // The pinch goes from 100 to 400 pixels apart; the font step stored in ACache becomes "2",
        // and the page is told zoomFont('lg').
        assertEquals("2", ACache.get(app).getAsString("detailFontSize"));
        assertEquals("zoomFont('lg')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void galleryCounterPanelsAndSave() throws Exception {
        Activity home = home();
        tapBanner(list(home, 9), "湿地春色图集");
        Activity gallery = AppHost.follow();
        TextView counter = gallery.findViewById(R.id.tv_num);
        // The counter reads the current page plus one over the image count, so the first of three
        // images shows 1/3 with its own description.
        assertTrue(AppHost.runUntil(() -> counter.getText().toString().equals("1/3")));
        assertEquals("清晨的芦苇荡", ((TextView) gallery.findViewById(R.id.tv_desc)).getText().toString());
        ((ViewPager) gallery.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertEquals("2/3", counter.getText().toString());
        assertEquals("归来的白鹭", ((TextView) gallery.findViewById(R.id.tv_desc)).getText().toString());

        ViewPager pager = gallery.findViewById(R.id.viewpager);
        // Tapping a photo in a pager page shows the download bar.
        pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.pv_photo).performClick();
        AppHost.runUntil(() -> true);
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.rl_down).getVisibility());

        // Storage permissions are granted and the DCIM folder is created on external storage, so
        // the save can write the image and report success.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
        gallery.findViewById(R.id.iv_down).performClick();
        assertTrue(AppHost.runUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void linkArticleLoadsItsPageAndOpensLinksInNewPages() throws Exception {
        Activity home = home();
        tapRow(list(home, 9), "今日数字报");
        Activity link = AppHost.follow();
        WebView web = webView(link);
        // The link article's own page is loaded with a time parameter appended after a question
        // mark.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(base + "h5/epaper-home.html?t="));
        assertTrue(CookieManager.getInstance().getCookie(shadowOf(web).getLastLoadedUrl()).contains("userID=0"));
        // An ordinary page link opens a new LinkWebViewActivity instead of loading in place;
        // because the link already has a query, the time parameter is appended with an ampersand.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "web/app/html/new-article.html?id=108");
        Activity page = AppHost.follow();
        assertTrue(page instanceof LinkWebViewActivity);
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().startsWith(base + "web/app/html/new-article.html?id=108&t="));
        // A live page link that carries an id opens LiveDetailsActivity with that id as an int
        // extra.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "h5/live.html?id=2");
        Intent live = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(2, live.getIntExtra("LIVE_ID", 0));
    }

    @Test
    public void linksWithoutALiveIdOpenAsPagesAndOnlyAFailedMainPageShowsTheError() throws Exception {
        Activity home = home();
        tapRow(list(home, 9), "今日数字报");
        Activity link = AppHost.follow();
        WebView web = webView(link);
        // A live page link without an id opens as a page; the URL has no query yet, so the time
        // parameter is added with a question mark.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "h5/live.html");
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("intent_url").startsWith(base + "h5/live.html?t="));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, base + "h5/live-list.html");
        Activity page = AppHost.follow();
        assertTrue(page instanceof LinkWebViewActivity);
        // A page opened from a link opens its own links too.
        shadowOf(webView(page)).getWebViewClient().shouldOverrideUrlLoading(webView(page), base + "h5/live.html?id=2");
        assertEquals(LiveDetailsActivity.class.getName(), nextClass());

        // Collects four pages that show web content: an article page, the link page, the page
        // opened from it, and a media article page launched with news id 115.
        tapBanner(list(home, 9), "全国空气质量持续改善");
        Activity details = AppHost.follow();
        Activity media = AppHost.launch(new Intent(app, WorkerNumNewsDetailsActivity.class).putExtra("news_data", 115));
        for (Activity activity : new Activity[]{details, link, page, media}) {
            WebView view = webView(activity);
            // The main page is finished first, so the error for an image URL arrives after it, and
            // that error leaves the content in view.
            shadowOf(view).getWebViewClient().onPageFinished(view, shadowOf(view).getLastLoadedUrl());
            shadowOf(view).getWebViewClient().onReceivedError(view, AppHost.request(base + "static/img/missing.png", false), AppHost.failure());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_content_web).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.layout_error).getVisibility());
            // An error for the page's own URL shows the error layout.
            shadowOf(view).getWebViewClient().onReceivedError(view, AppHost.request(shadowOf(view).getLastLoadedUrl(), true), AppHost.failure());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_error).getVisibility());
            // Two retries leave one page in the content.
            activity.findViewById(R.id.layout_error).performClick();
            activity.findViewById(R.id.layout_error).performClick();
            // Each retry reloads the page, and after two retries the content holds one child only,
            // not one per attempt.
            assertEquals(1, ((ViewGroup) activity.findViewById(R.id.layout_content_web)).getChildCount());
        }
    }

    @Test
    public void anImageArticleClickOpensTheGalleryEvenForAnArticleWithoutImages() throws Exception {
        Article article = new Article();
        article.setFileID(103);
        // Article type 1 with three pictures makes the click listener open the image gallery for
        // article 103.
        article.setArticleType(1);
        article.setPic1(base + "static/img/a102_1.png");
        article.setPic2(base + "static/img/a102_2.png");
        article.setPic3(base + "static/img/a102_3.png");
        new CustomOnClickListener(article).onClick(new View(Robolectric.setupActivity(Activity.class)));
        // Article 103's detail comes with an empty image list; what its handling throws would end the app.
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava would otherwise hand to its default handler are collected in this
        // list, so the test can assert that none occurred.
        RxJavaPlugins.setErrorHandler(crashes::add);
        Activity gallery = AppHost.follow();
        assertTrue(gallery instanceof ImageActivity);
        // No view change signals that the empty detail has been handled, so the test waits three
        // seconds of wall time; runUntil keeps going until its condition is met.
        long end = System.currentTimeMillis() + 3000;
        AppHost.runUntil(() -> System.currentTimeMillis() > end);
        // The default RxJava error handling is restored before the assertions, so a failing
        // assertion does not leave the test handler in place.
        RxJavaPlugins.reset();
        assertEquals("[]", crashes.toString());
        // With an empty image list the gallery pager has zero pages and no error.
        assertEquals(0, ((ViewPager) gallery.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void videoBannerShowsPagesOnceItsArticlesCome() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        HomeVideoBannerAdapter banner = new HomeVideoBannerAdapter(activity);
        pager.setAdapter(banner);
        // Before any data is set, the adapter makes no pages, so the pager has no children.
        AppHost.runUntil(() -> true);
        assertEquals(0, pager.getChildCount());
        Article video = new Article();
        video.setTitle("视频：守护一江清水");
        List<Article> videos = new ArrayList<>();
        videos.add(video);
        banner.setData(videos);
        // Once setData is called with one article, pages appear in the pager.
        assertTrue(AppHost.runUntil(() -> pager.getChildCount() > 0));
    }

    @Test
    public void specialShowsHeaderGroupsAndGroupedArticles() throws Exception {
        Activity home = home();
        tapRow(list(home, 9), "专题：蓝天保卫战");
        Activity special = AppHost.follow();
        RecyclerView articles = special.findViewById(R.id.recycler);
        // titles() uses the column name when an item has no title, so the group headers show among
        // the rows: header, article, header, article.
        assertTrue(AppHost.runUntil(() -> titles(articles).size() == 4));
        assertEquals("[治气, 重点行业超低排放改造提速, 治水, 城市黑臭水体基本消除]", titles(articles).toString());
        RecyclerView groups = special.findViewById(R.id.recycler_head);
        // The header list shows one entry for each group.
        assertEquals("[治气, 治水]", AppHost.texts(groups).toString());
        groups.getChildAt(1).performClick();
        AppHost.runUntil(() -> true);
        // Tapping the second group brings that group's article into the visible rows; texts reads
        // the views that are shown, not the adapter data.
        assertTrue(AppHost.texts(articles).contains("城市黑臭水体基本消除"));
        pull(articles, 600);
        // Right after the pull, the layout is refreshing; when it returns to None the list still
        // holds four items, so a refresh replaces the rows instead of adding to them.
        assertEquals(RefreshState.Refreshing, ((SmartRefreshLayout) articles.getParent()).getState());
        assertTrue(AppHost.runUntil(() -> ((SmartRefreshLayout) articles.getParent()).getState() == RefreshState.None));
        assertEquals(4, titles(articles).size());

        // The fragment's view is made anew (as when it comes back from the back stack) and loads again with its header.
        FragmentManager fragments = ((AppCompatActivity) special).getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(R.id.framelayout);
        // commitNow runs each transaction at once, so the detach destroys the fragment's view and
        // the attach builds a new one before the next line.
        fragments.beginTransaction().detach(fragment).commitNow();
        fragments.beginTransaction().attach(fragment).commitNow();
        // The new view's list is read from the fragment, because the old RecyclerView reference
        // belongs to the destroyed view.
        RecyclerView again = fragment.getView().findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> titles(again).size() == 4));
        assertTrue(AppHost.runUntil(() -> {
            // The header list is looked up again on every check, since it may not exist yet in the
            // new view.
            View groupsAgain = fragment.getView().findViewById(R.id.recycler_head);
            return groupsAgain != null && AppHost.texts(groupsAgain).toString().equals("[治气, 治水]");
        }));
    }

    @Test
    public void columnPageShowsTheParentsChildrenWithTheSourceSelected() throws Exception {
        Activity home = home();
        tapRow(list(home, 9), "新版排污许可管理办法发布");
        Activity details = AppHost.follow();
        shadowOf(webView(details)).getWebViewClient().shouldOverrideUrlLoading(webView(details), "viewcolumn://10");
        Activity columns = AppHost.follow();
        assertTrue(AppHost.runUntil(() -> "首页".equals(((TextView) columns.findViewById(R.id.title_text)).getText().toString())));
        assertEquals("[头条, 政策, 环境号]", AppHost.texts(columns.findViewById(R.id.tablayout)).toString());
        assertEquals(1, ((ViewPager) columns.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void searchFindsArticlesLoadsMoreAndChecksTheKeyword() throws Exception {
        Activity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.linear_search).getVisibility());
        home.findViewById(R.id.linear_search).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof SearchArticleActivity);
        EditText keyword = search.findViewById(R.id.et_search);
        RecyclerView results = search.findViewById(R.id.recycler);
        // A keyword of spaces only is refused with a toast and no search is made.
        keyword.setText("  ");
        search.findViewById(R.id.image_search).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("政策问答");
        search.findViewById(R.id.image_search).performClick();
        // The first page of results holds 20 hits, and loading more brings one more, for 21.
        assertTrue(AppHost.runUntil(() -> titles(results).size() == 20));
        pull(results, -600);
        assertTrue(AppHost.runUntil(() -> titles(results).size() == 21));

        keyword.setText("没有这样的稿件");
        search.findViewById(R.id.image_search).performClick();
        // A keyword with no hits shows the end toast and keeps the earlier 21 results on screen.
        assertTrue(AppHost.runUntil(() -> "没有更多稿件了！！！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(21, titles(results).size());
        search.findViewById(R.id.image_error).performClick();
        // The error image clears the keyword field.
        assertEquals("", keyword.getText().toString());
    }

    @Test
    public void citySelectReloadsHomeWithTheCitysColumn() throws Exception {
        Activity home = home();
        home.findViewById(R.id.layout_address).performClick();
        Activity cities = AppHost.follow();
        RecyclerView list = cities.findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).toString().equals("[北京市, 上海市]")));
        list.getChildAt(1).performClick();
        // Choosing a city finishes the picker and stores the choice in ACache.
        assertTrue(cities.isFinishing());
        assertTrue(ACache.get(app).getAsString("file_name_city_select").contains("上海市"));
        AppHost.runUntil(() -> true);
        // Back on the home screen, the address text shows the new city, the tabs reload with that
        // city's columns, and its column 12 shows the city's article.
        assertEquals("上海市", ((TextView) home.findViewById(R.id.text_address)).getText().toString());
        assertTrue(AppHost.runUntil(() -> AppHost.texts(home.findViewById(R.id.tablayout)).toString().startsWith("[上海要闻, 上海政策")));
        assertTrue(AppHost.runUntil(() -> list(home, 12) != null && titles(list(home, 12)).contains("上海黄浦江水质稳定向好")));
    }

    /** Opens the app as the launcher does, accepts the agreement and returns the home screen with its articles. */
    private static Activity home() throws Exception {
        // AppStart.launchHome opens the app as the launcher does; the wait ends once the first
        // column's list has a view and at least one article.
        Activity home = AppStart.launchHome();
        assertTrue(AppHost.runUntil(() -> list(home, 0) != null && !titles(list(home, 0)).isEmpty()));
        return home;
    }

    /** The article list of column cid (0: the first column) on the home screen's first tab. */
    private static RecyclerView list(Activity home, int cid) {
        // Goes through the top-level fragments for an added HomeFragment and then through its
        // child pages; pages whose view has not been created yet are skipped, so null means the
        // list is not there yet.
        for (Fragment tab : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (tab instanceof HomeFragment && tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    // With cid 0 the first page that has a view is returned, without reading its
                    // arguments.
                    if ((cid == 0 || page.getArguments().getInt("intent_cid") == cid) && page.getView() != null) {
                        return page.getView().findViewById(R.id.recycler);
                    }
                }
            }
        }
        return null;
    }

    /** The titles of a list's rows (a group header counts with its name). */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            Article article = (Article) item;
            // Group header items have no title, so their column name is used instead; every data
            // item is cast to Article.
            titles.add(article.getTitle() != null ? article.getTitle() : article.getColumnName());
        }
        return titles;
    }

    /** The banner's pages in the list's header. */
    private static List<View> bannerPages(RecyclerView list) {
        // Scrolling to the top makes sure the header, which holds the banner, is child 0 and laid
        // out before its pager is read.
        list.scrollToPosition(0);
        AppHost.runUntil(() -> true);
        // The pages are taken as the children of the first child of the banner's view with id
        // viewpager.
        ViewGroup pager = (ViewGroup) ((ViewGroup) list.getChildAt(0).findViewById(R.id.viewpager)).getChildAt(0);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pages.add(pager.getChildAt(i));
        }
        return pages;
    }

    private static Set<String> bannerTitles(RecyclerView list) {
        Set<String> titles = new TreeSet<>();
        for (View page : bannerPages(list)) {
            titles.add(((TextView) page.findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static void tapBanner(RecyclerView list, String title) {
        for (View page : bannerPages(list)) {
            if (((TextView) page.findViewById(R.id.title)).getText().toString().equals(title)) {
                page.performClick();
                return;
            }
        }
        // An AssertionError naming the title fails the test when no banner page matches it.
        throw new AssertionError("no banner page " + title);
    }

    private static void tapRow(RecyclerView list, String title) {
        // The difference between the adapter's item count and its data size is taken as the rows
        // before the data; with 6 items over 5 articles, title index 2 maps to adapter position 3.
        int position = list.getAdapter().getItemCount() - titles(list).size() + titles(list).indexOf(title);
        list.scrollToPosition(position);
        AppHost.runUntil(() -> true);
        // The list is scrolled to the position first because findViewHolderForAdapterPosition
        // returns null for a position that is not laid out.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private String nextClass() {
        // Takes the next started intent, so two calls in a row read two different starts.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static WebView webView(Activity activity) {
        // The page's WebView is taken as child 0 of the content layout, and the error tests expect
        // that layout to end up with exactly one child.
        return (WebView) ((ViewGroup) activity.findViewById(R.id.layout_content_web)).getChildAt(0);
    }

    /** A finger pulls the list's refresh layout down (dy > 0) or up (dy < 0). */
    private static void pull(RecyclerView list, int dy) {
        // Scrolls to the first item for a pull down, or to the last for a pull up, and then
        // scrolls as far as it can, so the list is at the edge where the refresh layout takes over
        // the drag.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> true);
        list.scrollBy(0, dy > 0 ? -100000 : 100000);
        // The drag goes to the list's parent, which is the refresh layout.
        AppHost.drag((View) list.getParent(), dy);
    }

    /** Two fingers touch at distance from and lift at distance to. */
    private static void pinch(Activity activity, int from, int to) {
        // Both events share one down time; the second is sent 100 ms later.
        long time = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        // The pointer index 1 is shifted into the action so that the event is a second finger
        // going down, with both pointers at the from spacing.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coordinates(from), 0, 0, 1, 1, 0, 0, 0, 0));
        // The second finger lifts at the to spacing; with from 100 and to 400, the second pointer
        // moves from x 200 to x 500 while the first stays at x 100.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, properties, coordinates(to), 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static MotionEvent.PointerCoords[] coordinates(int distance) {
        MotionEvent.PointerCoords[] coordinates = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // Both fingers are on y 300; the first is at x 100 and the second is distance pixels to
        // its right.
        coordinates[0].x = 100;
        coordinates[0].y = 300;
        coordinates[1].x = 100 + distance;
        coordinates[1].y = 300;
        return coordinates;
    }

    /** A GET on the stand-in server, as text. */
    private String get(String path) {
        try (InputStream in = new URL(base + path).openStream()) {
            // The \A delimiter makes next() return the whole body; any exception, including an
            // empty body, gives "", so a runUntil condition built on this call stays false instead
            // of throwing.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            return "";
        }
    }
}
