/*
 * Shows one live topic as either a preview page with a reservation toggle or a player page, with
 * shared tabs, a comment box and a praise button below. getIntentData reads the topic ID, the live
 * and preview flags and the stored reservation state, and initView then builds the matching layout
 * from those fields. initNet creates a LivePresent and requests the topic; loadData picks the
 * stream address and fills the views on the UI thread. Comment results return through
 * changeComment or postCommmentFail. Reserved IDs are kept as one comma-joined string in shared
 * preferences, which clickYuyue and cancleYuyue rewrite.
 */
package vellavio.android.com.live.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.VcPlayerLog;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.kd.easybarrage.Barrage;
import com.kd.easybarrage.BarrageView;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.LiveDetailsAdapter;
import vellavio.android.com.live.base.LiveBaseActivity;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.bean.ClickCountBean;
import vellavio.android.com.live.bean.ClickZanReturnBean;
import vellavio.android.com.live.bean.CommentBean;
import vellavio.android.com.live.bean.LiveTopicBean;
import vellavio.android.com.live.player_aliba.AliyunScreenMode;
import vellavio.android.com.live.player_aliba.AliyunVodPlayerView;
import vellavio.android.com.live.player_aliba.constants.PlayParameter;
import vellavio.android.com.live.player_aliba.utils.ScreenUtils;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.player_aliba.view.control.ControlView;
import vellavio.android.com.live.present.LivePresent;

public class LiveDetailsActivity extends LiveBaseActivity implements LivePresent.LoadListener<LiveTopicBean>, IAliyunVodPlayer.OnPreparedListener, IAliyunVodPlayer.OnFirstFrameStartListener, IAliyunVodPlayer.OnErrorListener, IAliyunVodPlayer.OnCompletionListener, IAliyunVodPlayer.OnSeekCompleteListener, IAliyunVodPlayer.OnStoppedListener, IAliyunVodPlayer.OnChangeQualityListener, AliyunVodPlayerView.OnOrientationChangeListener, LivePresent.CommentRuturnListener, ControlView.OnShowMoreClickListener {

    /**
     * Only found on the player page; stays null on the preview page and is set back to null in
     * onDestroy, so every use checks it first.
     */
    private AliyunVodPlayerView mAliyunVodPlayerView;
    /**
     * Taken from the "is_live" extra; loadData uses it together with the topic status to choose
     * between the live and replay address.
     */
    private boolean isLive;
    /**
     * Defaults to 0 when the "LIVE_ID" extra is missing, and 0 makes initPublickView build no
     * fragments.
     */
    private int liveID;
    /**
     * Filled by loadData; an empty value hides the player instead of loading a source.
     */
    private String URL;
    private TabLayout mTabLayout;
    private ViewPager mViewpager;
    private String[] stringArray;
    private ArrayList<String> tablist;
    private ArrayList<String> tabIDlist;
    /**
     * Page order is fixed as room, chat, summary, because changeComment reads index 1 and onStart
     * selects index 2.
     */
    private ArrayList<Fragment> fragments;
    private LiveDetailsAdapter liveDetailsAdapter;
    private EditText mEditComment;
    /**
     * Current order flag; each sort click flips it and passes the new value to the room fragment.
     */
    public Boolean SORT_BOOBEAN = false;    //  排序---正序
    private ImageView mSortImage, mContentImageView, mClickZan, mZhezhao;
    private Button mButtonSend;
    private LiveRoomFragment liveRoomFragment;
    private ChatRoomFragment chatRoomFragment;
    private LiveSummaryFragment liveSummaryFragment;
    private LivePresent livePresent;
    private LinearLayout mLine;
    private HeartLayout mHeartLayout;
    private TextView mZanCount, mTimeText, mYuyueText;
    /**
     * Read from the "forecast_page" extra; it decides which layout initView builds and which
     * branch loadData fills.
     */
    public boolean isForeCastPage;
    private RelativeLayout mForecastContent;
    private BarrageView mDanMuView;
    private String title;
    /**
     * Mirrors whether liveID is stored in the reservation list; the preview button flips it on
     * each click.
     */
    private boolean isYuyue = false;
    private ImageView mBack;
    private TextView mTitle;
    private static final int ID = 14;

