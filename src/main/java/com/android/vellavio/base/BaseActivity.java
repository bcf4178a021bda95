/*
 * Abstract base for the app's activities that runs a fixed setup sequence in onCreate and gives
 * subclasses hooks for intent data, layout, presenter, views and network, plus toolbar and refresh
 * choices. When the layout includes the shared toolbar, the overridden setContentView binds its
 * views, hides every optional item and wires the search, calendar, publish and address actions. It
 * reads account and app configuration from the disk cache, dims the window in night mode and
 * manages SmartRefreshLayout refresh and paging. It also drives the update flow: a version dialog
 * binds a download service, receives progress through UpdateVersionProgress, and the stored APK is
 * installed on a later activity result.
 */
package com.android.vellavio.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.inter.UpdateVersionProgress;
import com.android.vellavio.home.services.DownServiceConnection;
import com.android.vellavio.home.services.UpdateService;
import com.android.vellavio.home.utils.InstallApkUtils;
import com.android.vellavio.utils.ActivityCollector;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.DialogHelper;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.view.SplashActivity;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.MD5Util;

/**
 * BaseActivity工具栏目较多，可以设置,应该由具体的业务按需选择性使用
 * 子类复写showToolBar()决定是否显示工具栏
 */
public abstract class BaseActivity extends AppCompatActivity implements UpdateVersionProgress {

    protected TextView mTitleText;//标题
    protected ImageView mImageBack; //返回键
    private RelativeLayout mLayoutContent; //toolbar容器
    private SmartRefreshLayout refreshlayoutView;//SmartRefreshLayout
    public ImageView mImageMore;
    public ImageView mImageVoice;
    public ImageView mImageOk;
    /**
     * Filled by getAccountInfo: the logged-in uid, or 0 when no login is cached.
     */
    protected int mUid;
    /**
     * MD5 signature computed in getAccountInfo; empty when no login is cached.
     */
    protected String mUserdesign;
    private ImageView mImageDate,mImageA,mImageCamera;
    private Unbinder unbindButterKnife;
    private Toolbar mToolBar;
    /**
     * Field shared by the update dialog and the install dialog; the update dialog is built once
     * and reused while this stays non-null.
     */
    private Dialog dialog;
    private MaterialProgressBar mProgressBar;
    /**
     * Set by installAPK and used in onActivityResult once install permission is confirmed.
     */
    private File mAPKfile;
    /**
     * Columns handed to the publish screen; the camera button does nothing while this is null or
     * empty.
     */
    private List<ColumnsBean> mColumns;
    private View mLayoutAddress;
    private LinearLayout mLinearSearch;
    /**
     * 可以所有的设置都放在里面，子类方便使用
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //统计应用启动数据

        PushAgent.getInstance(this).onAppStart();

        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= 23 && (!(this instanceof SplashActivity))){
            // Only on API 23 and up, and never on the splash screen; a light bar colour also
            // switches the status bar icons to dark so they stay visible.
            getWindow().setStatusBarColor(AppColorUtils.getTitleBarBgColor());
            if (AppColorUtils.colorIsLight())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        //是否开启整体灰色模式
       if(getConfigInfo() != null && getConfigInfo().getConfig().getHome().getForceGrayAndroid()==1 && this
               instanceof HomeActivity) {
           // Zero saturation turns every colour grey, and using it as the paint of a hardware
           // layer on the decor view greys the whole window. This is done only for HomeActivity
           // when the cached config has forceGrayAndroid set to 1.
           Paint paint=new Paint();
           ColorMatrix cm=new ColorMatrix();
           cm.setSaturation(0);
           paint.setColorFilter(new ColorMatrixColorFilter(cm));
           getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE,paint);
        }

        //eventbus
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Only activities annotated with BindEventBus register, and onDestroy unregisters
            // under the same check so register and unregister stay paired.
            EventBus.getDefault().register(this);
        }

        //亮度
        setBrightness();
        // Order matters: initData gets the intent before any layout exists, setContentView wires
        // the toolbar, and ButterKnife binds only after views are inflated. After that the
        // presenter, view and network hooks run in that order.
        initData(getIntent());
        setContentView(getLayout());
        initBind();
        initMVP();
        initView(savedInstanceState);
        initNet();
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Clears the toolbar's start and end insets so custom content reaches both edges.
        toolbar.setContentInsetsRelative(0,0);
    }

    /**
     * 布局ID
     * @return 布局ID
     */
    protected abstract int getLayout();

