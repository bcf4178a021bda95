package com.android.vellavio;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.vellavio.greenhouse.GreenHouseFragment;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.view.HomeFragment;
import com.android.vellavio.user.UserCenterFragment;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.web.WebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.ui.LiveFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    /**
     * JUnit runs this even when the test throws, so the server a test started does not outlive it.
     */
    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void bottomTabsOpenTheirScreensAndBackTwiceLeaves() throws Exception {
        AppHost.startServer();
        // launchHome returns only after the splash, the agreement dialog and the first article
        // titles have gone by.
        Activity home = AppStart.launchHome();
        ViewGroup navigation = home.findViewById(R.id.navigation_bottom);
        // Indexed like the children of navigation_bottom: index 0 is the home tab, 3 the
        // newspaper, 4 the user center.
        Class<?>[] screens = {HomeFragment.class, LiveFragment.class, GreenHouseFragment.class, WebViewFragment.class, UserCenterFragment.class};
        // Walking from the last tab to the first makes every click a switch, since tab 0 is
        // already shown after launch.
        for (int i = screens.length - 1; i >= 0; i--) {
            navigation.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
            // With a condition that is already true, runUntil idles the main looper once for 100
            // ms of its clock, enough for the pending fragment transaction to run before the
            // checks.
            AppHost.runUntil(() -> true);
            assertEquals(screens[i], shown(home).getClass());
            // The toolbar hides only on the user center (index 4); the date image shows only on
            // the newspaper tab (index 3).
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, home.findViewById(R.id.toolbar_view).getVisibility());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, home.findViewById(R.id.image_date).getVisibility());
        }

        // The first back press only shows the toast; the second, sent with no looper idling in
        // between, finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutConfigTheTabsComeFromTheLocalList() throws Exception {
        AppHost.startServer();
        // Launched directly, without the splash, and with no cache_config written by this test.
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals("[首页, 直播, 绿吧, 数字报, 我的]", AppHost.texts(home.findViewById(R.id.navigation_bottom)).toString());
        // The article list still fills from the server even without a config.
        assertTrue(AppHost.runUntil(() -> !AppStart.titles(home).isEmpty()));
    }

    @Test
    public void theNewspaperPageStaysOnAFailedImageAndItsRetryShowsOneFreshPage() throws Exception {
        AppHost.startServer();
        Activity home = AppStart.launchHome();
        ((ViewGroup) home.findViewById(R.id.navigation_bottom)).getChildAt(3).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppHost.runUntil(() -> true);
        View page = shown(home).getView();
        ViewGroup content = page.findViewById(R.id.layout_content_web);
        View error = page.findViewById(R.id.layout_error);
        // The web view is the first child of layout_content_web, so a later retry can be checked
        // by whether this instance was replaced.
        WebView web = (WebView) content.getChildAt(0);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A failed sub-resource (mainFrame false) followed by page finished must keep the page
        // shown and the error layout hidden.
        client.onReceivedError(web, AppHost.request(BuildConfig.app_global_live_address + "static/img/a101.png", false), AppHost.failure());
        client.onPageFinished(web, web.getUrl());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, error.getVisibility());

        // Only a main-frame failure brings up the error layout; clicking it must leave exactly one
        // new web view in content.
        client.onReceivedError(web, AppHost.request(BuildConfig.app_global_live_address + "h5/epaper-home.html", true), AppHost.failure());
        assertEquals(View.VISIBLE, error.getVisibility());
        error.performClick();
        assertEquals(1, content.getChildCount());
        assertTrue(content.getChildAt(0) != web);
    }

    @Test
    public void configWithoutBottomChannelsShowsTheLocalTabIcons() throws Exception {
        AppHost.startServer();
        // A config with a home section but no bottomChannels.
        ACache.get(RuntimeEnvironment.getApplication()).put("cache_config", "{\"config\":{\"home\":{\"forceGrayAndroid\":0}}}");
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewGroup navigation = home.findViewById(R.id.navigation_bottom);
        assertEquals("[首页, 直播, 绿吧, 数字报, 我的]", AppHost.texts(navigation).toString());
        // Selecting the second tab, then checking that every tab, selected or not, has an icon
        // drawable.
        navigation.getChildAt(1).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        for (int i = 0; i < navigation.getChildCount(); i++) {
            assertNotNull(((ImageView) navigation.getChildAt(i).findViewById(R.id.img_navigation_bottom_item_icon)).getDrawable());
        }
    }

    @Test
    public void configLinkChannelsEachKeepTheirPageAndAReloadRenewsEveryHomeColumn() throws Exception {
        AppHost.startServer();
        String base = BuildConfig.app_global_live_address;
        // Channels in the order live, home, news, then two web links whose keys are their URLs;
        // the first link is rewritten to https.
        ACache.get(RuntimeEnvironment.getApplication()).put("cache_config", "{\"config\":{\"home\":{\"forceGrayAndroid\":0},\"bottomChannels\":["
                + "{\"key\":\"2\",\"name\":\"直播\",\"type\":\"live\"},{\"key\":\"1\",\"name\":\"首页\",\"type\":\"home\"},"
                + "{\"key\":\"6\",\"name\":\"上海\",\"type\":\"news\"},{\"key\":\"" + base.replace("http:", "https:") + "h5/a.html\",\"name\":\"甲\",\"type\":\"web\"},"
                + "{\"key\":\"" + base + "h5/b.html\",\"name\":\"乙\",\"type\":\"web\"}]}}");
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Tab order follows the config, not the local list.
        assertEquals("[直播, 首页, 上海, 甲, 乙]", AppHost.texts(home.findViewById(R.id.navigation_bottom)).toString());
        ViewGroup navigation = home.findViewById(R.id.navigation_bottom);
        navigation.getChildAt(3).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppHost.runUntil(() -> true);
        // Each web tab's fragment keeps its own URL in the "intent_url" argument, including the
        // https one.
        assertEquals(base.replace("http:", "https:") + "h5/a.html", shown(home).getArguments().getString("intent_url"));
        navigation.getChildAt(4).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        AppHost.runUntil(() -> true);
        assertEquals(base + "h5/b.html", shown(home).getArguments().getString("intent_url"));

        EventBus.getDefault().post(new MessageEvent.ReloadHomeActivity());
        AppHost.runUntil(() -> true);
        int homeColumns = 0;
        for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            homeColumns += fragment instanceof HomeFragment ? 1 : 0;
        }
        // Exactly two HomeFragment instances after the reload, so renewed columns must not sit
        // beside leftover ones.
        assertEquals(2, homeColumns);
    }

    /**
     * Returns the first fragment in frame_content that is not hidden, or null; the checks assume
     * only one such fragment is visible at a time.
     */
    private static Fragment shown(Activity home) {
        for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