    @Override
    public void getIntentData() {
        // These extras are also written by initNotifycation, which reopens this screen in preview
        // mode for the same ID.
        isLive = getIntent().getBooleanExtra("is_live", false);
        liveID = getIntent().getIntExtra("LIVE_ID", 0);
        isForeCastPage = getIntent().getBooleanExtra("forecast_page", false);
        // The preference helper is pointed at the reservation file before each read or write, the
        // same as in clickYuyue and cancleYuyue.
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String preID = SharedPreferencesUtil.getString("live_yuyue_key", "");
        // The reserved flag tells whether liveID is one whole entry of the comma-joined ID list
        // that clickYuyue and cancleYuyue maintain.
        if (StringUtils.containsEntry(preID, liveID)) {
            isYuyue = true;
        } else {
            isYuyue = false;
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_livedetails;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        Boolean nightMode = Boolean.parseBoolean(ACache.get(DependsApplication.getInstance()).getAsString("nightmode_cache"));
        //  根据当前时候预告显示Xml视图控件
        if (isForeCastPage) {
            initForeCastView();
        } else {
            initLiveView();
        }
        //  初始化View控件
        initPublickView();
        //  初始化控件数据
        initViewData();

    }

    /**
     * 初始化预告View
     */
    private void initForeCastView() {
        mZhezhao = findViewById(R.id.iv_zhezhao);
        mContentImageView = findViewById(R.id.content_imageview);
        mForecastContent = findViewById(R.id.forecast_relative);
        mTimeText = findViewById(R.id.tv_time);
        mYuyueText = findViewById(R.id.tv_yuyue);
        // The button starts out with the label and background that match the stored reservation.
        if (isYuyue) {
            mYuyueText.setText(getResources().getString(R.string.isyuyue));
            mYuyueText.setBackgroundResource(R.drawable.bg_yuyue_1);
        } else {
            mYuyueText.setText(getResources().getString(R.string.yuyue));
            mYuyueText.setBackgroundResource(R.drawable.bg_yuyue);
        }
        mYuyueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads the flag before it is flipped at the end, so a reserved topic
                // is cancelled and an unreserved one is saved, and then the flag reflects the new
                // stored state.
                if (isYuyue) {
                    mYuyueText.setBackgroundResource(R.drawable.bg_yuyue);
                    mYuyueText.setText(getResources().getString(R.string.yuyue));
                    cancleYuyue(liveID);
                } else {
                    mYuyueText.setBackgroundResource(R.drawable.bg_yuyue_1);
                    mYuyueText.setText(getResources().getString(R.string.isyuyue));
                    clickYuyue(liveID);
                }
                isYuyue = !isYuyue;
            }
        });
        //  设置预告界面View可见状态
        mContentImageView.setVisibility(View.VISIBLE);
        mForecastContent.setVisibility(View.VISIBLE);
        mZhezhao.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化直播View
     */
    private void initLiveView() {
        mAliyunVodPlayerView = findViewById(R.id.aliplayerview);
        mDanMuView = findViewById(R.id.bv_danmu);
        //  初始化播放器视图模核心式
        initAliyunPlayerView();
    }

    /**
     * 初始化View控件
     */
    private void initPublickView() {
        mBack = findViewById(R.id.iv_back);
        mBack.setVisibility(View.VISIBLE);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTabLayout = findViewById(R.id.tab_view);
        mSortImage = findViewById(R.id.sort_image);
        mViewpager = findViewById(R.id.viewpager);
        mLine = findViewById(R.id.line);
        mEditComment = findViewById(R.id.edit_comment);
        mButtonSend = findViewById(R.id.button_send);
        mHeartLayout = findViewById(R.id.click_heartLayout);
        mClickZan = findViewById(R.id.click_zan);
        mZanCount = findViewById(R.id.tv_count);
        mZanCount.setText(String.valueOf(0));
        stringArray = getResources().getStringArray(R.array.live_fragment_info);
        tablist = new ArrayList<>();
        tabIDlist = new ArrayList<>();
        // Each array entry must hold a name and an ID separated by a comma, for example "Live,1"
        // gives tab "Live" and ID "1"; an entry without a comma makes split[1] throw.
        for (String s : stringArray) {
            String[] split = s.split(",");
            tablist.add(split[0]);
            tabIDlist.add(split[1]);
        }
        for (int i = 0; i < tablist.size(); i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tablist.get(i)));
        }
        //  初始化Fragment adapter
        fragments = new ArrayList<>();
        // The three fragments are added in room, chat, summary order, which later code relies on
        // by index; with liveID 0 the adapter gets an empty list.
        if (liveID != 0) {      //  liveID无效时不初始化Fragment
            liveRoomFragment = LiveRoomFragment.newInstance(liveID);
            chatRoomFragment = ChatRoomFragment.newInstance(liveID);
            liveSummaryFragment = LiveSummaryFragment.newInstance();

            fragments.add(liveRoomFragment);
            fragments.add(chatRoomFragment);
            fragments.add(liveSummaryFragment);
        }
        liveDetailsAdapter = new LiveDetailsAdapter(getSupportFragmentManager(), tablist, fragments);
        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is visible only while the box holds text, so clearing the box
                // after sending hides it again.
                if (TextUtils.isEmpty(s.toString())) {
                    mButtonSend.setVisibility(View.INVISIBLE);
                } else {
                    mButtonSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 初始化数据
     */
    @Override
    public void initNet() {
        //  初始化网络访问
        livePresent = new LivePresent(this);
        // The reply arrives through loadData on success or loadError on failure, and both switch
        // to the UI thread before they touch views.
        livePresent.getLiveTopic(liveID);
    }

    /**
     * 初始化View控件数据
     */
    private void initViewData() {
        //  排序
        mSortImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon is chosen from the old flag value: from false the reverse-order icon is
                // shown and the flag becomes true.
                if (SORT_BOOBEAN) {
                    mSortImage.setImageResource(R.drawable.icon_zhengxu);
                } else {
                    mSortImage.setImageResource(R.drawable.icon_daoxu);
                }
                SORT_BOOBEAN = !SORT_BOOBEAN;
                // The host posts fragment exists only for a non-zero LIVE_ID.
                if (liveRoomFragment != null) {
                    liveRoomFragment.sort(SORT_BOOBEAN);
                }
            }
        });
        mButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in account the tap is ignored silently; getAccountInfo reads
                // and parses the cache again on each call here.
                if (getAccountInfo() == null) {
                    return;
                }
                String content = mEditComment.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(LiveDetailsActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                } else {
                    CommentBean commentBean = new CommentBean();
                    commentBean.setContent(content);
                    commentBean.setLiveID(liveID);
                    commentBean.setUserID(getAccountInfo().getUid());
                    commentBean.setUserImg(getAccountInfo().getFaceUrl());
                    commentBean.setUserName(getAccountInfo().getNickName());
                    // This activity is the result listener, so the server reply comes back in
                    // changeComment or postCommmentFail; the box is cleared and the keyboard
                    // hidden before that reply.
                    livePresent.postLiveCommentData(commentBean, LiveDetailsActivity.this);
                    mEditComment.getText().clear();
                    hideSoftInputWindow();
                }
            }
        });
        mClickZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The heart animation runs at once on the tap, while the number shown is replaced
                // only by the total the server returns.
                mHeartLayout.addFavor();
                final ClickCountBean bean = new ClickCountBean();
                // Each tap reports one praise event for this topic.
                bean.setCount(1);
                bean.setEventType(LivePresent.EVENT_TYPE_PRAISE);
                bean.setId(liveID);
                livePresent.takeParkInOrClickZan(bean, new LivePresent.ClickZanReturnListener() {
                    @Override
                    public void clickZanSuccess(ClickZanReturnBean bean) {
                        final int praiseCount = bean.getPraiseCount();
                        // The callback can run off the main thread, so the server total is posted
                        // to the UI thread before the text is set.
                        runOnUiThread(() -> mZanCount.setText(String.valueOf(praiseCount)));
                    }

                    @Override
                    public void onEventstatisticsSuccess(ClickZanReturnBean bean) {

                    }

                    @Override
                    public void clickZanFail(String message) {
                        runOnUiThread(() -> ToastUtils.showShort(getContext(), message));
                    }
                });
                Log.e("123", "点赞======" + ("liveid=" + liveID));
            }
        });
        // The adapter is attached before the tabs are linked, so the tab layout can read its pages
        // and titles.
        mViewpager.setAdapter(liveDetailsAdapter);
        mTabLayout.setupWithViewPager(mViewpager);
        mTabLayout.setTabsFromPagerAdapter(liveDetailsAdapter);
    }

    @Override
    public void loadData(final LiveTopicBean liveTopicBean) {

        final String coverImg = liveTopicBean.getImageUrl();
        int liveStatus = liveTopicBean.getLiveStatus();
        title = liveTopicBean.getTitle();
        String content = liveTopicBean.getDescription();
        // The live address is used only when the screen was opened as live and the topic status is
        // 1; for example is_live true with status 2 plays the replay address instead.
        if (isLive && liveStatus == 1) {
            URL = liveTopicBean.getRtmpUrl();
        } else {
            URL = liveTopicBean.getM3u8ReplayUrl();
        }
        runOnUiThread(() -> {
            // When the screen was left before the topic arrived, onDestroy has released the player
            // and there is nothing left to show.
            if (isDestroyed()) {
                return;
            }
            if (!isForeCastPage) {
                // A missing address leaves the player hidden and shows the back arrow, which
                // otherwise stays hidden while the player is shown.
                if (TextUtils.isEmpty(URL)) {
                    mAliyunVodPlayerView.setVisibility(View.INVISIBLE);
                    mBack.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(LiveDetailsActivity.this, "地址为null,服务器错误");
                } else {
                    mBack.setVisibility(View.GONE);
                    mAliyunVodPlayerView.setVisibility(View.VISIBLE);
                    AliyunLocalSource.AliyunLocalSourceBuilder alb = new AliyunLocalSource.AliyunLocalSourceBuilder();
                    alb.setSource(URL);
                    AliyunLocalSource localSource = alb.build();
                    // The local source is built from the chosen address and handed to the player
                    // together with the cover image.
                    if (mAliyunVodPlayerView != null) {
                        mAliyunVodPlayerView.setLocalSource(localSource);
                        mAliyunVodPlayerView.setCoverUri(coverImg);
                    }
                }
            } else {
                // Preview pages show the formatted begin time and load the cover image, showing a
                // placeholder until it arrives.
                mTimeText.setText(DateUtils.IsTime(liveTopicBean.getBeginTime()));
                Glide.with(LiveDetailsActivity.this).load(coverImg).placeholder(R.drawable.image_bg_livefragment_placehold).into(mContentImageView);
            }

            // Both page types get the title and description in the summary tab and the server
            // praise count.
            liveSummaryFragment.setContent(title, content);
            mZanCount.setText(String.valueOf(liveTopicBean.getPraiseCount()));
        });
    }

    @Override
    public void loadMore(LiveTopicBean liveTopicBean) {

    }


    @Override
    public void loadError(final String message) {
        runOnUiThread(() -> ToastUtils.showShort(LiveDetailsActivity.this, message));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Preview pages open on the third tab, which holds the summary fragment.
        if (isForeCastPage) {
            mTabLayout.getTabAt(2).select();
            mViewpager.setCurrentItem(2);
        }
    }

    //  集成播放器
    private void initAliyunPlayerView() {
        mAliyunVodPlayerView.setKeepScreenOn(true);
        PlayParameter.PLAY_PARAM_URL = URL;
        String aliyunCacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // Caching is turned off, so the directory and the two numeric settings passed here are
        // unused while the first argument is false.
        mAliyunVodPlayerView.setPlayingCache(false, aliyunCacheDir, 60 * 60, 300L);
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Blue);
        mAliyunVodPlayerView.setCirclePlay(false);
        // No looping and no auto start; playback waits for the user or for onRestart.
        mAliyunVodPlayerView.setAutoPlay(false);
        //set the listener
        mAliyunVodPlayerView.setOnPreparedListener(this);
        mAliyunVodPlayerView.setOnFirstFrameStartListener(this);
        mAliyunVodPlayerView.setOnErrorListener(this);
        mAliyunVodPlayerView.setOnCompletionListener(this);
        mAliyunVodPlayerView.setOnSeekCompleteListener(this);
        mAliyunVodPlayerView.setOnStoppedListener(this);
        mAliyunVodPlayerView.setOnChangeQualityListener(this);
        mAliyunVodPlayerView.setOrientationChangeListener(this);
        mAliyunVodPlayerView.setOnShowMoreClickListener(this);
    }

    /**
     * 准备完成
     */
    @Override
    public void onPrepared() {

    }

    /**
     * 第一帧显示
     */
    @Override
    public void onFirstFrameStart() {

    }

    /**
     * 错误代理
     *
     * @param errorCode  错误码
     * @param errorEvent 错误码
     * @param errorMsg   错误信息
     */
    @Override
    public void onError(int errorCode, int errorEvent, String errorMsg) {

    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {

    }

    @Override
    public void onSeekComplete() {

    }

    /**
     * 停止回调
     */
    @Override
    public void onStopped() {

    }

    /**
     * 画质切换成功
     *
     * @param qualityIndex 画质
     */
    @Override
    public void onChangeQualitySuccess(String qualityIndex) {

    }

    /**
     * 切换到指定码率失败。
     *
     * @param code 错误code
     * @param msg  错误信息。
     */
    @Override
    public void onChangeQualityFail(int code, String msg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the preview page, which has no player.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen after it was stopped starts playback again.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The player is released and the field cleared so later callbacks, such as
        // onConfigurationChanged, find no player.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        // The barrage view exists only on the player page.
        if (mDanMuView != null) {
            mDanMuView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 全屏状态变化通知
     *
     * @param isLand           是否是全屏,true表示全屏,false表示窗口模式。
     * @param aliyunScreenMode 全屏模式
     */
    @Override
    public void orientationChange(boolean isLand, AliyunScreenMode aliyunScreenMode) {

    }


    /**
     * 显示更多按钮点击
     */
    @Override
    public void showMore() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //  预告页没有播放器
        if (mAliyunVodPlayerView == null) {
            return;
        }
        // Only a player that is currently shown is re-laid out on rotation.
        if (mAliyunVodPlayerView.getVisibility() != View.INVISIBLE && mAliyunVodPlayerView.getVisibility() != View.GONE) {
            updatePlayerViewMode();
        }

    }

    /**
     * 根据竖屏或横屏调整显示
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            //竖屏
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mLine.setVisibility(View.VISIBLE);
                mHeartLayout.setVisibility(View.VISIBLE);
                //显示状态栏
                {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                }
                //设置view的布局，宽高之类
                FrameLayout.LayoutParams aliVcVideoViewLayoutParams = (FrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(this) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape hides the comment bar and heart and lets the player fill the screen;
                // the full-screen window flags and immersive system UI are skipped on devices
                // matched by isStrangePhone.
                mHeartLayout.setVisibility(View.GONE);
                mLine.setVisibility(View.GONE);
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    mAliyunVodPlayerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                //设置view的布局，宽高
                FrameLayout.LayoutParams aliVcVideoViewLayoutParams = (FrameLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;

            }
        }
    }

    /**
     * Matches the device name, ignoring case, against a fixed list; two of the entries also
     * require a given manufacturer. The result is logged and returned.
     */
    protected boolean isStrangePhone() {
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE) || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE) || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }


    @Override
    public void changeComment(final CommentBean commentBean, final int noAudit) {
        runOnUiThread(() -> {
            // noAudit 1 shows the new comment in the chat list at once; any other value only shows
            // a success toast.
            if (noAudit == 1) {
                //  添加一条评论数据到评论列表
                ChatRoomFragment roomFragment = (ChatRoomFragment) fragments.get(1);
                roomFragment.updateAdapter(commentBean);
                //  跳转到评论界面
                mTabLayout.getTabAt(1).select();
                mViewpager.setCurrentItem(1);
            } else {
                ToastUtils.showShort(LiveDetailsActivity.this, getResources().getString(R.string.commit_success));
            }
        });
    }

    /**
     * 评论提交失败
     */
    @Override
    public void postCommmentFail(final String message) {
        runOnUiThread(() -> ToastUtils.showShort(LiveDetailsActivity.this, message));
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputWindow() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @Override
    public Account getAccountInfo() {
        // The login data is cached as a string; null or blank text means no user and yields null,
        // otherwise it is parsed into an Account.
        String userInfo = ACache.get(DependsApplication.getInstance()).getAsString("login");
        Loger.e("123", getLocalClassName() + "-getAccountInfo-" + userInfo);
        if (userInfo != null && !userInfo.trim().equals("")) {
            return Account.objectFromData(userInfo);
        }
        return null;
    }

    /**
     * 初始化通知
     */
    public void initNotifycation() {
        // Posts a notification that reopens this screen in preview mode for the current liveID.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(this, LiveDetailsActivity.class);
        intent.putExtra("is_live", false);     //  校验值-  是否直播
        intent.putExtra("forecast_page", true);
        intent.putExtra("LIVE_ID", liveID);     //  校验值-  直播ID
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent with the
        // same request code, so the latest liveID is the one opened.
        PendingIntent pendingIntent = PendingIntent.getActivity(DependsApplication.getInstance(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Notification.Builder mBuilder = new Notification.Builder(DependsApplication.getInstance())
                .setContentTitle("通知标题")//设置通知栏标题
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentText("您订阅的直播已经开始")
                .setAutoCancel(true)
                .setTicker("订阅消息")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_SOUND)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[0]);
        // Lock-screen visibility and the full-screen intent are set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
            mBuilder.setFullScreenIntent(pendingIntent, false);
        }
        Notification notification = mBuilder.build();
        // A fixed ID of 1 means each new notification replaces the previous one.
        notificationManager.notify(1, notification);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The player sees key presses first; when it returns false the activity returns false as
        // well and skips the default handling in super.
        if (mAliyunVodPlayerView != null && !mAliyunVodPlayerView.onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each chat message's content becomes one barrage item in list order; the barrage view exists
     * only on the player page.
     */
    public void addDanmu(List<ChatRoomMessagebean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            Barrage barrage = new Barrage(list.get(i).getContent());
            mDanMuView.addBarrage(barrage);
        }
    }

    /**
     * 打开弹幕
     */
    private void openDanmuView() {
        // Showing the barrage view also asks the chat fragment, when it exists, to supply barrage
        // items.
        mDanMuView.setVisibility(View.VISIBLE);
        if (chatRoomFragment != null) {
            chatRoomFragment.addDanMuItem();
        }
    }

    /**
     * 关闭弹幕
     */
    private void closeDanmuView() {
        // Hiding the view leaves the queued barrage items in place.
        mDanMuView.setVisibility(View.GONE);
    }

    /**
     * 取消预约
     *
     * @param liveID
     */
    public void cancleYuyue(int liveID) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String preID = SharedPreferencesUtil.getString("live_yuyue_key", "");
        // Whole entries are compared between the commas; if the ID is not one of them the stored
        // value is written back unchanged.
        if (StringUtils.containsEntry(preID, liveID)) {
            // Removal keeps the comma-joined form: removing 2 from "12,2,23" gives "12,23", and a
            // stored value of exactly this ID becomes the empty string, the same state as having
            // no reservations.
            preID = StringUtils.removeEntry(preID, liveID);
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", preID);
    }

    /**
     * 预约点击
     *
     * @param liveID
     */
    public void clickYuyue(int liveID) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String preID = SharedPreferencesUtil.getString("live_yuyue_key", "");
        if (TextUtils.isEmpty(preID)) {
            // With no stored value the list starts with just this ID, for example "12".
            preID = preID + liveID;
        } else {
            // An ID already present as a whole entry is not appended again.
            if (!StringUtils.containsEntry(preID, liveID)) {
                // New IDs are appended after a comma, for example "12" becomes "12,23".
                preID = preID + "," + liveID;
            }
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", preID);
    }

    /**
     * Gives the inner praise callback this activity as the context for its toast.
     */
    public Context getContext() {
        return this;
    }
}
