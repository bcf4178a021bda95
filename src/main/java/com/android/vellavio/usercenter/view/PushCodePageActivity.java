/*
 * Screen where a user enters a live-stream invite code and, if the server accepts it, moves on to
 * the push configuration screen. Tapping the confirm text stores the code, sends it lowercased
 * through LivePresent and hands the returned CodeBean to getSuccess. A rejected code shows the
 * server message, and a live status of 2 shows an ended-room notice. Otherwise the camera,
 * Bluetooth, audio, phone-state and storage permissions are checked. If they are held, the live
 * ID, code, push URL and status are passed on and this screen closes; if not, a dialog points the
 * user to the app's settings page.
 */
package com.android.vellavio.usercenter.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.viewutils.ToastUtils;

import demo.ui.activity.PushConfigActivity;

import vellavio.android.com.live.bean.CodeBean;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.PermissionUtils;

public class PushCodePageActivity extends BaseActivity {

    @BindView(R.id.text_true)
    TextView mTextTrue;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    /**
     * Created on first need and then reused, so repeated permission failures do not build a second
     * dialog.
     */
    AlertDialog openAppDetDialog = null;

    @Override
    protected int getLayout() {
        return R.layout.activity_push_code;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected String initTitle() {
        return "记者直播";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleText.setVisibility(View.VISIBLE);
        mTitleText.setText("记者直播");
        mImageBack.setVisibility(View.VISIBLE);
        mTextTrue.setOnClickListener(v -> {
            // Kept in a field because getSuccess puts this exact text, not the lowercased form
            // sent to the server, into the next screen's extras.
            code = mEditCode.getText().toString();
            // Empty input stops here with a prompt and sends no request.
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort(PushCodePageActivity.this, "请输入直播邀请码");
                return;
            }
            new LivePresent(new LivePresent.LoadListener<CodeBean>() {
                @Override
                public void loadData(CodeBean result) {
                    getSuccess(result);
                }

                @Override
                public void loadError(String error) {
                }

                @Override
                public void loadMore(CodeBean result) {

                }
            }).getPushUrl(code.toLowerCase());
        });
    }

    private void getSuccess(CodeBean result) {
        // runOnUiThread makes the checks, toasts and activity start run on the main thread,
        // whichever thread delivers the result.
        runOnUiThread(() -> {
            if (!result.isSuccess()) {
                ToastUtils.showShort(this, result.getMsg());
                return;
            }
            // Status 2 is refused with a notice that the room has finished streaming; any other
            // status goes on to the permission check.
            if (result.getLiveStatus() == 2) {
                ToastUtils.showShort(this, "该房间已经结束直播,请更换直播码!!");
                return;
            }
            // Tests the permission array with PermissionUtils; nothing here requests permissions,
            // and a false result only opens the settings dialog.
            boolean checkPermissionsGroup = PermissionUtils.checkPermissionsGroup(this, permission);
            Log.e("123", "b--------------------" + checkPermissionsGroup);
            if (checkPermissionsGroup) {
                Intent intent = new Intent(this, PushConfigActivity.class);
                intent.putExtra("LiveID", result.getLiveID());
                intent.putExtra("Code", code);
                intent.putExtra("PushUrl", result.getPushUrl());
                intent.putExtra("liveStatus", result.getLiveStatus());
                startActivity(intent);
                // Closing this screen means going back from the push configuration screen does not
                // return to code entry.
                finish();
            } else {
                showPermissionDialog();
            }
        });
    }

    private String code;
    /**
     * Permissions checked before the push configuration screen is opened.
     */
    private final String[] permission = new String[]{
        Manifest.permission.CAMERA,
        Manifest.permission.BLUETOOTH,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.app_name) + "需要访问 \"相册\"、\"摄像头\" 和 \"外部存储器\",否则会影响绝大部分功能使用, 请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                // Opens this app's details page in system settings, picked out by its package
                // name.
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // Not cancellable, so the user must pick a button; the negative one just closes the
        // dialog.
        builder.setCancelable(false);
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        if (openAppDetDialog == null) {
            openAppDetDialog = builder.create();
        }

        // Skips showing while the dialog is already visible, so repeated taps do not stack it.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();
        }
    }


}
