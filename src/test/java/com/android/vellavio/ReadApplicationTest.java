/*
 * Walks the real start path (permissions, splash, agreement dialog, home) under a looper-driven
 * clock. Then it checks that the home list's first column reloads on resume only after more than
 * an hour in the background. An article is added on the server between the two resumes. Its title
 * must be absent after 59 minutes stopped and present after 61.
 */
package com.android.vellavio;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.android.vellavio.welcome.view.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadApplicationTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    /** The two classes that keep these times are instrumented, so that their System.currentTimeMillis() follows the looper's clock. */
    @Test
    @Config(instrumentedPackages = {"com.android.vellavio.ReadApplication", "com.android.vellavio.home.view.ArticleListFragment"})
    public void theFirstHomeColumnReloadsOnlyAfterMoreThanAnHourInTheBackground() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        // The first dialog shown is taken as the agreement. Confirming it must make the splash
        // start another activity, which the next wait checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Home is built from the very intent the splash started, so it keeps whatever extras the
        // splash put in.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The splash has finished itself: the system stops and destroys it.
        splash.pause().stop().destroy();
        RecyclerView articles = home.get().findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(articles).contains("全国空气质量持续改善")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The article is saved straight on the server, so the list can only show it after fetching
        // the column again.
        AppHost.call("cmsapi/appSaveArticle", "{\"columnID\":9,\"title\":\"午间快讯\",\"userID\":1,\"content\":\"午间快讯。\"}");

        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        home.restart().resume();
        // The lambda counts its calls in a one-element array. The condition first holds on the
        // 21st check, so runUntil gets twenty checks' worth of running, and its result is ignored.
        int[] steps = {0};
        AppHost.runUntil(() -> ++steps[0] > 20);
        // Fifty-nine minutes stopped is within the hour, so no reload may have brought the new
        // title in.
        assertFalse(AppHost.texts(articles).contains("午间快讯"));

        home.pause().stop();
        // Sixty-one minutes between stop and restart is more than an hour, so this resume must
        // reload the column.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(61));
        home.restart().resume();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(articles).contains("午间快讯")));
    }
}
