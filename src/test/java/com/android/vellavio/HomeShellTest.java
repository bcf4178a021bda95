package com.android.vellavio;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vellavio.greenhouse.GreenHouseFragment;
import com.android.vellavio.home.view.HomeFragment;
import com.android.vellavio.user.UserCenterFragment;
import com.android.vellavio.web.WebViewFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import vellavio.android.com.live.ui.LiveFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void bottomTabsOpenTheirScreensAndBackTwiceLeaves() throws Exception {
        AppHost.startServer();
        Activity home = AppStart.launchHome();
        ViewGroup navigation = home.findViewById(R.id.navigation_bottom);
        Class<?>[] screens = {HomeFragment.class, LiveFragment.class, GreenHouseFragment.class, WebViewFragment.class, UserCenterFragment.class};
        for (int i = screens.length - 1; i >= 0; i--) {
            navigation.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
            AppHost.runUntil(() -> true);
            assertEquals(screens[i], shown(home).getClass());
            assertEquals(i == 4 ? View.GONE : View.VISIBLE, home.findViewById(R.id.toolbar_view).getVisibility());
            assertEquals(i == 3 ? View.VISIBLE : View.GONE, home.findViewById(R.id.image_date).getVisibility());
        }

        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }

    @Test
    public void withoutConfigTheTabsComeFromTheLocalList() throws Exception {
        AppHost.startServer();
        Activity home = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertEquals("[首页, 直播, 绿吧, 数字报, 我的]", AppHost.texts(home.findViewById(R.id.navigation_bottom)).toString());
        assertTrue(AppHost.runUntil(() -> !AppStart.titles(home).isEmpty()));
    }

    private static Fragment shown(Activity home) {
        for (Fragment fragment : ((AppCompatActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.frame_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