    protected void initData(Intent intent) {

    }

    protected void initMVP() {
    }


    public void setRefreshAndLoadMoreListener(SmartRefreshLayout refreshListener){
        // over and setLoadMoreEnable act on this stored layout; storing null turns both into
        // no-ops.
        refreshlayoutView=refreshListener;
        if (refreshlayoutView!=null){
            // Paging starts disabled and is switched on by setLoadMoreEnable once a full page
            // arrives.
            refreshlayoutView.setEnableLoadMore(false);
            refreshlayoutView.setOnRefreshListener((layout)->refreshListenner(refreshlayoutView));
            refreshlayoutView.setOnLoadMoreListener((layout)->loadMoreListener(refreshlayoutView));
        }
    }
    //刷新
    protected void refreshListenner(SmartRefreshLayout refreshlayout){

    }
    //加载
    protected void loadMoreListener(SmartRefreshLayout refreshlayout){

    }



    protected void initNet() {
    }

    /**
     * 界面初始化
     * @param savedInstanceState
     */
    protected void initView(Bundle savedInstanceState) {
    }

    /**
     * 显示进度对话框
     * @param msg
     */
    protected final void showProgressDialog(String msg) {
        if(TextUtils.isEmpty(msg)){
            ProgressUtils.showProgressDialog(this, "正在加载...");
        }else {
            ProgressUtils.showProgressDialog(this, msg);
        }
    }

    /**
     * 取消显示进度
     */
    protected final void cancelProgressDialog() {
        ProgressUtils.dismissProgressDialog();
    }

    /**
     * 设置titleBar的文字
     * @return
     */
    protected String initTitle() {
        return "";
    }

    protected int setTitleColor() {
        return -1;
    }

    /**
     * 设置是否显示toolbar
     * @return
     */
    protected abstract boolean showToolBar();

    protected void setToolBarVisible(boolean visible){
        // Needs a layout with the shared toolbar, since mToolBar is only assigned in
        // setContentView.
        if (visible)
            mToolBar.setVisibility(View.VISIBLE);
        else
            mToolBar.setVisibility(View.GONE);
    }

