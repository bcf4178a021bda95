/*
 * Robolectric tests of the live screens: the home screen's live tab, the forecast page, a live
 * room and a replay, all loading from the local server that AppHost runs. Each test starts the
 * server itself, so a test can leave it off at first, and tearDown stops it. Loads are
 * asynchronous, so every check waits in AppHost.runUntil and reads screen text through
 * AppHost.texts. openLiveTab, fragment and fragmentOf find the views and fragments to act on.
 * Reservations are stored in shared preferences as a comma-separated list of live IDs.
 */
package vellavio.android.com.live.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.AppHost;
import com.android.vellavio.BuildConfig;
import com.android.vellavio.HomeActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.Serializable;
import java.util.List;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.bean.Livebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void liveTabListsRefreshesLoadsMoreAndFallsBackToTheCache() throws Exception {
        AppHost.startServer();
        View tab = openLiveTab();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tab.findViewById(R.id.lookback_recycler)).contains("长江大保护论坛回放")));
        // The forecast header row shows its label, title, start time and count as separate texts.
        assertEquals("[直播预告, 世界环境日特别节目, 2030-06-05 10:00, 1, 场]", AppHost.texts(tab.findViewById(R.id.title_line)).toString());
        assertEquals("[直击秸秆禁烧巡查]", AppHost.texts(tab.findViewById(R.id.live_recycler)).toString());

        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // A downward drag starts a refresh, and the Refreshing state is checked at once. The test
        // then waits for the answer to bring the layout back to None.
        AppHost.drag(refresh, 400);
        assertEquals(RefreshState.Refreshing, refresh.getState());
        assertTrue(AppHost.runUntil(() -> refresh.getState() == RefreshState.None));
        // Scrolling to the bottom first makes the upward drag a load-more rather than a scroll.
        // Afterwards the replay list still holds one title, so the extra page adds no duplicate.
        tab.findViewById(R.id.scroll_view).scrollTo(0, 10000);
        AppHost.drag(refresh, -400);
        assertEquals(RefreshState.Loading, refresh.getState());
        assertTrue(AppHost.runUntil(() -> refresh.getState() == RefreshState.None));
        assertEquals("[长江大保护论坛回放]", AppHost.texts(tab.findViewById(R.id.lookback_recycler)).toString());

        // offline: the request fails and the last first page comes from the cache file
        AppHost.stopServer();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection. The first page then comes from
        // the file written by the successful load earlier in this test.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View offline = openLiveTab();
        assertTrue(AppHost.runUntil(() -> "请求数据失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHost.runUntil(() -> AppHost.texts(offline.findViewById(R.id.live_recycler)).contains("直击秸秆禁烧巡查")));
        assertEquals("[长江大保护论坛回放]", AppHost.texts(offline.findViewById(R.id.lookback_recycler)).toString());
    }

    @Test
    public void forecastReservationsLastAcrossStartsAndShowOnTheForecastPage() throws Exception {
        AppHost.startServer();
        View tab = openLiveTab();
        assertTrue(AppHost.runUntil(() -> tab.findViewById(R.id.title_line).getVisibility() == View.VISIBLE));
        tab.findViewById(R.id.title_line).performClick();
        Activity forecast = AppHost.follow();
        RecyclerView list = forecast.findViewById(R.id.live_message_recycler);
        assertEquals("[2030-06-05 10:00开播, 预约, 世界环境日特别节目]", AppHost.texts(list).toString());
        // Tapping reserves. The page is then closed and reopened to show that the reservation was
        // kept.
        forecast.findViewById(R.id.tv_yuyue).performClick();
        forecast.finish();

        tab.findViewById(R.id.title_line).performClick();
        forecast = AppHost.follow();
        assertEquals("已预约", ((TextView) forecast.findViewById(R.id.tv_yuyue)).getText().toString());
        ((RecyclerView) forecast.findViewById(R.id.live_message_recycler)).getChildAt(0).performClick();
        Activity page = AppHost.follow();
        TextView time = page.findViewById(R.id.tv_time);
        assertTrue(AppHost.runUntil(() -> "2030-06-05 10:00".equals(time.getText().toString())));
        TextView reserve = page.findViewById(R.id.tv_yuyue);
        assertEquals("已预约", reserve.getText().toString());
        // A second tap cancels, and the reopened forecast page at the end shows the cancellation
        // as well.
        reserve.performClick();
        assertEquals("预约", reserve.getText().toString());
        page.finish();

        tab.findViewById(R.id.title_line).performClick();
        assertEquals("预约", ((TextView) AppHost.follow().findViewById(R.id.tv_yuyue)).getText().toString());
    }

    @Test
    public void liveRoomPlaysTheStreamWithHostPostsChatSummaryAndLikes() throws Exception {
        AppHost.startServer();
        // Logging in is needed for the comment sent below. The logged-out case is refused, as
        // sendingIsRefusedWhenLoggedOutOrEmpty shows.
        AppHost.logIn();
        View tab = openLiveTab();
        RecyclerView live = tab.findViewById(R.id.live_recycler);
        assertTrue(AppHost.runUntil(() -> live.getChildCount() > 0));
        live.getChildAt(0).performClick();
        Activity room = AppHost.follow();
        // The room's private URL field is read by reflection. For room 2 it is the server's rtmp
        // address at 127.0.0.1.
        assertTrue(AppHost.runUntil(() -> "rtmp://127.0.0.1:1935/room/2".equals(ReflectionHelpers.getField(room, "URL"))));
        assertEquals(View.VISIBLE, room.findViewById(R.id.aliplayerview).getVisibility());
        assertEquals("[主持人, 聊天室, 简介]", AppHost.texts(room.findViewById(R.id.tab_view)).toString());

        View posts = fragment(room, LiveRoomFragment.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(posts).size() > 2));
        List<String> first = AppHost.texts(posts);
        // The sort icon reverses the host posts, so the waited-for list differs from the first
        // one. The known post's position moving confirms the order changed.
        room.findViewById(R.id.sort_image).performClick();
        assertTrue(AppHost.runUntil(() -> !AppHost.texts(posts).equals(first)));
        assertTrue(AppHost.texts(posts).indexOf("第一处点位未发现焚烧。") != first.indexOf("第一处点位未发现焚烧。"));

        View chat = fragment(room, ChatRoomFragment.class);
        SmartRefreshLayout chatRefresh = chat.findViewById(R.id.refreshLayout);
        ((TabLayout) room.findViewById(R.id.tab_view)).getTabAt(1).select();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(chat).contains("辛苦了！")));
        AppHost.drag(chatRefresh, 400);
        assertTrue(AppHost.runUntil(() -> chatRefresh.getState() == RefreshState.None));
        AppHost.drag(chatRefresh, -400);
        assertTrue(AppHost.runUntil(() -> chatRefresh.getState() == RefreshState.None));

        ((TabLayout) room.findViewById(R.id.tab_view)).getTabAt(0).select();
        EditText edit = room.findViewById(R.id.edit_comment);
        shadowOf(room).setCurrentFocus(edit);
        edit.setText("现场直击");
        room.findViewById(R.id.button_send).performClick();
        // Sending from the host tab switches the pager to the chat, item 1. The new comment shows
        // there at index 1.
        assertTrue(AppHost.runUntil(() -> AppHost.texts(chat).indexOf("现场直击") == 1));
        assertEquals(1, ((ViewPager) room.findViewById(R.id.viewpager)).getCurrentItem());

        assertEquals("[直击秸秆禁烧巡查, 跟随执法人员夜间巡查。]", AppHost.texts(fragment(room, LiveSummaryFragment.class)).toString());
        TextView count = room.findViewById(R.id.tv_count);
        assertEquals("16", count.getText().toString());
        room.findViewById(R.id.click_zan).performClick();
        // One like raises the count from 16 to 17.
        assertTrue(AppHost.runUntil(() -> "17".equals(count.getText().toString())));

        // the order chosen in one room is not carried into the next one, whose sort icon starts anew
        room.finish();
        live.getChildAt(0).performClick();
        View again = fragment(AppHost.follow(), LiveRoomFragment.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(again).size() > 2));
        assertEquals(first, AppHost.texts(again));
    }

    @Test
    public void replayFromTheListAndFromARoutedLinkPlaysTheReplay() throws Exception {
        AppHost.startServer();
        View tab = openLiveTab();
        RecyclerView replays = tab.findViewById(R.id.lookback_recycler);
        assertTrue(AppHost.runUntil(() -> replays.getChildCount() > 0));
        replays.getChildAt(0).performClick();
        Activity replay = AppHost.follow();
        // Replays play an m3u8 file under the live address, and live rooms play an rtmp stream.
        String m3u8 = BuildConfig.app_global_live_address + "static/replay/3.m3u8";
        assertTrue(AppHost.runUntil(() -> m3u8.equals(ReflectionHelpers.getField(replay, "URL"))));

        // Routing an h5 live link for room 3 must open LiveDetailsActivity on the same replay as
        // the list tap.
        ActivityUtils.routeLinkWebviewActivity(replay, BuildConfig.app_global_live_address + "h5/live.html?x=3");
        Activity routed = AppHost.follow();
        assertTrue(routed instanceof LiveDetailsActivity);
        assertTrue(AppHost.runUntil(() -> m3u8.equals(ReflectionHelpers.getField(routed, "URL"))));
        assertEquals(View.VISIBLE, routed.findViewById(R.id.aliplayerview).getVisibility());
    }

    @Test
    public void sendingIsRefusedWhenLoggedOutOrEmpty() throws Exception {
        AppHost.startServer();
        // Launched directly with is_live and LIVE_ID 2, and not logged in.
        Activity room = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class)
                .putExtra("is_live", true).putExtra("LIVE_ID", 2));
        View chat = fragment(room, ChatRoomFragment.class);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(chat).contains("辛苦了！")));
        EditText edit = room.findViewById(R.id.edit_comment);
        edit.setText("未登录的评论");
        room.findViewById(R.id.button_send).performClick();
        // When logged out, the send is refused silently: no toast is shown and the text is kept.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("未登录的评论", edit.getText().toString());

        AppHost.logIn();
        edit.setText("");
        // Empty text hides the send button. performClick still runs its handler, which answers
        // with the 请输入内容 toast.
        assertEquals(View.INVISIBLE, room.findViewById(R.id.button_send).getVisibility());
        room.findViewById(R.id.button_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reservationsMatchWholeLiveIdsOfTheStoredList() throws Exception {
        AppHost.startServer();
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("live_yuyue_file_name", Context.MODE_PRIVATE);
        // Reservations match whole IDs. Starting from "12,23", reserving 1 gives "12,23,1", and
        // cancelling removes only that 1. A substring match would see the 1 inside 12 and treat
        // the live as already reserved.
        stored.edit().putString("live_yuyue_key", "12,23").commit();
        // The forecasts are fetched straight from the server, parsed with Gson and handed to the
        // forecast page as its Serializable extra.
        List<Livebean.PreListBean> forecasts = new Gson().fromJson(AppHost.call("live/getLiveList?page=0", null), Livebean.class).getPreList();
        Activity forecast = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LiveForeCastActivity.class).putExtra("forecast_data", (Serializable) forecasts));
        reserveAndCancel(forecast.findViewById(R.id.tv_yuyue), stored, "12,23,1");

        // The forecast detail page reserves its own LIVE_ID, 2, against the same stored list.
        Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class).putExtra("forecast_page", true).putExtra("LIVE_ID", 2));
        reserveAndCancel(page.findViewById(R.id.tv_yuyue), stored, "12,23,2");
    }

    /** The button starts unreserved; a tap stores reserved, a second tap leaves the stored "12,23" as it was. */
    private static void reserveAndCancel(TextView reserve, SharedPreferences stored, String reserved) {
        assertEquals("预约", reserve.getText().toString());
        reserve.performClick();
        assertEquals(reserved, stored.getString("live_yuyue_key", ""));
        reserve.performClick();
        assertEquals("12,23", stored.getString("live_yuyue_key", ""));
    }

    @Test
    public void roomListsPageOnAfterAFailedFirstLoadAndRestartWithTheSortOrder() throws Exception {
        // Each launch copies this base intent, so LIVE_ID is added to the copy and the final
        // launch gets the base without any LIVE_ID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetailsActivity.class).putExtra("is_live", true);
        // The room opens before the server starts, so its first loads fail. Twenty comments are
        // then added to room 2 before paging on.
        Activity room = AppHost.launch(new Intent(intent).putExtra("LIVE_ID", 2));
        AppHost.startServer();
        for (int i = 0; i < 20; i++) {
            AppHost.call("live/postLiveComment", "{\"liveID\":2,\"userName\":\"读者\",\"content\":\"评论" + i + "\"}");
        }
        View chat = fragment(room, ChatRoomFragment.class);
        // A load-more after the failed first load must still bring in the chat's comments.
        AppHost.drag(chat.findViewById(R.id.refreshLayout), -400);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(chat).contains("辛苦了！")));

        SmartRefreshLayout posts = fragment(room, LiveRoomFragment.class).findViewById(R.id.refreshLayout);
        AppHost.drag(posts, -400);
        assertTrue(AppHost.runUntil(() -> posts.getState() == RefreshState.None));
        room.findViewById(R.id.sort_image).performClick();
        // Changing the sort order restarts the host posts at page 0.
        assertEquals(0, (int) ReflectionHelpers.getField(fragmentOf(room, LiveRoomFragment.class), "PAGE_NUM"));

        // a room the server does not know: the failed page is asked for again
        Activity gone = AppHost.launch(new Intent(intent).putExtra("LIVE_ID", 99));
        SmartRefreshLayout gonePosts = fragment(gone, LiveRoomFragment.class).findViewById(R.id.refreshLayout);
        // Waiting for the fragment's message field to be set shows that the failed answer for room
        // 99 has arrived.
        assertTrue(AppHost.runUntil(() -> ReflectionHelpers.getField(fragmentOf(gone, LiveRoomFragment.class), "message") != null));
        AppHost.drag(gonePosts, -400);
        assertTrue(AppHost.runUntil(() -> gonePosts.getState() == RefreshState.None));
        // The failed page is not counted, so a load-more leaves PAGE_NUM at 0 and asks for the
        // same page again.
        assertEquals(0, (int) ReflectionHelpers.getField(fragmentOf(gone, LiveRoomFragment.class), "PAGE_NUM"));

        // without a LIVE_ID there are no lists to sort
        AppHost.launch(intent).findViewById(R.id.sort_image).performClick();
    }

    @Test
    public void aTopicArrivingAfterTheRoomIsLeftIsIgnored() throws Exception {
        AppHost.startServer();
        for (boolean forecastPage : new boolean[]{false, true}) {
            ActivityController<LiveDetailsActivity> controller = Robolectric.buildActivity(LiveDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    LiveDetailsActivity.class).putExtra("is_live", true).putExtra("forecast_page", forecastPage).putExtra("LIVE_ID", 2)).setup();
            // The topic is delivered after the activity is destroyed, both on the forecast page
            // and off it. The test passes if loadData throws nothing.
            controller.pause().stop().destroy();
            controller.get().loadData(new Gson().fromJson(AppHost.call("live/getLiveTopic?liveID=2", null), LiveTopicBean.class));
        }
    }

    @Test
    public void liveTabAsksForAFailedReplayPageAgain() throws Exception {
        AppHost.startServer();
        View tab = openLiveTab();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(tab.findViewById(R.id.lookback_recycler)).contains("长江大保护论坛回放")));
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        tab.findViewById(R.id.scroll_view).scrollTo(0, 10000);
        // With the server stopped, the load-more fails. After the restart the second load-more
        // succeeds, and PAGE_NUM is 1 because the failed attempt was not counted.
        AppHost.stopServer();
        AppHost.drag(refresh, -400);
        assertTrue(AppHost.runUntil(() -> refresh.getState() == RefreshState.None));
        AppHost.startServer();
        AppHost.drag(refresh, -400);
        assertTrue(AppHost.runUntil(() -> refresh.getState() == RefreshState.None));
        Fragment live = ((FragmentActivity) tab.getContext()).getSupportFragmentManager().findFragmentByTag("直播");
        assertEquals(1, (int) ReflectionHelpers.getField(live, "PAGE_NUM"));
    }

    /** Launches the home screen and taps the bottom tab 直播; returns the live tab's view. */
    private static View openLiveTab() throws Exception {
        FragmentActivity home = (FragmentActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        // Every bottom item whose texts include 直播 has its inner item view tapped.
        for (int i = 0; i < bottom.getChildCount(); i++) {
            if (AppHost.texts(bottom.getChildAt(i)).contains("直播")) {
                bottom.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
            }
        }
        // The wait's result is not asserted. A missing fragment then fails with a
        // NullPointerException on the next line.
        AppHost.runUntil(() -> home.getSupportFragmentManager().findFragmentByTag("直播") != null);
        Fragment live = home.getSupportFragmentManager().findFragmentByTag("直播");
        assertTrue(live.isVisible());
        return live.getView();
    }

    private static View fragment(Activity activity, Class<? extends Fragment> type) {
        return fragmentOf(activity, type).getView();
    }

    private static Fragment fragmentOf(Activity activity, Class<? extends Fragment> type) {
        // Returns the first attached fragment of the type, or null when there is none; fragment()
        // then throws on getView.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }
}
