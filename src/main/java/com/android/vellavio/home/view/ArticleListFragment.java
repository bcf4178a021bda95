/*
 * Shows a pull-to-refresh, paged list of articles for one column, whose id comes from the fragment
 * arguments. initNet and pull-to-refresh ask AllColumnPresentImp for the first page with this
 * fragment as the callback. onSuccess caches the raw response per column, then hands it to
 * loadData, which (inside HomeActivity) moves the leading pinned articles into a banner header and
 * replaces the list. loadMore appends further pages, and onFail falls back to the cached response.
 * The other helpers fetch extra columns and insert banner or ranking items at fixed list
 * positions, or fill the marquee header and its voice playback.
 */
package com.android.vellavio.home.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.adapter.NewsAdapter;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.BannerArticleSpecial;
import com.android.vellavio.home.bean.BannerArticleVideo;
import com.android.vellavio.home.bean.CityMedia;
import com.android.vellavio.home.bean.ColumnBean;
import com.android.vellavio.home.bean.EnvironArticle;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.home.present.AllColumnPresentImp;
import com.android.vellavio.home.present.EnvironInforByCityPresent;
import com.android.vellavio.home.present.GetVoiceDataPresent;
import com.android.vellavio.home.utils.PlayVoiceHealper;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.android.vellavio.widget.LampView;
import com.android.vellavio.widget.NewHeaderView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.FloatPermissionManager;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

/**
 * 列表界面的fragment
 */
