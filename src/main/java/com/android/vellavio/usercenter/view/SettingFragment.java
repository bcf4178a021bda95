/*
 * Runs the settings screen: initView reads the stored font-size index and night-mode flag from
 * ACache, fills the labels and wires each row to a handler. Font size is picked in a radio-button
 * dialog, and its OK press writes the index back under "detailFontSize". The night-mode switch
 * dims the window and stores "true" or "false" under "nightmode_cache". Cache cleaning goes
 * through EventBus: the confirm dialog posts a CleanCacheEvent, clearCacheEvent in this same class
 * handles it on a background thread, and the size label is then refreshed on the UI thread.
 */
package com.android.vellavio.usercenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.utils.BindEventBus;
import com.android.vellavio.utils.DialogHelper;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.cache.ACache;
import vellavio.android.com.depends.utils.BrightnessUtils;
import vellavio.android.com.depends.utils.FileUtils;
import vellavio.android.com.depends.utils.PackageCodeNameUtils;
import vellavio.android.com.depends.utils.ToastUtils;

@BindEventBus
public class SettingFragment extends BaseFragment  {

    /**
     * Labels indexed by contentSize; indexes 0 to 3 match the tags set on the four radio buttons
     * in showDialog.
     */
    private String[] allFontSizeDes = {"小", "中", "大", "超大"};
    /**
     * Holds whichever dialog was shown last; the click lambdas dismiss it through this field, so
     * it is assigned before any button can be pressed.
     */
    private Dialog dialog;
    /**
     * Current font-size index; it is 1, the second label, when nothing is stored.
     */
    private int contentSize = 1;

    @BindView(R.id.btn_setting_mine)
    RelativeLayout mLayoutAboutMine;
    @BindView(R.id.layout_fontsize)
    View mLayoutFontSize;
    @BindView(R.id.text_fonstsize)
    TextView mTextFontSize;
    @BindView(R.id.layout_clean)
    RelativeLayout mLayoutClean;
    @BindView(R.id.text_length)
    TextView mTextLength;
    @BindView(R.id.layout_update)
    RelativeLayout mLayoutUpdate;
    @BindView(R.id.text_version)
    TextView mTextVersion;
    @BindView(R.id.switch_night_mode)
    SwitchCompat mSwitchNightMode;
    @BindView(R.id.layout_nigthmode)
    RelativeLayout mLayoutNightMode;

    /**
     * Filled each time the font dialog's view is built, not by Butter Knife.
     */
    private RadioGroup mRadioGroup;
    private RadioButton button1,button2,button3,button4;

    private String mSelectFontSize;


    @Override
    protected void initNet() {

    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        // The index is stored as a string, so "2" selects allFontSizeDes[2].
        String cacheCode = ACache.get(mActivity).getAsString("detailFontSize");
        if (TextUtils.isEmpty(cacheCode)){
            contentSize = 1;
        }else {
            contentSize = Integer.parseInt(cacheCode);
        }
        mTextFontSize.setText(allFontSizeDes[contentSize]);
        mLayoutFontSize.setOnClickListener(v1 -> {
            showDialog();
        });

        // Shows the current size of Glide's photo cache directory.
        mTextLength.setText(getFileSize());

        mLayoutAboutMine.setOnClickListener(v1 -> {
            ActivityUtils.routeLinkWebviewActivity(mActivity,ReadApplication.getInstance().getShareBaseUrl()+"/aboutus.html");
        });

        mLayoutClean.setOnClickListener(v1 -> checkClean());

        mLayoutUpdate.setOnClickListener(v1 -> checkUpdate());

        String mCacheNightMode = ACache.get(mActivity).getAsString("nightmode_cache");
        // parseBoolean gives false for null or for anything but "true" (any case), so a missing
        // key leaves the switch off.
        boolean isCheck = Boolean.parseBoolean(mCacheNightMode);
        mSwitchNightMode.setChecked(isCheck);
        // The listener is attached after setChecked, so restoring the stored state does not rerun
        // checkNightMode and rewrite the cache.
        mSwitchNightMode.setOnCheckedChangeListener((buttonView, isChecked) -> checkNightMode(isChecked));
        mTextVersion.setText("V"+ PackageCodeNameUtils.packageName(mActivity));
    }


    private void checkNightMode(boolean isChecked) {
        if (isChecked) {
            // Half alpha dims the window; 1f restores full brightness.
            BrightnessUtils.setBackgroundAlpha(mActivity,0.5f);
            ACache.get(mActivity).put("nightmode_cache","true");
        }else {
            BrightnessUtils.setBackgroundAlpha(mActivity,1f);
            ACache.get(mActivity).put("nightmode_cache","false");
            ToastUtils.showLong(mActivity, "关闭夜间模式，返回生效");
        }
    }

