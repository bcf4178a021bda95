/*
 * Robolectric tests of app start-up. One test starts the local test server, launches home through
 * AppStart, and checks the bottom tab labels, the column tabs and an article title that the server
 * supplies. The other test fires the launcher intent with no server running and expects a warning
 * toast, a killed process, a finishing splash and no further activity. tearDown stops the server
 * after each test.
 */
package com.android.vellavio;

import android.app.Activity;
import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void launchShowsTheServersColumnsAndArticles() throws Exception {
        AppHost.startServer();
        Activity home = AppStart.launchHome();
        assertTrue(home instanceof HomeActivity);
        // Comparing the whole list string checks both the labels and the order in which texts
        // returns them.
        assertEquals("[首页, 直播, 绿吧, 数字报, 我的]", AppHost.texts(home.findViewById(R.id.navigation_bottom)).toString());
        assertEquals("[头条, 政策, 环境号]", AppHost.texts(home.findViewById(R.id.tablayout)).toString());
        assertTrue(AppStart.titles(home).contains("新版排污许可管理办法发布"));
    }

    @Test
    public void withoutServerOrCachedConfigTheAppWarnsAndCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // The toast arrives later, so runUntil must see one before its text is read.
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("无网络,获取服务器配置文件失败,请重新打开app尝试!!", ShadowToast.getTextOfLatestToast());
        assertTrue(AppHost.runUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid())));
        assertTrue(splash.isFinishing());
        // A null next activity shows the splash moved to no other screen before it closed.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
