/*
 * Builds the home screen's bottom tab bar and one content fragment per column, then swaps which
 * fragment is visible when a tab is tapped. loadAllColumns fills the shared AppDateCommon column
 * list from the remote config's bottom channels, or from a local string array when no config is
 * present. initBottomTab then inflates one tab per column and calls initFragment, which adds every
 * fragment hidden. showfragment shows only the chosen fragment and sets the toolbar children
 * through setToolBarView. Fragments are cached in per-type maps keyed by column id, so a reload
 * reuses them. EventBus handlers react to version-update, push-click and reload events, and the
 * reload handler drops the home fragments and rebuilds the columns.
 */
package com.android.vellavio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.greenhouse.GreenHouseFragment;
import com.android.vellavio.helper.AppDateCommon;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.NewColumn;
import com.android.vellavio.home.bean.Address;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.listener.PushMessageClick;
import com.android.vellavio.home.view.HomeFragment;
import com.android.vellavio.user.UserCenterFragment;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.web.WebViewFragment;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.live.ui.LiveFragment;

/**
 * Passed into GreenHouseFragment.newInstance as its GetGreenHouseColumnsListener, so green-house
 * column results come back to getGreenHouseColumnsSuccess.
 */
@BindEventBus
public class HomeActivity extends BaseActivity implements GreenHouseFragment.GetGreenHouseColumnsListener {

    /**
     * 根据ID缓存的fragment
     */
    private HashMap<Integer, LiveFragment> LiveFragmentMap = new HashMap<>();
    /**
     * initFragment checks these maps before creating a fragment, and showfragment reads them by
     * the same column id, so showfragment depends on initFragment having run for the current
     * column list.
     */
    private HashMap<Integer, GreenHouseFragment> GreenHouseFragmentMap = new HashMap<>();
    private HashMap<Integer, WebViewFragment> WebViewFragmentMap = new HashMap<>();
    private HashMap<Integer, UserCenterFragment> UserCenterFragmentMap = new HashMap<>();
    private HashMap<Integer, HomeFragment> HomeFragmentMap = new HashMap<>();


    /**
     * Reassigned by each method that begins a transaction and committed within that same method,
     * so it carries nothing from one call to the next.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Written by each tab item's posted callback once layout has run, so it holds the height from
     * whichever callback ran last; it is 0 before any tab has been laid out.
     */
    public static int mNavigationHeight;//底部导航栏高度


