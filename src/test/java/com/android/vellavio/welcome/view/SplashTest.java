/*
 * Drives the launch screen under Robolectric along three paths. On a first run against the local
 * server, the agreement dialog, a permission request, the ad with its countdown and the skip
 * button lead to the home screen. Cancelling that dialog finishes the screen without starting
 * anything. With the server stopped, a config put into ACache beforehand and a stored
 * not-first-run flag lead straight to home after at least two seconds. tearDown stops the server
 * after every test, whether or not the test started it.
 */
package com.android.vellavio.welcome.view;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vellavio.AppHost;
import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.view.LinkWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The Robolectric application used both to launch the app and, through shadowOf(app), to read
     * which activities were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    private Activity launchSplash() throws Exception {
        // Starts the app through the launcher intent the package manager resolves for this
        // package, so the activity under test is whichever one the manifest marks as the launcher.
        return AppHost.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @Test
    public void firstRunAgreementPermissionsAdAndSkipToHome() throws Exception {
        AppHost.startServer();
        Activity splash = launchSplash();
        // The result is asserted, so the test fails if the agreement dialog never appears; by then
        // the config fetched from the server must already be cached under "cache_config".
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        assertNotNull(ACache.get(app).getAsString("cache_config"));
        // Confirming the agreement is what leads to the permission request read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        // One PERMISSION_DENIED per requested permission, so the results array has the same length
        // as the request; the flow is expected to go on to the ad despite every denial.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        // The condition holds at once and the result is not checked; the call is here only to let
        // the app process what the permission result queued.
        AppHost.runUntil(() -> true);

        // The seed's ad runs 3 s; the first tick shows at once.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.layout_time).getVisibility());
        // With a 3 s ad the countdown reads "2" first and "1" a tick later, which is what the wait
        // further down looks for.
        assertEquals("2", ((TextView) splash.findViewById(R.id.text_time)).getText().toString());
        SharedPreferencesUtil.newInstance(app, "file_name_sp");
        // The default passed is true, so this fails both when the flag was left true and when it
        // was never written.
        assertFalse(SharedPreferencesUtil.getBoolean("sp_key_isfirst", true));

        splash.findViewById(R.id.image_advertisement).performClick();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(LinkWebViewActivity.class.getName(), ad.getComponent().getClassName());
        // Only the path and id=101 are checked; the value after t= is not compared.
        assertTrue(ad.getStringExtra("intent_url").contains("/web/app/html/new-article.html?id=101&t="));

        // The countdown keeps running after the ad tap, so the test can still wait for the next
        // tick.
        assertTrue(AppHost.runUntil(() -> "1".equals(((TextView) splash.findViewById(R.id.text_time)).getText().toString())));
        splash.findViewById(R.id.layout_time).performClick();
        // Tapping skip before the countdown ends starts home at once and finishes the launch
        // screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheAgreementCloses() throws Exception {
        AppHost.startServer();
        Activity splash = launchSplash();
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();
        assertTrue(splash.isFinishing());
        // Cancelling must start nothing, so the started-activity queue is empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void withoutServerTheCachedConfigIsUsedAndWithoutAdHomeFollowsAfterTwoSeconds() throws Exception {
        // The empty adv list means no ad is shown, so home follows on the timer alone.
        ACache.get(app).put("cache_config", "{\"success\":true,\"webUrl\":\"http://web.example/web\",\"adv\":[],\"config\":{\"home\":{\"forceGrayAndroid\":0}}}");
        SharedPreferencesUtil.newInstance(app, "file_name_sp");
        // Marking the app as already run keeps the agreement dialog away, which the null dialog
        // check below confirms.
        SharedPreferencesUtil.saveBoolean("sp_key_isfirst", false);
        // All four permissions are granted up front, so no permission request interrupts the
        // launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        long start = SystemClock.uptimeMillis();
        Activity splash = launchSplash();
        assertTrue(AppHost.runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // Time is read from SystemClock.uptimeMillis, so at least 2000 ms of that clock must pass
        // before home is started.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);
        assertNull(ShadowDialog.getLatestDialog());
        // The intent is only peeked above, so it is still queued for follow() to start.
        Activity home = AppHost.follow();
        assertTrue(home instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        // The pages' address comes from the cached config too.
        ((ViewGroup) home.findViewById(R.id.navigation_bottom)).getChildAt(4).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        home.findViewById(R.id.layout_shareapp).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getStringExtra("intent_url").startsWith("http://web.example/web/appshare.html"));
    }
}