    protected void setToolBarAllChildViewGone(){
        // The layout_other container itself stays visible and only its children are hidden, so
        // subclasses can reveal single items inside it; every other child is hidden entirely.
        for (int i = 0; i < mLayoutContent.getChildCount(); i++) {
            View childView = mLayoutContent.getChildAt(i);
            if (childView.getId() == R.id.layout_other){
                if (childView instanceof ViewGroup){
                    ViewGroup child = (ViewGroup) childView;
                    for (int j = 0; j < child.getChildCount(); j++) {
                        child.getChildAt(j).setVisibility(View.GONE);
                    }
                }
            }else {
                childView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * ButterKnife
     */
    protected void initBind() {
        // The returned Unbinder is released in onDestroy, so an override that skips this call
        // leaves it unset there.
        unbindButterKnife = ButterKnife.bind(this);
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        View toolBarView = findViewById(R.id.layout_toolbar);
        // Toolbar setup runs only when the inflated layout contains layout_toolbar; otherwise
        // every toolbar field stays null.
        if (toolBarView != null) {
            mToolBar=toolBarView.findViewById(R.id.toolbar_view);
            setSupportActionBar(mToolBar);
            mLayoutContent = mToolBar.findViewById(R.id.layout_relative);
            mTitleText=mToolBar.findViewById(R.id.title_text);
            mImageBack=mToolBar.findViewById(R.id.image_back);
            mImageA = mToolBar.findViewById(R.id.image_left);
            mLinearSearch = mToolBar.findViewById(R.id.linear_search);
            mImageDate = mToolBar.findViewById(R.id.image_date);
            mImageCamera = mToolBar.findViewById(R.id.image_camera);
            mImageOk = mToolBar.findViewById(R.id.image_ok);
            mImageMore=mToolBar.findViewById(R.id.image_more);
            mImageVoice=mToolBar.findViewById(R.id.image_voice);
            mLayoutAddress = mToolBar.findViewById(R.id.layout_address);
            mImageBack.setOnClickListener((View v)->{
                    finish();
                });

                // Everything is hidden first, then the title is shown again and the back button
                // follows showBackIcon, so other items appear only when a subclass makes them
                // visible.
                mTitleText.setText(initTitle());
                setToolBarAllChildViewGone();
                //默认标题可以显示
                mTitleText.setVisibility(View.VISIBLE);
                //是否显示返回按钮
                mImageBack.setVisibility(showBackIcon() ? View.VISIBLE : View.GONE);

                //修改背景色
                mToolBar.setTitleTextColor(AppColorUtils.getTitleTextColor());
                // Same colour source as the status bar set in onCreate, so toolbar and status bar
                // match.
                mToolBar.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
                mTitleText.setTextColor(AppColorUtils.getTitleTextColor());

                //是否显示toolbar
                if(showToolBar()){
                    // Hides the whole included layout_toolbar view, while the views inside it are
                    // still bound and wired below.
                    toolBarView.setVisibility(View.VISIBLE);
                }else {
                    toolBarView.setVisibility(View.GONE);
                }
                mLinearSearch.setOnClickListener(v -> {
                    ActivityUtils.routeSearchActivity(BaseActivity.this);
                });
                mImageDate.setOnClickListener(v -> {
                    // Opens the calendar page by appending /calendar.html to the share base URL
                    // held by the application.
                    ActivityUtils.routeLinkWebviewActivity(BaseActivity.this,ReadApplication.getInstance().getShareBaseUrl()+"/calendar.html");
                });
                mImageCamera.setOnClickListener(v -> {
                    // Logged-out users go to login first; logged-in users reach publish only after
                    // setGreenHouseData has supplied at least one column.
                    if (getAccountInfo() == null){
                        ActivityUtils.routeLoginActivity(BaseActivity.this);
                        return;
                    }
                    if (mColumns == null || mColumns.size() <= 0){
                        return;
                    }
                    ActivityUtils.routePublishActivity(BaseActivity.this,mColumns);
                });
                mLayoutAddress.setOnClickListener(v -> {
                    ActivityUtils.routeAddressSelectColumn(BaseActivity.this);
                });
        }
    }


    /**
     * 是否显示返回按钮
     * @return
     */
    protected boolean showBackIcon(){
        // HomeActivity is the only type that hides the back button by default.
        return !(this instanceof HomeActivity);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so this activity consumes all option selections; only the
        // home item finishes it.
        return true;
    }

    protected void startActivity(Class<?> cls, @Nullable Bundle bundle){
        Intent intent = new Intent(this, cls);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still showing so it does not outlive the activity.
        cancelProgressDialog();
        unbindButterKnife.unbind();
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityCollector.removeActivity(this);
    }

    //刷新，加载完成
    public void over(){
        if (refreshlayoutView!=null) {
            // Checks each state separately and finishes only the one in progress, so calling this
            // when idle does nothing.
            if (refreshlayoutView.getState() == RefreshState.Refreshing) {
                refreshlayoutView.finishRefresh();
            }
            if (refreshlayoutView.getState() == RefreshState.Loading) {
                refreshlayoutView.finishLoadMore();
            }
        }
    }


    protected void setLoadMoreEnable(List list){
        if (refreshlayoutView==null)
            return;
        // Examples: 0 items disable paging, 20 or 40 items enable it, and 45 items disable it, so
        // only whole pages of 20 keep paging on.
        if(list.size()==0){
            refreshlayoutView.setEnableLoadMore(false);
        }else {
            //满一页(20条的整数倍)时才允许加载更多
            if (list.size() == 20 || list.size()%20 == 0){
                refreshlayoutView.setEnableLoadMore(true);
            }else{
                refreshlayoutView.setEnableLoadMore(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setBrightness();
    }

    protected void getPermission() {
        // Asks for phone-state access and shows a short toast with the user's answer on the main
        // thread.
        new RxPermissions(this).request("android.permission.READ_PHONE_STATE")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this, "拒绝", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "允许", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 获取内容fragment
     * @param fragmentClassName
     * @return
     */
    public Fragment getInstance(String fragmentClassName) {
        try {
            // Needs the class name of a Fragment with a public no-argument constructor; any
            // reflection or cast failure is printed and null is returned.
            return (Fragment) Class.forName(fragmentClassName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public Account getAccountInfo(){

        Account account=null;
        // Each call re-reads the login cache and, as a side effect, refreshes mUid and mUserdesign
        // for subclasses.
        String info = ACache.get(DependsApplication.getInstance()).getAsString("login");
        if (!TextUtils.isEmpty(info)){
            account=Account.objectFromData(info);
            if (account!=null){
                mUid=account.getUid();
                // The signature is the MD5 of the uid's decimal text with a fixed suffix appended.
                mUserdesign=MD5Util.md5(mUid+"YOUR_USER_SIGN_SALT");
            }
        }else {
            // Reset only when the cache is empty; if cached text parses to null, the previous uid
            // and signature stay.
            mUid=0;
            mUserdesign="";
        }
        return account;
    }

    /**
     * 获取全局配置
     * @return
     */
    public AppConfig getConfigInfo(){

        AppConfig appConfig=null;
        // Parsed from the cache on every call with no in-memory copy, so code that calls this
        // several times parses it several times.
        String cacheConfig=ACache.get(this).getAsString("cache_config");
        if (!TextUtils.isEmpty(cacheConfig)){
            appConfig = new Gson().fromJson(cacheConfig,AppConfig.class);
        }
        return appConfig;
    }

    public void clearAccountInfo(){
        // The fields are cleared whatever the result, but the logout events and finish happen only
        // when the cache entry was actually removed.
        boolean suc = ACache.get(DependsApplication.getInstance()).remove("login");
        mUid=0;
        mUserdesign="";
        if (suc){
            //退出要加载一次通知
            EventBus.getDefault().post(new MessageEvent.ExitLogin());
            EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
            finish();
        }
    }

    public void setGreenHouseData(List<ColumnsBean> data){
        this.mColumns = data;
    }

    private void setBrightness() {
        String cacheStr = ACache.get(this).getAsString("nightmode_cache");
        // parseBoolean is true only for the text true in any letter case, so a missing entry means
        // full brightness.
        boolean isNightMode = Boolean.parseBoolean(cacheStr);
        if (isNightMode) {
            // Night mode halves the window alpha; running this in onResume as well applies a mode
            // change made on another screen.
            BrightnessUtils.setBackgroundAlpha(this, 0.5f);
        } else {
            BrightnessUtils.setBackgroundAlpha(this, 1.0f);
        }
    }
    /**
     * 检查版本信息
     */
    public void checkVersion() {
        // With cached config present the update dialog is shown; without it the user is told the
        // app is current.
        if(getConfigInfo()!=null){
                showUpdateVersionDialog();
        }else {
            ToastUtils.showShort(this,"已经是最新版本了!!!");
        }
    }

    public void startDownLoadService(UpdateVersionProgress versionProgress) {
        // Assumes cached config exists, as it does when reached through checkVersion; the URL
        // travels to UpdateService as the url extra.
        String androidUrl = getConfigInfo().getAndroidUrl();
        Intent mUpdateService = new Intent(this, UpdateService.class);
        mUpdateService.putExtra("url", androidUrl);
        // BIND_AUTO_CREATE creates the service if needed, and the connection is handed the
        // progress callback.
        bindService(mUpdateService, new DownServiceConnection(this,versionProgress), BIND_AUTO_CREATE);
    }
    public void showUpdateVersionDialog(){
        String androidDes = getConfigInfo().getAndroidDes();

        // Built once, with the description text fixed at first build; later calls only reset the
        // bar to 0 and hide it before showing again.
        if (dialog==null){
            dialog = new DialogHelper()
                    .init(this,R.style.DialogTheme)
                    .setLayout(R.layout.dialog_update_version,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            getConfigInfo()!=null?getConfigInfo().getConfig().getHome().getForceGrayAndroid():0)
                    .setView((view)->{
                        TextView content=view.findViewById(R.id.tv_update_content);
                        content.setText(androidDes);
                       mProgressBar= view.findViewById(R.id.md_progress_update);
                       mProgressBar.setVisibility(View.GONE);

                    })
                    .setGravity(Gravity.CENTER)
                    .setViewClick((v, id)->{
                                switch (id){
                                    case R.id.tv_update_ok: {
                                        ToastUtils.showShort(this,"开始下载!!");
                                        // This activity is the progress callback, so download
                                        // progress reaches setDialogProgress and the bar made
                                        // visible next.
                                        startDownLoadService(this);
                                        mProgressBar.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                    case R.id.tv_update_cancel:
                                        dialog.dismiss();
                                        break;
                                    case R.id.img_update_close:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                    );
        }else {
            mProgressBar.setProgress(0);
            mProgressBar.setVisibility(View.GONE);
        }
            dialog.show();
    }

    @Override
    public void setDialogProgress(int progress) {
        setUpDateProgress(progress);
    }

    public void setUpDateProgress(int progress){
        // Posts to the UI thread so progress can be reported from any thread; at 100 the dialog
        // closes.
        runOnUiThread(()->{
            if(dialog!=null){
                if(mProgressBar!=null){
                    mProgressBar.setProgress(progress);
                }
            }
            if(progress==100){
                dialog.dismiss();
            }
        });

    }
    private void showInstallAPKDialog(){
      // Width is 82 percent of the screen, e.g. 738 px on a 900 px wide screen, and a click on
      // either button only dismisses it.
      dialog=  new DialogHelper()
                .init(this,R.style.DialogTheme)
                .setLayout(R.layout.dialog_clean_cache,
                        (int) (getResources().getDisplayMetrics().widthPixels*0.82),
                        getConfigInfo()==null?0:getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                .setGravity(Gravity.CENTER)
                .setView((view)->{
                    TextView txt_content = view.findViewById(R.id.text_content);
                    TextView txt_yes = view.findViewById(R.id.text_1);
                    TextView txt_no = view.findViewById(R.id.text_2);
                    txt_content.setText("下载完成,是否现在安装?");
                    txt_yes.setText("是");
                    txt_no.setText("否");
                })
                .setViewClick((viewHolder, id)->{
                            dialog.dismiss();

                        }
                );
       dialog.show();
    }

    @Override
    public void installAPK(File apkFile) {
        // Only stores the file; installation happens in onActivityResult.
        this.mAPKfile=apkFile;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first so share results from the Umeng share SDK are delivered.
        UMShareAPI.get( this ).onActivityResult( requestCode, resultCode, data);
        // For request code 10086, the stored APK installs only on Android 8.0 and up and only if
        // this app may request package installs; other codes and older versions install nothing
        // here.
        if(requestCode==10086){
            //安装应用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0 及以上
                if(getPackageManager().canRequestPackageInstalls()){
                    InstallApkUtils.installApk(this,mAPKfile);
                }
            }
        }
    }
}