@BindEventBus
public class ArticleListFragment extends BaseFragment implements RefreshLoadMoreCallback<AllColumnMessage> {
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AllColumnPresentImp mPresent;
    /**
     * Column id read from the "intent_cid" argument; it selects what is fetched and the cache key.
     */
    private int mCid;
    private NewsAdapter mNewsAdapter;
    /**
     * Backing list handed to the adapter; its contents are changed in place, never reassigned, and
     * each change is followed by a notify call.
     */
    private ArrayList<Article> mData = new ArrayList<>();
    private NewHeaderView newHeaderView;
    /**
     * Pinned articles taken out of the list, passed to the banner header along with their map
     * form.
     */
    private ArrayList<Article> mBannerArticlesData;
    private LinearLayout mTopView;
    private ColumnBean column;
    private View mSecondView;
    private LampView mLampView;
    private ArrayList<Article> mSecondBannerData;
    private View mPlayVoiceLayout;
    private VoiceBean mVoiceBean;
    private Object voiceData;
    /**
     * Number of pinned articles removed from the list for the banner; loadMoreListener adds it
     * back when paging.
     */
    private int topCount;

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Hooks the refresh layout so pull and load-more gestures arrive at refreshListenner and
        // loadMoreListener below.
        setRefreshAndLoadMoreListener(refreshLayout);
        // The adapter wraps mData itself, so every later edit to mData shows once the adapter is
        // notified.
        mNewsAdapter = new NewsAdapter(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mNewsAdapter);
        mNewsAdapter.bindToRecyclerView(mRecycler);
        mNewsAdapter.setEmptyView(R.layout.layout_no_data_new);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_articlelist;
    }

    public static ArticleListFragment newInstance(Bundle bundle) {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt yields 0 when the key is absent, so a fragment created without it requests
        // column 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void refreshListenner(SmartRefreshLayout refreshLayout) {
        super.refreshListenner(refreshLayout);
        // Same request as initNet; it uses the presenter created there.
        mPresent.getArticleList(mCid, 0, 0, true, this);
    }

    @Override
    protected void loadMoreListener(SmartRefreshLayout refreshLayout) {
        super.loadMoreListener(refreshLayout);
        int offset;
        // Inside HomeActivity the pinned articles were cut from mData, so they are counted back
        // in; e.g. 20 rows shown with topCount 3 gives offset 23.
        if (mActivity instanceof HomeActivity)
            offset = mData.size() + topCount;
        else
            offset = mData.size();
        //获得列表最后一个的id
        int lastFileId;
        // The file id of the last row is sent as the paging anchor, or 0 when the list is empty.
        if (mData.size() > 0) {
            lastFileId = mData.get(mData.size() - 1).getFileID();
        } else {
            lastFileId = 0;
        }
        mPresent.getArticleList(mCid, offset, lastFileId, false, this);
    }

    @Override
    protected void initNet() {
        //先从网络获取数据，如果失败后再加载缓存
        if (mPresent == null) {
            // The presenter is created once and reused by refresh, load-more and the extra-column
            // requests.
            mPresent = new AllColumnPresentImp();
        }
        mPresent.getArticleList(mCid, 0, 0, true, this);
    }

    /**
     * 根据栏目id来获取文章列表（分页）
     *
     * @param message
     */
    @Override
    public void onSuccess(AllColumnMessage message) {
        // Cached before loadData runs, because loadData removes the pinned articles from the
        // message list; the cache therefore keeps the full list, and a cache reload splits them
        // off again. Column 7, for example, is stored as "file_name_article_cache_7".
        ACache.get(mActivity).put("file_name_article_cache_" + mCid,
                new Gson().toJson(message));
        loadData(message);
    }

    private void loadData(AllColumnMessage message) {
        column = message.getColumn();
        int columnID = column.getColumnID();
        //如果是首页的头条文章，记住刷新时间
        if (columnID == ReadApplication.getInstance().getmFistColumn().getColumnID()) {
            SharedPreferencesUtil.newInstance(mActivity, "file_name_sp_time");
            SharedPreferencesUtil.saveString("sp_key_homepage_refresh_time", System.currentTimeMillis() + "");
        }
        //有的栏目是有置顶头条的(就是头条)
        topCount = column.getTopCount();
        ArrayList<Article> list = message.getList();

        //有置顶的头条轮播
        if (topCount > 0) {
            if (mActivity instanceof HomeActivity) {
                // Removes the pinned articles from list in place, so mData below holds only the
                // rest; null means the list had no more than topCount items, and then neither the
                // list nor the header changes.
                ArrayList<HashMap<String, String>> topList = initTopViewData(list, topCount);
                if (topList != null) {
                    // Any exception while building the header is swallowed so the list itself
                    // still loads.
                    try {
                        initTopView(topList, columnID, topCount);
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Refills the adapter's own list instead of replacing it.
        mData.clear();
        mData.addAll(list);
        mNewsAdapter.notifyDataSetChanged();
        over();
    }

    //在列表中间加空气质量监测排行item
    private void initEnvironMentItem() {
        //获取北京市的监测站名称排列
        EnvironInforByCityPresent environInforByCityPresent = new EnvironInforByCityPresent();
        environInforByCityPresent.getEnvironInforByCity("北京市", new RequestCallback<CityMedia>() {
            @Override
            public void onSuccess(CityMedia cityMedia) {
                // Keeps at most the first 10 stations, as a view onto the returned list.
                List list = cityMedia.getList();
                if (list.size() > 10) {
                    list = list.subList(0, 10);
                }
                // Inserts at position 6 only when there are at least 6 rows; with exactly 6 the
                // item is appended as the seventh row.
                if (mData.size() >= 6) {
                    EnvironArticle environArticle = new EnvironArticle();
                    environArticle.setArrayList(list);
                    mData.add(6, environArticle);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(String errorEvent) {

            }
        });
    }

    //在列表中的位置添加视频轮播
    private void initVideoBanner() {
        // Column 53 is fetched with its own callback, so the result never reaches this fragment's
        // onSuccess or the cache.
        mPresent.getArticleList(53, 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void onSuccess(AllColumnMessage allColumnMessage) {
                ArrayList<Article> list = allColumnMessage.getList();
                if (list == null) {
                    return;
                }
                if (list.size() == 0) {
                    return;
                }
                // The video banner goes in at position 12 only when at least 12 rows exist; null
                // or empty results are ignored above.
                if (mData.size() >= 12) {
                    BannerArticleVideo videoBean = new BannerArticleVideo();
                    videoBean.setArrayList(list);
                    mData.add(12, videoBean);
                    mNewsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void loadMore(AllColumnMessage allColumnMessage) {

            }

            @Override
            public void loadMoreFail(String errorEvent) {

            }

            @Override
            public void onFail(String errorEvent) {

            }
        });
    }

    //在列表中的位置添加专题轮播
    private void initSpecialBanner() {
        // Column 54 is fetched separately and placed at position 9 when at least 9 rows exist.
        mPresent.getArticleList(54, 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void onSuccess(AllColumnMessage allColumnMessage) {
                ArrayList<Article> list = allColumnMessage.getList();
                if (list == null) {
                    return;
                }
                if (list.size() == 0) {
                    return;
                }
                if (mData.size() >= 9) {
                    BannerArticleSpecial specialBean = new BannerArticleSpecial();
                    specialBean.setArrayList(list);
                    mData.add(9, specialBean);
                }
            }

            @Override
            public void loadMore(AllColumnMessage allColumnMessage) {

            }

            @Override
            public void loadMoreFail(String errorEvent) {

            }

            @Override
            public void onFail(String errorEvent) {

            }
        });
    }

    //在列表的头部添加滚动文章标题栏
    private void getSecondData() {
        // Column 15 supplies the marquee titles; a non-empty result is stored and grouped into
        // pairs before the marquee is set up.
        mPresent.getArticleList(15, 0, 0, true, new RefreshLoadMoreCallback<AllColumnMessage>() {
            @Override
            public void onSuccess(AllColumnMessage allColumnMessage) {
                if (allColumnMessage.getList() != null && allColumnMessage.getList().size() > 0) {
                    mSecondBannerData = allColumnMessage.getList();
                    checkSecondData(mSecondBannerData);
                }
                //初始化view
                if (mSecondView != null) {
                    //初始化marqueeview
                    mLampView.initView();
                    //获取语音数据
                    getVoiceData(mSecondBannerData);
                }
            }

            @Override
            public void loadMore(AllColumnMessage allColumnMessage) {

            }

            @Override
            public void loadMoreFail(String errorEvent) {

            }

            @Override
            public void onFail(String errorEvent) {

            }
        });
    }

    //检验第二个轮播的数据,为两个为一组的两组数据
    private void checkSecondData(ArrayList<Article> arrayList) {
        if (arrayList != null) {
            ArrayList<ArrayList<Article>> arrayLists = new ArrayList<>();
            // Consecutive articles are grouped two at a time; with an odd count the last article
            // is dropped, e.g. 5 articles give pairs (0,1) and (2,3). An empty list passes an
            // empty group list.
            if (arrayList.size() % 2 == 0) {
                for (int i = 0; i < arrayList.size(); i += 2) {
                    ArrayList<Article> pair = new ArrayList<>();
                    pair.add(arrayList.get(i));
                    pair.add(arrayList.get(i + 1));
                    arrayLists.add(pair);
                }
            } else if (arrayList.size() % 2 == 1) {
                for (int i = 0; i < arrayList.size() - 1; i += 2) {
                    ArrayList<Article> pair = new ArrayList<>();
                    pair.add(arrayList.get(i));
                    pair.add(arrayList.get(i + 1));
                    arrayLists.add(pair);
                }
            }
            // The grouped data is handed to LampView through a static setter, not to a particular
            // instance.
            LampView.setData(arrayLists);
        }
    }

    /**
     * 加载更多不用刷新数据全部数据
     *
     * @param message
     */
    @Override
    public void loadMore(AllColumnMessage message) {
        List<Article> list = message.getList();
        // Null or empty pages append nothing, but the refresh state is still closed.
        if (null != list && list.size() > 0) {
            mData.addAll(list);
            mNewsAdapter.notifyDataSetChanged();
        }
        over();
    }

    @Override
    public void loadMoreFail(String errorEvent) {
        Loger.e("123", "列表加载错误---------" + errorEvent);
        over();
    }

    /**
     * 加载失败就加载本地数据
     */
    @Override
    public void onFail(String errorEvent) {
        Loger.e("123", "列表加载错误---------" + errorEvent);
        over();
        // On a failed first load the last cached response, if any, is shown instead.
        loadCache();
    }

    private void loadCache() {
        String cacheData = ACache.get(mActivity).getAsString("file_name_article_cache_" + mCid);
        // No cache for this column means the list stays as it was.
        if (TextUtils.isEmpty(cacheData)) {
            return;
        }
        AllColumnMessage columnMessage = new Gson().fromJson(cacheData, AllColumnMessage.class);
        loadData(columnMessage);
    }

    /**
     * 解析成viewpager所需要的数据格式
     *
     * @param list     文章列表数据
     * @param topCount 参与轮播的文章数量数量
     * @return 解析好的轮播数据（头条数据）
     */
    private ArrayList<HashMap<String, String>> initTopViewData(List<Article> list, int topCount) {
        // At least one article must remain after the pinned ones; e.g. topCount 3 needs 4 or more
        // articles.
        if (list.size() <= topCount)
            return null;
        ArrayList<Article> topArticles = new ArrayList<>(topCount);
        // Walks the pinned positions backwards and removes each from list by object, then
        // reverses; for [a,b,c,d] and topCount 3 it collects c,b,a, leaves [d], and returns a,b,c
        // in order.
        for (int i = topCount - 1; i >= 0; i--) {
            Article article = list.get(i);
            topArticles.add(article);
            list.remove(article);
        }
        Collections.reverse(topArticles);
        Gson gson = new Gson();
        String json = gson.toJson(topArticles);
        //保存进去，得到点击事件的时候使用
        mBannerArticlesData = topArticles;
        // Round-trips the articles through JSON into string maps, the form the banner header
        // consumes.
        return gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
        }.getType());
    }

    /**
     * 在listview的头部添加广告轮播view
     *
     * @param list     轮播view数据
     * @param columnID 当前轮播view的列表id
     * @param topCount
     */
    private void initTopView(ArrayList<HashMap<String, String>> list, int columnID, int topCount) {
        // Inflated with no parent, so a new header is built on every load.
        mTopView = (LinearLayout) LayoutInflater.from(mActivity).
                inflate(R.layout.layout_top, null);
        if (mTopView.getParent() != null) {
            ((ViewGroup) mTopView.getParent()).removeView(mTopView);
        }
        //自定义的广告轮播view
        if (topCount > 0)
            mTopView.addView(initBanner(list, columnID, topCount));
        if (mNewsAdapter != null) {
            // Existing headers are cleared first so repeated refreshes do not stack banners.
            mNewsAdapter.removeAllHeaderView();
            mNewsAdapter.addHeaderView(mTopView);
        }
    }

    /**
     * 第一处头部轮播view
     *
     * @param list
     * @param columnID
     * @param topCount
     * @return
     */
    private NewHeaderView initBanner(ArrayList<HashMap<String, String>> list, int columnID, int topCount) {

        if (list == null) {
            return null;
        }
        // Requires initTopViewData to have run first, since the header receives
        // mBannerArticlesData along with the map data.
        newHeaderView = new NewHeaderView(mActivity, topCount, columnID, 1.6, true, mBannerArticlesData);
        newHeaderView.updateDataList(list);
        newHeaderView.updateTopArticleNum(topCount);
        return newHeaderView;
    }

    //创建第二个view以便复用
    private View initSeconedView() {
        // The header view is inflated only once and reused; data that arrived before it was
        // created is paired here.
        if (mSecondView == null) {
            if (mSecondBannerData != null) {
                checkSecondData(mSecondBannerData);
            }
            mSecondView = LayoutInflater.from(mActivity).inflate(R.layout.item_top_view, null);
            mLampView = mSecondView.findViewById(R.id.top_lampview);
            mPlayVoiceLayout = mSecondView.findViewById(R.id.layout_playvoice);
            // A tap plays voice only after getVoiceData has stored a result in PlayVoiceHealper.
            mPlayVoiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //播放语音
                    if (PlayVoiceHealper.nextVoiceBean != null)
                        checkPermission(PlayVoiceHealper.nextVoiceBean);
                }
            });
        }
        return mSecondView;
    }

    /**
     * 检测悬浮窗权限
     */
    private void checkPermission(VoiceBean voiceBean) {
        if (voiceBean != null) {
            FloatPermissionManager manager = FloatPermissionManager.getInstance();
            // Playback starts only when the floating-window permission is granted; otherwise a
            // toast asks the user to enable it.
            if (manager.applyFloatWindow(mActivity)) {
                PlayVoiceHealper.initSpeechUtility(mActivity, voiceBean);
            } else {
                Toast.makeText(mActivity, "请在系统权限界面打开悬浮窗权限", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, "无播放内容,请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取语音数据
    public void getVoiceData(ArrayList<Article> arrayList) {
        if (arrayList != null) {
            if (arrayList.size() == 0) {
                return;
            }
            // Only the first marquee article's file and column ids are sent for voice data.
            Article article = arrayList.get(0);
            GetVoiceDataPresent getVoiceDataPresent = new GetVoiceDataPresent();
            getVoiceDataPresent.getVoiceData(article.getFileID(), article.getColumnID(), new RequestCallback<VoiceBean>() {
                @Override
                public void onSuccess(VoiceBean nextVoiceBean) {
                    Loger.e("123", "----------获取语音文件成功----" + new Gson().toJson(nextVoiceBean));
                    // Stored in a static field, so the click listener reads it whenever the fetch
                    // completes.
                    PlayVoiceHealper.nextVoiceBean = nextVoiceBean;
                }

                @Override
                public void onFail(String errorMsg) {
                    Loger.e("123", "----------获取语音文件失败");
                }
            });
        }
    }

    /**
     * 重新刷新整个列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeFirstColumn(MessageEvent.ReLoadHomeFirstColumn reLoadHomeFirstColumn) {
        // ThreadMode.MAIN delivers this on the main thread, so the reload below may touch views.
        Loger.e("123", "收到更新首页头条页面fragment的消息--------------");
        // column is set by the first successful or cached load; a fragment still on its first load
        // is left to it. Only the column with id 9, or the one named "头条", reloads.
        if (column != null && (column.getColumnID() == 9 || column.getColumnName().equals("头条"))) {
            // Repeats the first-page request, which flows through onSuccess and replaces the list
            // and header.
            initNet();
            Loger.e("789", "重新刷新首页的头条页面===================================");
        }
    }

}
