package vellavio.android.com.live.present;

import com.android.vellavio.BuildConfig;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.bean.Livebean;

/**
 * Requests of the live module. Answers arrive on OkHttp's worker thread, so listeners post their
 * view work to the UI thread themselves. A failed request goes to the failure method of the
 * listener given with it, or else to the listener given to the constructor.
 */
public class LivePresent {

    /**
     * The file, in the app's files directory, that keeps the last first page of the live list for
     * use without a network.
     */
    private static final String LIVE_LIST_CACHE = "livelist_json_cache";
    /**
     * Event type of a praise in ClickCountBean.
     */
    public static final int EVENT_TYPE_PRAISE = 1;

    private static final MediaType JSON = MediaType.parse("application/json;charset=UTF-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Gson mGson = new Gson();
    private final LoadListener mListener;

    public LivePresent(LoadListener listener) {
        mListener = listener;
    }

    /**
     * Page 0 goes to loadData and is kept in the cache file when it succeeds; later pages go to
     * loadMore.
     */
    @SuppressWarnings("unchecked")
    public void getLiveList(String sid, int page) {
        HttpUrl url = url("live/getLiveList")
                .addQueryParameter("sid", sid)
                .addQueryParameter("page", String.valueOf(page))
                .build();
        enqueue(new Request.Builder().url(url).build(), json -> {
            Livebean bean = parse(json, Livebean.class);
            if (page == 0) {
                if (bean.isSuccess()) {
                    writeCache(json);
                }
                mListener.loadData(bean);
            } else {
                mListener.loadMore(bean);
            }
        }, mListener::loadError);
    }

    @SuppressWarnings("unchecked")
    public void getLiveTopic(int liveId) {
        HttpUrl url = url("live/getLiveTopic")
                .addQueryParameter("liveID", String.valueOf(liveId))
                .build();
        enqueue(new Request.Builder().url(url).build(), json -> {
            LiveTopicBean bean = parse(json, LiveTopicBean.class);
            if (bean.isSuccess()) {
                mListener.loadData(bean);
            } else {
                mListener.loadError(bean.getMsg());
            }
        }, mListener::loadError);
    }

    /**
     * sort false lists the posts oldest first, true newest first. Page 0 goes to
     * refreshContentList, later pages to loadMoreContentList.
     */
    public void getLiveContentList(int liveId, int page, boolean sort, LiveContentListListener listener) {
        HttpUrl url = url("live/getLiveContentList")
                .addQueryParameter("liveID", String.valueOf(liveId))
                .addQueryParameter("page", String.valueOf(page))
                .addQueryParameter("sort", String.valueOf(sort))
                .build();
        enqueue(new Request.Builder().url(url).build(), json -> {
            LiveRoomMessageBean bean = parse(json, LiveRoomMessageBean.class);
            if (page == 0) {
                listener.refreshContentList(bean);
            } else {
                listener.loadMoreContentList(bean);
            }
        }, mListener::loadError);
    }

    /**
     * Page 0 goes to refreshCommentList, later pages to loadMoreCommentList.
     */
    public void getLiveCommentList(int liveId, int page, GetCommentListListener listener) {
        HttpUrl url = url("live/getLiveCommentList")
                .addQueryParameter("liveID", String.valueOf(liveId))
                .addQueryParameter("page", String.valueOf(page))
                .build();
        enqueue(new Request.Builder().url(url).build(), json -> {
            ChatRoomMessagebean bean = parse(json, ChatRoomMessagebean.class);
            if (page == 0) {
                listener.refreshCommentList(bean);
            } else {
                listener.loadMoreCommentList(bean);
            }
        }, mListener::loadError);
    }

    /**
     * On success the comment comes back with the server's noAudit value: 1 when it is shown at
     * once.
     */
    public void postLiveCommentData(CommentBean commentBean, CommentRuturnListener listener) {
        Request request = new Request.Builder()
                .url(url("live/postLiveComment").build())
                .post(RequestBody.create(JSON, mGson.toJson(commentBean)))
                .build();
        enqueue(request, json -> {
            PostCommentAnswer answer = parse(json, PostCommentAnswer.class);
            if (answer.success) {
                listener.changeComment(commentBean, answer.noAudit);
            } else {
                listener.postCommmentFail(answer.msg);
            }
        }, listener::postCommmentFail);
    }

    /**
     * A praise is answered through clickZanSuccess, any other event through
     * onEventstatisticsSuccess.
     */
    public void takeParkInOrClickZan(ClickCountBean clickCountBean, ClickZanReturnListener listener) {
        Request request = new Request.Builder()
                .url(url("live/clickZan").build())
                .post(RequestBody.create(JSON, mGson.toJson(clickCountBean)))
                .build();
        enqueue(request, json -> {
            ClickZanReturnBean bean = parse(json, ClickZanReturnBean.class);
            if (!bean.isSuccess()) {
                listener.clickZanFail(bean.getMsg());
            } else if (clickCountBean.getEventType() == EVENT_TYPE_PRAISE) {
                listener.clickZanSuccess(bean);
            } else {
                listener.onEventstatisticsSuccess(bean);
            }
        }, listener::clickZanFail);
    }

    /**
     * Looks up the room of a reporter's invitation code; the answer goes to loadData, which checks
     * its success flag.
     */
    @SuppressWarnings("unchecked")
    public void getPushUrl(String code) {
        HttpUrl url = url("live/getPushUrl")
                .addQueryParameter("code", code)
                .build();
        enqueue(new Request.Builder().url(url).build(),
                json -> mListener.loadData(parse(json, CodeBean.class)), mListener::loadError);
    }

    private HttpUrl.Builder url(String path) {
        return HttpUrl.get(BuildConfig.app_global_live_address + path).newBuilder();
    }

    private <T> T parse(String json, Class<T> type) {
        T bean = mGson.fromJson(json, type);
        if (bean == null) {
            throw new JsonParseException("空的应答");
        }
        return bean;
    }

    /**
     * A cache that cannot be written leaves the answer to its listener all the same.
     */
    private void writeCache(String json) {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(FileUtils.getFilePathName(LIVE_LIST_CACHE)), "UTF-8")) {
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void enqueue(Request request, AnswerHandler handler, FailHandler failHandler) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failHandler.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        failHandler.onFail("HTTP " + response.code());
                        return;
                    }
                    handler.onAnswer(body.string());
                } catch (IOException | JsonParseException e) {
                    failHandler.onFail(e.getMessage());
                }
            }
        });
    }

    private interface AnswerHandler {
        void onAnswer(String json);
    }

    private interface FailHandler {
        void onFail(String msg);
    }

    /**
     * Answer to a posted comment.
     */
    private static class PostCommentAnswer {
        private boolean success;
        private String msg;
        private int noAudit;
    }

    public interface LoadListener<T> {
        void loadData(T data);

        void loadMore(T data);

        void loadError(String msg);
    }

    public interface LiveContentListListener {
        void refreshContentList(LiveRoomMessageBean bean);

        void loadMoreContentList(LiveRoomMessageBean bean);
    }

    public interface GetCommentListListener {
        void refreshCommentList(ChatRoomMessagebean bean);

        void loadMoreCommentList(ChatRoomMessagebean bean);
    }

    public interface CommentRuturnListener {
        void changeComment(CommentBean commentBean, int noAudit);

        void postCommmentFail(String msg);
    }

    public interface ClickZanReturnListener {
        void clickZanSuccess(ClickZanReturnBean bean);

        void onEventstatisticsSuccess(ClickZanReturnBean bean);

        void clickZanFail(String msg);
    }
}
