/*
 * Drives LivePresent against a local server that is started before each test and stopped after it,
 * and checks every answer in the order its request was sent. One Heard object is passed as every
 * listener LivePresent takes. Each callback drops its argument into one queue, and next() takes
 * the answers out in arrival order, so each request's answer is read before the next request is
 * made. Failures arrive as strings, so one queue carries both beans and errors.
 */
package vellavio.android.com.live.present;

import com.android.vellavio.AppHost;
import com.android.vellavio.BuildConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.bean.Livebean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * LivePresent against the stand-in server: the room lists, a room, its host posts, chat, praise and
 * the reporters' invitation codes.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePresentTest {

    @Before
    public void setUp() throws Exception {
        // Requests made before this would get no answer. The matching stop in tearDown runs even
        // when the test fails.
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void roomsPostsChatPraiseAndInvitationCodesComeFromTheRooms() throws Exception {
        // Only the host of the configured live address is kept, so the expected rtmp addresses
        // follow whatever host the build points at.
        String host = new URL(BuildConfig.app_global_live_address).getHost();
        Heard heard = new Heard();
        LivePresent live = new LivePresent(heard);
        live.getLiveList("1", 0);
        Livebean lists = heard.next();
        assertEquals("[世界环境日特别节目]", all(lists.getPreList(), Livebean.PreListBean::getTitle));
        assertEquals("[直击秸秆禁烧巡查]", all(lists.getLiveList(), Livebean.LiveListBean::getTitle));
        assertEquals("[长江大保护论坛回放]", all(lists.getReplayList(), Livebean.ReplayListBean::getTitle));
        live.getLiveTopic(2);
        LiveTopicBean topic = heard.next();
        assertEquals("rtmp://" + host + ":1935/room/2", topic.getRtmpUrl());
        // An unknown room reaches loadError rather than loadData, so it is heard as the prefixed
        // message string.
        live.getLiveTopic(99);
        assertEquals("失败: 直播不存在", heard.next());

        // With true the host posts come newest first, and with false oldest first. The two
        // assertions below expect the same two posts in reverse order.
        live.getLiveContentList(2, 0, true, heard);
        LiveRoomMessageBean newest = heard.next();
        assertEquals("[第一处点位未发现焚烧。, 巡查队伍已经出发。]", all(newest.getList(), LiveRoomMessageBean.ListBean::getText));
        live.getLiveContentList(2, 0, false, heard);
        LiveRoomMessageBean oldest = heard.next();
        assertEquals("[巡查队伍已经出发。, 第一处点位未发现焚烧。]", all(oldest.getList(), LiveRoomMessageBean.ListBean::getText));

        CommentBean comment = new CommentBean();
        comment.setLiveID(2);
        comment.setUserID(1);
        comment.setUserName("绿色小王");
        comment.setUserImg("");
        comment.setContent("画面很清楚");
        live.postLiveCommentData(comment, heard);
        // changeComment queues only its noAudit argument, so the answer to a posted comment is
        // that flag, here 1.
        assertEquals(Integer.valueOf(1), heard.next());
        live.getLiveCommentList(2, 0, heard);
        ChatRoomMessagebean chat = heard.next();
        assertEquals("[画面很清楚, 辛苦了！]", all(chat.getList(), ChatRoomMessagebean.ListBean::getContent));

        ClickCountBean praise = new ClickCountBean();
        praise.setId(2);
        praise.setEventType(1);
        praise.setCount(1);
        live.takeParkInOrClickZan(praise, heard);
        ClickZanReturnBean praised = heard.next();
        // The room's praise count goes from 16 (shown in the room UI test) to 17 after this single
        // click.
        assertEquals(17, praised.getPraiseCount());

        live.getPushUrl("env003");
        CodeBean code = heard.next();
        // Joining the three fields into one string lets one assertion report all of them when any
        // differs.
        assertEquals("3 2 rtmp://" + host + ":1935/push/3", code.getLiveID() + " " + code.getLiveStatus() + " " + code.getPushUrl());
        // An unknown invitation code does not go through loadError. It still arrives as a
        // CodeBean, with isSuccess false and a message.
        live.getPushUrl("env999");
        CodeBean unknown = heard.next();
        assertFalse(unknown.isSuccess());
        assertEquals("邀请码无效", unknown.getMsg());
    }

    /**
     * Maps each element through field and prints the result with List.toString, giving "[a, b]";
     * an empty list gives "[]".
     */
    private static <T> String all(List<T> list, Function<T, Object> field) {
        return list.stream().map(field).collect(Collectors.toList()).toString();
    }

    /**
     * What the listeners hear, in order; they are called on OkHttp's threads. A failure is heard as
     * "失败: " and its message.
     */
    private static class Heard implements LivePresent.LoadListener<Object>, LivePresent.LiveContentListListener,
            LivePresent.GetCommentListListener, LivePresent.CommentRuturnListener, LivePresent.ClickZanReturnListener {

        /**
         * A blocking queue is needed because the callbacks run on other threads while the test
         * thread waits in next().
         */
        private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();

        @Override public void loadData(Object data) { answers.add(data); }
        @Override public void loadMore(Object data) { answers.add(data); }
        @Override public void loadError(String msg) { answers.add("失败: " + msg); }
        @Override public void refreshContentList(LiveRoomMessageBean bean) { answers.add(bean); }
        @Override public void loadMoreContentList(LiveRoomMessageBean bean) { answers.add(bean); }
        @Override public void refreshCommentList(ChatRoomMessagebean bean) { answers.add(bean); }
        @Override public void loadMoreCommentList(ChatRoomMessagebean bean) { answers.add(bean); }
        @Override public void changeComment(CommentBean commentBean, int noAudit) { answers.add(noAudit); }
        /**
         * Both failure callbacks reuse loadError, so any failure is heard in the same "失败: " form.
         */
        @Override public void postCommmentFail(String msg) { loadError(msg); }
        @Override public void clickZanSuccess(ClickZanReturnBean bean) { answers.add(bean); }
        @Override public void onEventstatisticsSuccess(ClickZanReturnBean bean) { answers.add(bean); }
        @Override public void clickZanFail(String msg) { loadError(msg); }

        @SuppressWarnings("unchecked")
        <T> T next() throws InterruptedException {
            // Waits up to 20 seconds, and poll returns null on timeout. A request that is never
            // answered then fails with "no answer" instead of hanging the test.
            Object answer = answers.poll(20, TimeUnit.SECONDS);
            assertNotNull("no answer", answer);
            // The cast is unchecked, so an answer of an unexpected type fails with
            // ClassCastException where the caller assigns it.
            return (T) answer;
        }
    }
}