    private void checkClean() {
        // Passed to DialogHelper's layout; it stays 0 when no config is loaded.
        int light = 0;
        if(getConfigInfo()!=null) {
            light = getConfigInfo().getConfig().getHome().getForceGrayAndroid();
        }
        // The dialog is 82% of the screen width, truncated to an int, so a 1080 px screen gives
        // 885.
        dialog = new DialogHelper().init(mActivity,R.style.DialogTheme)
                .setLayout(R.layout.dialog_clean_cache, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),light)
                .setGravity(Gravity.CENTER)
                .setViewClick((v, id) -> {
                    switch (id){
                        case R.id.text_1:
                            // The dialog clears nothing itself; the work happens in
                            // clearCacheEvent below. Any other clicked id only dismisses.
                            EventBus.getDefault().post(new MessageEvent.CleanCacheEvent());
                            break;
                    }
                    dialog.dismiss();
                });
        dialog.show();
    }

    private void checkUpdate() {
        AppConfig configInfo = getConfigInfo();
        if (configInfo != null) {
            String androidDes = configInfo.getAndroidDes();
            String androidVer = configInfo.getAndroidVer();
            String androidUrl = configInfo.getAndroidUrl();
            String nowVer = PackageCodeNameUtils.packageName(ReadApplication.getInstance());
            // Uses string inequality, not ordering: an installed "2.2" against a config "2.1"
            // still calls checkVersion. An empty or missing remote version falls through to the
            // toast.
            if (!TextUtils.isEmpty(androidVer) && !androidVer.equals(nowVer)) {
                ((BaseActivity) mActivity).checkVersion();
            }else {
                ToastUtils.showShort(mActivity,"已经是最新版本了!!!");
            }
        }else {
            ToastUtils.showShort(mActivity,"已经是最新版本了!!!");
        }
    }

    private void showDialog() {
        int light = 0;
        if(getConfigInfo()!=null){
            light = getConfigInfo().getConfig().getHome().getForceGrayAndroid();
        }
        dialog = new DialogHelper().init(mActivity,R.style.DialogTheme)
                .setLayout(R.layout.dialog_select_fontsize, (int) (getResources().getDisplayMetrics().widthPixels * 0.82),light)
                .setView(v -> {
                    // Runs on the dialog's inflated layout; the tags let the OK handler read the
                    // index straight from the checked button.
                    mRadioGroup = v.findViewById(R.id.radio_group);
                    button1 = v.findViewById(R.id.radioButton1);button1.setTag(0);
                    button2 = v.findViewById(R.id.radioButton2);button2.setTag(1);
                    button3 = v.findViewById(R.id.radioButton3);button3.setTag(2);
                    button4 = v.findViewById(R.id.radioButton4);button4.setTag(3);
                    // Preselects the button for the current index; a value outside 0 to 3 leaves
                    // none checked.
                    switch (contentSize){
                        case 0:
                            button1.setChecked(true);
                            break;
                        case 1:
                            button2.setChecked(true);
                            break;
                        case 2:
                            button3.setChecked(true);
                            break;
                        case 3:
                            button4.setChecked(true);
                            break;
                    }
                })
                .setGravity(Gravity.CENTER)
                .setViewClick((v, id) -> {
                    switch (id){
                        case R.id.text_ok:
                            Loger.e("123","------------555555-");
                            // 获取到选中的RadioButton对象
                            RadioButton radioButton = v.findViewById(mRadioGroup.getCheckedRadioButtonId());
                            //当前选中的位置
                            int selectIndex = (int) radioButton.getTag();
                            //当前选中的size  文字描述，例如 小，中， 大
                            mSelectFontSize = radioButton.getText().toString();
                            // The label comes from the button text, not from allFontSizeDes, so
                            // the layout's strings decide what is shown.
                            mTextFontSize.setText(mSelectFontSize);
                            contentSize = selectIndex;
                            // Stored as a string so initView's parseInt restores it. contentSize
                            // is also updated so that reopening the dialog preselects the new
                            // choice.
                            ACache.get(mActivity).put("detailFontSize",""+selectIndex);
                            dialog.dismiss();
                            break;
                    }
                });
        dialog.show();
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_setting;
    }

    public static SettingFragment newInstance(Bundle bundle) {
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
    }

    /**
     * 获取缓存的大小
     */
    private String getFileSize(){
        // Sums the sizes of every file and subfolder, then FileUtils formats the total as readable
        // text.
        File diskCacheDir = Glide.getPhotoCacheDir(mActivity);
        long size = FileUtils.getFilesAndFolderSize(diskCacheDir);
        return FileUtils.getFileSize(size);
    }



    /**
     * BACKGROUND mode keeps Glide.clearDiskCache off the main thread, which Glide requires; view
     * updates are posted back through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void clearCacheEvent(MessageEvent.CleanCacheEvent event){
        Glide glide = Glide.get(mActivity);
        glide.clearDiskCache();
        // Empties the same ACache store that holds "detailFontSize" and "nightmode_cache", so both
        // fall back to their defaults on the next initView.
        ACache.get(mActivity).clear();
        mActivity.runOnUiThread(() -> {
            ToastUtils.showShort(mActivity,getResources().getString(R.string.setting_clear_cache_success));
            // Recomputes the size after clearing so the label shows the emptied directory.
            mTextLength.setText(getFileSize());
        });
    }

}