    @BindView(R.id.image_back)
    ImageView mImageBack;
    @BindView(R.id.image_left)
    ImageView mImageA;
    @BindView(R.id.image_address)
    ImageView mImageAddress;
    @BindView(R.id.text_address)
    TextView mTextAddress;
    @BindView(R.id.layout_address)
    View mLayoutAddress;
    @BindView(R.id.layout_other)
    View mLayoutOther;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.linear_search)
    LinearLayout mLinearSearch;
    @BindView(R.id.image_date)
    ImageView mImageDate;
    @BindView(R.id.image_camera)
    ImageView mImageCamera;
    @BindView(R.id.image_ok)
    ImageView mImageOk;

    @BindView(R.id.navigation_bottom)
    LinearLayout mBottomNavigation;
    @BindView(R.id.frame_content)
    FrameLayout mContentView;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * is always more than 2000 ms later and shows the toast.
     */
    private long mExitTime;

    /**
     * Assigned the same list object as AppDateCommon's parentColumns rather than a copy, so
     * clearing that list in loadAllColumns also empties this one.
     */
    private ArrayList<NewColumn> parentColumns;
    private String mSelectedCityName;//选择的城市


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removing the support library's saved fragment state stops the framework from restoring
        // fragments after recreation. initFragment builds them again itself, and restored ones
        // would otherwise sit alongside the new ones in frame_content.
        if (outState != null) {
            outState.remove("android:support:fragments");//这里的bundle其实就是outstate
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removed before super.onCreate, which is where the saved fragment state would be read, so
        // no fragments are restored even from a bundle that still carries the key.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String initTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // loadAllColumns writes to mTextAddress and mBottomNavigation, so it must run only after
        // these bound fields are set.
        super.initView(savedInstanceState);
        //根据动态色更初始化控件颜色
        mTextAddress.setTextColor(AppColorUtils.getTitleTextColor());
        //加载全部栏目/选择默认栏目
        loadAllColumns();
    }

    /**
     * Rebuilds the shared column list from scratch and then rebuilds the tabs. It is public so it
     * can run again; reLoadHomeActivity calls it after dropping the home fragments.
     */
    public void loadAllColumns() {
        // Cached JSON for the chosen city. When present, it replaces the id of the first column
        // only.
        String selectedCityJson = ACache.get(this).getAsString("file_name_city_select");//获取选择的城市
        AppConfig configInfo = getConfigInfo();

        //按config是否为空加载栏目
        if (configInfo == null || configInfo.getConfig() == null || configInfo.getConfig().getBottomChannels() == null) {
            //默认栏目读取本地资源文件
            String[] columns = getResources().getStringArray(R.array.column_from_local_data);//从本地获取默认的frame的栏目信息,并进行解析
            // Clearing before filling makes a repeat call replace the columns instead of appending
            // to them.
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < columns.length; i++) {
                // Each local entry has the form "name,id,icon,style". For example, "a,5,b,home"
                // gives name a, id 5, imgUrl b and style home. An entry with fewer than four parts
                // throws ArrayIndexOutOfBoundsException. A non-numeric id throws
                // NumberFormatException unless the city branch replaces it.
                String[] column = columns[i].split(",");
                NewColumn newColumn = new NewColumn();
                newColumn.columnName = column[0];//栏目名称
                // Only index 0 can become the city column: its id is the city's cid instead of the
                // array's id, and the city name is shown in the address text.
                if (!TextUtils.isEmpty(selectedCityJson) && i == 0) {//存在城市栏目
                    Address.CitysBean citysBean = new Gson().fromJson(selectedCityJson, Address.CitysBean.class);
                    newColumn.columnID = citysBean.getCid();//栏目id
                    mSelectedCityName = citysBean.getName();
                    mTextAddress.setText(mSelectedCityName);
                } else {
                    newColumn.columnID = Integer.parseInt(column[1]);//栏目id
                }
                newColumn.imgUrl = column[2];//栏目图标url
                newColumn.columnStyle = column[3];//栏目类型
                AppDateCommon.getInstance().parentColumns.add(newColumn);
            }
        } else {
            //走config逻辑
            List<AppConfig.ConfigBean.BottomChannelsBean> bottomChannels = configInfo.getConfig().getBottomChannels();//获取底部栏目配置信息
            AppDateCommon.getInstance().parentColumns.clear();
            for (int i = 0; i < bottomChannels.size(); i++) {
                AppConfig.ConfigBean.BottomChannelsBean bottomChannelsBean = bottomChannels.get(i);
                String icon1 = bottomChannelsBean.getIcon1();
                String icon2 = bottomChannelsBean.getIcon2();
                String id = bottomChannelsBean.getKey();
                String columnName = bottomChannelsBean.getName();
                String columnStyle = bottomChannelsBean.getType();

                NewColumn newColumn = new NewColumn();
                // An empty key sets neither linkUrl nor columnID, so such a column keeps
                // NewColumn's default id.
                if (!TextUtils.isEmpty(id)) {
                    // A key containing an http or https URL marks a link column. The URL is stored
                    // as linkUrl, which initFragment later hands to a web fragment.
                    if (id.contains("http://") || id.contains("https://")) {
                        newColumn.linkUrl = id;
                        // A link column has no id of its own; a negative one from its place keeps
                        // each link column's fragment apart.
                        newColumn.columnID = -(i + 1);
                    } else {
                        // As in the local branch, a cached city overrides the id of the first
                        // column only, and only when that column's key is not a URL.
                        if (!TextUtils.isEmpty(selectedCityJson) && i == 0) {//存在城市栏目
                            Address.CitysBean citysBean = new Gson().fromJson(selectedCityJson, Address.CitysBean.class);
                            newColumn.columnID = citysBean.getCid();//栏目id
                            mSelectedCityName = citysBean.getName();
                            mTextAddress.setText(mSelectedCityName);
                        } else {
                            // A non-numeric key that is not a URL throws NumberFormatException
                            // here.
                            newColumn.columnID = Integer.parseInt(id);//栏目id
                        }
                    }
                }

                newColumn.columnName = columnName;
                // The config's icon1 is stored in icon2, and its icon2 in icon1. The tab code
                // loads icon2 for the selected tab and icon1 for the others, so the config's icon1
                // is what a selected tab displays.
                newColumn.icon2 = icon1;//栏目图标url
                newColumn.icon1 = icon2;//栏目图标url
                newColumn.columnStyle = columnStyle;//栏目类型
                AppDateCommon.getInstance().parentColumns.add(newColumn);
            }
        }
        //初始化底部tab栏
        initBottomTab(AppDateCommon.getInstance().parentColumns);
    }


    /**
     * Clears the old tabs, makes sure the fragments exist, then inflates one tab per column with
     * index 0 selected and shown. Each item's tag holds its index as a string, and the click
     * handler parses it back to find its column.
     */
    private void initBottomTab(final ArrayList<NewColumn> parentColumns) {
        this.parentColumns = AppDateCommon.getInstance().parentColumns;
        //底部按钮设置
        int childCount = mBottomNavigation.getChildCount();
        // Removing the old tabs stops a reload from doubling the row. It also keeps child i of
        // mBottomNavigation matching column i, which setSelectBottomNavigation relies on.
        if (childCount != 0) mBottomNavigation.removeAllViews();
        // The fragments must be in the maps before showfragment(0) below looks them up.
        initFragment(parentColumns);
        for (int i = 0; i < parentColumns.size(); i++) {
            final NewColumn column = parentColumns.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.home_navigation_bottom_item, mBottomNavigation, false);
            final LinearLayout itemView = view.findViewById(R.id.ll_navigation_bottom_item_news);
            itemView.setTag(i + "");
            ImageView imageView = itemView.findViewById(R.id.img_navigation_bottom_item_icon);
            TextView title = itemView.findViewById(R.id.tv_navigation_bottom_item_title);

            // With no config, drawables are found by name. For example, i = 1 gives index 2, so
            // the tab uses ic_home_2 and ic_home_2_select. getIdentifier returns 0 when no
            // drawable has that name. Both ids are saved on the column so a later reselection can
            // reuse them.
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null || getConfigInfo().getConfig().getBottomChannels() == null) {
                //无配置时走本地图标
                int index = i + 1;
                //栏目图标选中或不选中的图资源
                String iconName = "ic_home_" + index;
                String selectedIconName = "ic_home_" + index + "_select";
                int resource1 = getResources().getIdentifier(iconName, "drawable", getPackageName());
                int resource2 = getResources().getIdentifier(selectedIconName, "drawable", getPackageName());
                imageView.setImageResource(i == 0 ? resource2 : resource1);
                column.localIcon1 = resource1;
                column.localIcon2 = resource2;
            } else {
                if (i == 0) {
                    Glide.with(this).load(column.icon2).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } else {
                    Glide.with(this).load(column.icon1).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
            }

            // The first tab starts in the selected state, with the theme color, and every other
            // tab starts gray.
            title.setTextColor(i == 0 ? AppColorUtils.getThemeColor() : getResources().getColor(R.color.gray));
            if (i == 0) {
                // This runs at i = 0, when parentColumns already holds every column, so
                // showfragment hides the other columns' fragments even though their tabs are not
                // inflated yet.
                showfragment(i);
            }
            title.setText(column.columnName);

            // Shows the tapped column's fragment, then repaints every tab so only the tapped one
            // looks selected.
            itemView.setOnClickListener(v -> {
                int position = Integer.parseInt(itemView.getTag().toString());
                showfragment(position);
                setSelectBottomNavigation(parentColumns, position);
            });
            mBottomNavigation.addView(view);
            //记录底部导航栏高度
            itemView.post(() -> mNavigationHeight = itemView.getHeight());
        }
    }

    /**
     * 设置被选中的导航栏
     *
     * @param parentColumns
     * @param position
     */
    private void setSelectBottomNavigation(ArrayList<NewColumn> parentColumns, int position) {
        // Repaints every tab: the tab at position gets the selected icon and the theme color, and
        // the rest get the unselected icon and gray. It uses child i of mBottomNavigation as
        // column i's tab.
        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn column = parentColumns.get(i);
            ImageView imageView = mBottomNavigation.getChildAt(i).findViewById(R.id.img_navigation_bottom_item_icon);
            TextView title = mBottomNavigation.getChildAt(i).findViewById(R.id.tv_navigation_bottom_item_title);
            if (getConfigInfo() == null || getConfigInfo().getConfig() == null || getConfigInfo().getConfig().getBottomChannels() == null) {
                //无配置时走本地图标
                imageView.setImageResource(i == position ? column.localIcon2 : column.localIcon1);
            } else {
                if (i == position) {
                    //选中
                    Glide.with(this).load(column.icon2).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                } else {
                    //未选中
                    Glide.with(this).load(column.icon1).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
                }
            }

            title.setTextColor(i == position ? AppColorUtils.getThemeColor() : getResources().getColor(R.color.gray));
        }
    }


    /**
     * 初始化fragment的内容
     */
    private void initFragment(ArrayList<NewColumn> newColumns) {
        // In a single transaction, adds a hidden fragment for each column that has no cached
        // fragment, and hides the cached ones again. Each new fragment gets the column id under
        // "intent_cid" and is tagged with the column name. A style outside the five cases gets no
        // fragment, and a null style makes the string switch throw NullPointerException.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < newColumns.size(); i++) {
            NewColumn newColumn = newColumns.get(i);
            String columnStyle = newColumn.columnStyle;//栏目类型
            String columnName = newColumn.columnName;//栏目名称
            String linkUrl = newColumn.linkUrl;//栏目url
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", newColumn.columnID);//栏目id
            switch (columnStyle) {
                // "home" and "news" share HomeFragmentMap, so two such columns with the same id
                // share one fragment.
                case "home":
                case "news":
                    //用户点击的栏目是首页栏目
                    HomeFragment homeFragment = HomeFragmentMap.get(newColumn.columnID);
                    if (homeFragment == null) {
                        homeFragment = HomeFragment.newInstance(bundle);
                        HomeFragmentMap.put(newColumn.columnID, homeFragment);
                        fragmentTransaction.add(R.id.frame_content, homeFragment, columnName);
                    }
                    fragmentTransaction.hide(homeFragment);
                    break;
                case "live":
                    LiveFragment liveFragment = LiveFragmentMap.get(newColumn.columnID);
                    if (liveFragment == null) {
                        liveFragment = (LiveFragment) getInstance("vellavio.android.com.live.ui.LiveFragment");
                        // Unlike the other types, the live fragment receives the bundle through
                        // setArguments after it is created.
                        liveFragment.setArguments(bundle);
                        LiveFragmentMap.put(newColumn.columnID, liveFragment);
                        fragmentTransaction.add(R.id.frame_content, liveFragment, columnName);
                    }
                    fragmentTransaction.hide(liveFragment);
                    break;
                case "绿吧":
                    GreenHouseFragment greenHouseFragment = GreenHouseFragmentMap.get(newColumn.columnID);
                    if (greenHouseFragment == null) {
                        // Passing this wires the activity in as the listener for the green-house
                        // column results.
                        greenHouseFragment = GreenHouseFragment.newInstance(bundle, this);
                        GreenHouseFragmentMap.put(newColumn.columnID, greenHouseFragment);
                        fragmentTransaction.add(R.id.frame_content, greenHouseFragment, columnName);
                    }
                    fragmentTransaction.hide(greenHouseFragment);
                    break;
                case "user":
                    UserCenterFragment userCenterFragment = UserCenterFragmentMap.get(newColumn.columnID);
                    if (userCenterFragment == null) {
                        userCenterFragment = UserCenterFragment.newInstance(bundle);
                        UserCenterFragmentMap.put(newColumn.columnID, userCenterFragment);
                        fragmentTransaction.add(R.id.frame_content, userCenterFragment, columnName);
                    }
                    fragmentTransaction.hide(userCenterFragment);
                    break;
                case "web":
                    WebViewFragment webViewFragment = WebViewFragmentMap.get(newColumn.columnID);
                    if (webViewFragment == null) {
                        // Without a link URL the fragment opens BuildConfig.epaper_address; a link
                        // column opens its own URL. The URL is set only when the fragment is
                        // created, so a cached fragment keeps its first URL across reloads.
                        if (TextUtils.isEmpty(linkUrl))
                            bundle.putString("intent_url", BuildConfig.epaper_address);
                        else bundle.putString("intent_url", linkUrl);
                        webViewFragment = WebViewFragment.newInstance(bundle);
                        WebViewFragmentMap.put(newColumn.columnID, webViewFragment);
                        fragmentTransaction.add(R.id.frame_content, webViewFragment, columnName);
                    }
                    fragmentTransaction.hide(webViewFragment);
                    break;
            }
        }
        // commitAllowingStateLoss also works after the state has been saved, where commit would
        // throw IllegalStateException, but the fragment change can then be lost on recreation.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 展示 fragment
     *
     * @param position
     */
    private void showfragment(int position) {
        // Shows the fragment of the column at position, hides every other one in the same
        // transaction, and sets the toolbar for the shown column's style. Home and news columns
        // show the app name in bold as the title, while the other styles show the column name. The
        // user style hides the toolbar.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < parentColumns.size(); i++) {
            NewColumn newColumn = parentColumns.get(i);
            String columnStyle = newColumn.columnStyle;//栏目类型
            switch (columnStyle) {
                case "home":
                case "news":
                    HomeFragment homeFragment = HomeFragmentMap.get(newColumn.columnID);
                    if (i == position) {
                        fragmentTransaction.show(homeFragment);
                        setToolBarVisible(true);
                        setToolBarView("home");
                        mTitleText.setText(getString(R.string.app_name));
                        mTitleText.getPaint().setFakeBoldText(true);//粗体显示
                    } else {
                        fragmentTransaction.hide(homeFragment);
                    }
                    break;
                case "live":
                    LiveFragment liveFragment = LiveFragmentMap.get(newColumn.columnID);
                    if (i == position) {
                        setToolBarVisible(true);
                        setToolBarView("live");
                        mTitleText.setText(newColumn.columnName);
                        fragmentTransaction.show(liveFragment);
                    } else {
                        fragmentTransaction.hide(liveFragment);
                    }
                    break;
                case "绿吧":
                    GreenHouseFragment greenHouseFragment = GreenHouseFragmentMap.get(newColumn.columnID);
                    if (i == position) {
                        setToolBarVisible(true);
                        setToolBarView("绿吧");
                        mTitleText.setText(newColumn.columnName);
                        fragmentTransaction.show(greenHouseFragment);
                    } else {
                        fragmentTransaction.hide(greenHouseFragment);
                    }
                    break;
                case "user":
                    UserCenterFragment userCenterFragment = UserCenterFragmentMap.get(newColumn.columnID);
                    if (i == position) {
                        fragmentTransaction.show(userCenterFragment);
                        setToolBarVisible(false);
                        setToolBarView("user");
                        mTitleText.setText(newColumn.columnName);
                    } else {
                        fragmentTransaction.hide(userCenterFragment);
                    }
                    break;
                case "web":
                    WebViewFragment webViewFragment = WebViewFragmentMap.get(newColumn.columnID);
                    if (i == position) {
                        setToolBarVisible(true);
                        setToolBarView("web");
                        mTitleText.setText(newColumn.columnName);
                        fragmentTransaction.show(webViewFragment);
                    } else {
                        fragmentTransaction.hide(webViewFragment);
                    }
                    break;
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 根据不同的类型显示toolBars的子控件
     *
     * @param type
     */
    private void setToolBarView(String type) {
        // Hides every toolbar child first, then turns on only the ones this type needs, so "user"
        // and unknown types end up with all children hidden.
        setToolBarAllChildViewGone();
        switch (type) {
            case "home":
            case "news":
                mTitleText.setVisibility(View.VISIBLE);
                mLayoutOther.setVisibility(View.VISIBLE);
                mLayoutAddress.setVisibility(View.VISIBLE);
                mLinearSearch.setVisibility(View.VISIBLE);
                break;
            case "绿吧":
                mTitleText.setVisibility(View.VISIBLE);
                mImageCamera.setVisibility(View.VISIBLE);
                break;
            case "user":
                break;
            case "web":
                mTitleText.setVisibility(View.VISIBLE);
                mImageDate.setVisibility(View.VISIBLE);
                break;
            case "live":
                mTitleText.setVisibility(View.VISIBLE);
                break;
            default:

                break;
        }
    }

    /**
     * 点击两次返回,退出应用
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // For example, a press at time t shows the toast. A press at t + 1500 ms then finishes
            // the activity, while a press at t + 2500 ms shows the toast again and resets the
            // time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getGreenHouseColumnsSuccess(List<ColumnsBean> columns) {
        //获取到的绿吧栏目数据交给setGreenHouseData处理
        setGreenHouseData(columns);
    }

    /**
     * 接收到版本升级通知
     *
     * @param checkUpdateVersion
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateVersion(MessageEvent.CheckUpdateVersion checkUpdateVersion) {
        Log.d("123", "首页接受到版本升级提醒,弹出更新提示");
        // The sticky subscription delivers an event posted before this activity registered.
        // Removing the stored copy stops it from being delivered again on a later registration.
        MessageEvent.CheckUpdateVersion stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.CheckUpdateVersion.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        checkVersion();
    }

    /**
     * 点击推送->打开新闻详情
     *
     * @param article
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void clickPushMessageOpenNewsDetails(MessageEvent.PushMessageOpenNews article) {
        Log.d("123", "点击推送,打开新闻详情页面");
        // Removed for the same reason, so the same push does not open its article twice.
        MessageEvent.PushMessageOpenNews stickyEvent = EventBus.getDefault().getStickyEvent(MessageEvent.PushMessageOpenNews.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        Article articleInfo = article.getArticle();
        // Hands the pushed article to PushMessageClick, which routes to the page that shows it.
        new PushMessageClick().clickRoute(this, articleInfo);
    }

    /**
     * 收到重新加载的消息后,移除首页并重新加载栏目数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadHomeActivity(MessageEvent.ReloadHomeActivity reloadHomeActivity) {
        Loger.e("123", "收到更新homeActivity的消息--------------");
        // Every home fragment is removed, whichever column it belongs to.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (HomeFragment homeFragment : HomeFragmentMap.values()) {
            fragmentTransaction.remove(homeFragment);//移除首页
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Once the map is cleared, the next initFragment creates fresh home fragments. Fragments
        // of the other types stay cached and are only hidden again.
        HomeFragmentMap.clear();
        loadAllColumns();//重新请求栏目
    }

}
