/*
 * Robolectric tests of article features, run against the local test server. They cover the
 * floating voice player opened from a detail page, where a second player starts reading, the share
 * board and direct page shares, and how push notification taps route to articles. Private helpers
 * find and tap a row on the home list, drive the share board's list dialog, wait for and check the
 * started chooser intent, open a detail page and tap its voice icon, and search a view tree for
 * the WebView. Each test starts the server itself and tearDown stops it.
 */
package com.android.vellavio;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.view.NewsDetailsActivity;
import com.android.vellavio.home.view.SpecialActivity;
import com.android.vellavio.speechutils.PlayerView;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceSharePushTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void voicePlayerReadsTheArticleAndItsColumnsNextArticles() throws Exception {
        AppHost.startServer();
        // Only the file and column IDs are set. The title checked later is not in this object, so
        // the page gets it from the server.
        Article article = new Article();
        article.setFileID(108);
        article.setColumnID(10);
        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("article", article));
        View voice = detail.findViewById(R.id.image_voice);
        // The icon is only tapped after the wait proves it became visible.
        assertTrue(AppHost.runUntil(() -> voice.getVisibility() == View.VISIBLE));

        // With overlay drawing refused, the tap must end in the permission toast and add no
        // overlay view.
        ShadowSettings.setCanDrawOverlays(false);
        voice.performClick();
        assertEquals("请在系统权限界面打开悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.overlay());

        ShadowSettings.setCanDrawOverlays(true);
        WebView page = findWebView(detail.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "startvoice://");
        View player = AppHost.overlay();
        TextView title = player.findViewById(R.id.text_content);
        assertEquals("土壤污染防治行动进展", title.getText().toString());
        // voiceList is static on PlayerView, so the test reads the queued text directly; this
        // article gives one entry.
        assertEquals("[受污染耕地安全利用率达到目标要求。]", PlayerView.voiceList.toString());
        // next moves to the following article of column 10, whose title the player shows once it
        // has loaded.
        player.findViewById(R.id.next).performClick();
        assertTrue(AppHost.runUntil(() -> "噪声污染防治法实施一周年".equals(title.getText().toString())));

        // paused, the reading stands still; played again, it reads to the end of the column
        player.findViewById(R.id.play_pause).performClick();
        // Toasts are counted before and after thirty seconds of looper time, so an unchanged count
        // shows nothing ran while paused.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(toasts, ShadowToast.shownToastCount());
        player.findViewById(R.id.play_pause).performClick();
        // Played again, reading runs on through the column until there is no next article, which
        // ends in that toast.
        assertTrue(AppHost.runUntil(() -> "没有下一曲".equals(ShadowToast.getTextOfLatestToast())));

        player.findViewById(R.id.personvoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_nv).performClick();
        // Choosing a voice closes the picker dialog and sets the static voicePersonValue, here to
        // 1.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, PlayerView.voicePersonValue);

        player.findViewById(R.id.close).performClick();
        assertNull(AppHost.overlay());
    }

    @Test
    public void aPlayerOpenedAfterAnotherStartsAtTheFirstSentenceOfItsArticle() throws Exception {
        AppHost.startServer();
        ShadowSettings.setCanDrawOverlays(true);
        // The body is 1000 characters, one full-width comma, then 1200 more, 2201 in all. That is
        // long enough for voice_index to move past 0.
        String text = new String(new char[1000]).replace('\0', '好') + "，" + new String(new char[1200]).replace('\0', '好');
        String saved = AppHost.call("cmsapi/appSaveArticle", "{\"columnID\":21,\"title\":\"长文\",\"userID\":1,\"content\":\"" + text + "\"}");
        // The regex keeps only the digits after "articleID": in the save response; for example,
        // …"articleID":42… gives 42.
        tapVoice(Integer.parseInt(saved.replaceAll(".*\"articleID\":(\\d+).*", "$1")), 21);
        // Three hundred seconds of looper time let the first player reach index 1 of the long
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals(1, PlayerView.voice_index);
        AppHost.overlay().findViewById(R.id.close).performClick();

        tapVoice(108, 10);
        assertEquals("土壤污染防治行动进展", ((TextView) AppHost.overlay().findViewById(R.id.text_content)).getText().toString());
        // The second player must start at index 0 although the static voice_index was left at 1 by
        // the first.
        assertEquals(0, PlayerView.voice_index);
        AppHost.overlay().findViewById(R.id.close).performClick();
    }

    @Test
    public void shareBoardsAndDirectSharesCarryThePagesTitleTextAndLink() throws Exception {
        AppHost.startServer();
        Activity home = AppStart.launchHome();
        // Page links are the build's live address plus "web" and a page path with the article id.
        String web = BuildConfig.app_global_live_address + "web";
        String from = home.getString(R.string.share_from);

        Activity detail = open(home, "新版排污许可管理办法发布");
        // Copying the link starts no activity, so the helper returns null, and the link must be on
        // the clipboard instead.
        assertNull(shareFromBoard(detail, "复制链接"));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(web + "/news.html?id=103", clipboard.getText().toString());
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
        WebView page = findWebView(detail.getWindow().getDecorView());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "share://wechat");
        assertShared(shared(), "微信", "新版排污许可管理办法发布", from, web + "/news.html?id=103");

        Activity link = open(home, "今日数字报");
        page = findWebView(link.getWindow().getDecorView());
        // This link page shares the title its WebChromeClient reports, not the row title, together
        // with the e-paper address.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "数字报首页");
        assertShared(shareFromBoard(link, "短信"), "短信", "数字报首页", from, BuildConfig.app_global_live_address + "h5/epaper-home.html");

        // The special-topic row shares a news.html link with id 106.
        assertShared(shareFromBoard(open(home, "专题：蓝天保卫战"), "邮件"), "邮件", "专题：蓝天保卫战", from, web + "/news.html?id=106");

        Activity media = open(home, "北京发布春季扬尘治理方案");
        page = findWebView(media.getWindow().getDecorView());
        // The page title is reported first. The media row then shares a media-article.html link
        // with id 107.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "北京发布春季扬尘治理方案");
        assertShared(shareFromBoard(media, "QQ"), "QQ", "北京发布春季扬尘治理方案", from, web + "/media-article.html?id=107");
        // Every chooser has already been taken, so any other started activity would show up here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushClickOpensTheNamedArticleFromHomeByItsType() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        AppStart.launchHome();
        // The click handler is read from PushAgent after home has launched.
        UmengNotificationClickHandler clicks = PushAgent.getInstance(app).getNotificationClickHandler();

        // With aid 106 and ty 4 the tap must open SpecialActivity. The title it receives is the
        // server's, with a full-width colon, not the message's ti.
        clicks.handleMessage(app, new UMessage(new JSONObject("{\"body\": {\"after_open\": \"go_app\"}, \"extra\": {\"aid\": \"106\", \"ti\": \"专题: 蓝天保卫战\", \"ty\": \"4\"}}")));
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        Activity special = AppHost.follow();
        assertTrue(special instanceof SpecialActivity);
        assertEquals("专题：蓝天保卫战", ((Article) special.getIntent().getSerializableExtra("intent_article")).getTitle());

        // An aid the server doesn't know must end in the not-found toast with nothing started.
        clicks.handleMessage(app, new UMessage(new JSONObject("{\"body\": {\"after_open\": \"go_app\"}, \"extra\": {\"aid\": \"999\"}}")));
        assertTrue(AppHost.runUntil(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(app).getNextStartedActivity());

        // an announcement names no article: the tap opens nothing
        clicks.handleMessage(app, new UMessage(new JSONObject("{\"body\": {\"after_open\": \"go_app\"}, \"extra\": {\"ti\": \"系统公告\"}}")));
        // A single check of an always-true condition, only to let runUntil run once before looking
        // for a started activity.
        AppHost.runUntil(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Taps the article's row on the home list and returns the page it opens. */
    private static Activity open(Activity home, String title) throws Exception {
        RecyclerView list = home.findViewById(R.id.recycler);
        // Rows are recycled, so each position is scrolled in and laid out by idling before the
        // visible children are searched by their title view.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.text_title);
                if (text != null && title.equals(text.getText().toString())) {
                    list.getChildAt(i).performClick();
                    // follow returns the activity the row's click started.
                    return AppHost.follow();
                }
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Opens the page's share board with its more icon, taps the item and returns what was shared, if anything. */
    private static Intent shareFromBoard(Activity page, String item) {
        // Comparing with the latest dialog from before the tap proves the tap opened a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.image_more).performClick();
        assertNotSame("a share board opens", before, ShadowDialog.getLatestDialog());
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < board.getCount(); i++) {
            // Board items are matched by equality with the label, so the adapter's items must be
            // the label strings themselves.
            if (item.equals(board.getItemAtPosition(i))) {
                board.performItemClick(board, i, i);
                // One idle lets the click's work run. null comes back when the item starts no
                // activity, as copying the link does.
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        throw new AssertionError("no board item " + item);
    }

    private static Intent shared() {
        Application app = RuntimeEnvironment.getApplication();
        // The share is started later, so the wait must see a started activity before it is taken.
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertShared(Intent chooser, String platform, String title, String from, String link) {
        // The chooser's EXTRA_TITLE holds the platform name.
        assertEquals(platform, chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(title, send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text joins title, four underscores, the source string, a newline and the link; for
        // example, title A, source B and link L give A____B, a newline, then L.
        assertEquals(title + "____" + from + "\n" + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the article's page and taps its voice icon once it shows. */
    private static void tapVoice(int fileID, int columnID) throws Exception {
        Article article = new Article();
        article.setFileID(fileID);
        article.setColumnID(columnID);
        Activity detail = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class).putExtra("article", article));
        View voice = detail.findViewById(R.id.image_voice);
        assertTrue(AppHost.runUntil(() -> voice.getVisibility() == View.VISIBLE));
        voice.performClick();
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null if the tree
     * has none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
