/*
 * Lets a signed-in user edit nickname, address, avatar and, for accounts of user type 0, password,
 * then sends the change and signs in again so the cached profile matches. A new avatar comes from
 * the camera or the gallery after a runtime permission request. It is compressed with Luban into
 * the external cache directory, shown in the header, and its path is kept in mImagePath. On
 * submit, submitUserinfo validates the fields, uploads the avatar first if one was picked, and
 * then calls startUpdateUserInfo with the resulting URL. When the server accepts the change
 * without audit, login or loginByThirdParty signs in again, caches the new LoginBean in ACache,
 * posts two EventBus events and closes the screen.
 */
package com.android.vellavio.usercenter.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.ReadApplication;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.greenhouse.bean.UploadFileBean;
import com.android.vellavio.greenhouse.present.SaveArticlePresent;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.utils.DialogHelper;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.utils.UriTool;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.android.vellavio.welcome.callback.UploadFileRequestCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.utils.AESCrypt;
import vellavio.android.com.depends.utils.MD5Util;
import vellavio.android.com.depends.widget.CircleImageView;

/**
 * 个人信息（修改用户信息）
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.image_ok)
    ImageView mImageOk;

    @BindView(R.id.relative_top)
    RelativeLayout mTopLayout;

    @BindView(R.id.image_head)
    CircleImageView mHeadImage;

    @BindView(R.id.edit_nickname)
    EditText mEditName;

    @BindView(R.id.edit_address)
    EditText mEditAddress;

    @BindView(R.id.edit_oldpwd)
    EditText mEditOldPwd;

    @BindView(R.id.edit_newpwd_one)
    EditText mEditNewPwdOne;

    @BindView(R.id.edit_newpwd_two)
    EditText mEditNewPwdTwo;

    @BindView(R.id.text_exit_login)
    TextView mTextEditLogin;

    @BindView(R.id.layout_pwd_old)
    View mLayoutOldPwd;

    @BindView(R.id.layout_newpwd_one)
    View mLayoutNewPwdOne;

    @BindView(R.id.layout_newpwd_two)
    View mLayoutNewPwdTwo;

    @BindView(R.id.v2)
    View mView2;
    @BindView(R.id.v3)
    View mView3;

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * camera results from gallery results.
     */
    private static final int REQUEST_CODE_TAKE_PICTURE = 100;
    private static final int REQUEST_CODE_ALBUM = 200;
    private Dialog dialog;
    /**
     * Target file for the camera app; takePicture sets it and onActivityResult reads it back, so
     * it must still refer to the same file when the camera returns.
     */
    private File outputImage;
    private Uri photoUri;
    /**
     * Path of the compressed avatar. It stays null until setHeadImage runs, and submitUserinfo
     * uses it to decide whether an upload is needed before the update.
     */
    private String mImagePath;
    private UserCenterPresentImp mUserCenterpresent;
    private LoginBean userInfo;
    /**
     * Server URL of the avatar uploaded in this session; loginByThirdParty prefers it over the
     * face URL cached in the account info.
     */
    private String mFaceUrl;

    @Override
    protected int getLayout() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected String initTitle() {
        return "个人资料";
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    /**
     * Form values come from the application-wide user info; with none, the fields stay empty and
     * the password rows keep whatever visibility the layout declares.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mImageOk.setVisibility(View.VISIBLE);
        userInfo = ReadApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            String faceUrl = userInfo.getFaceUrl();
            mEditName.setText(userInfo.getNickName());
            mEditAddress.setText(userInfo.getAddress());
            // The placeholder shows until the face URL loads; DiskCacheStrategy.ALL keeps both the
            // source image and the resized bitmap on disk.
            Glide.with(this)
                    .load(faceUrl)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(mHeadImage);
            // Type 0 is the account kind that later signs in with mobile and password hash (see
            // login), so only it gets the password rows and their dividers; other types sign in
            // again by openId.
            if (userInfo.getUtype() == 0) {
                mLayoutOldPwd.setVisibility(View.VISIBLE);
                mLayoutNewPwdOne.setVisibility(View.VISIBLE);
                mLayoutNewPwdTwo.setVisibility(View.VISIBLE);
                mView2.setVisibility(View.VISIBLE);
                mView3.setVisibility(View.VISIBLE);
            } else {
                mLayoutOldPwd.setVisibility(View.GONE);
                mLayoutNewPwdOne.setVisibility(View.GONE);
                mLayoutNewPwdTwo.setVisibility(View.GONE);
                mView2.setVisibility(View.GONE);
                mView3.setVisibility(View.GONE);
            }
        }

        mTopLayout.setOnClickListener(view -> {
            // Bottom dialog for choosing the avatar source. The last setLayout argument is 0 when
            // no config is loaded; otherwise it takes the forced-gray value from the home config.
            dialog = new DialogHelper()
                    .init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, -1, getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM)
                    .setViewClick((dialogView, viewId) -> {
                        switch (viewId) {
                            case R.id.layout_camera:
                            case R.id.image_camera:
                                //检查相机权限
                                checkCameraPermission();
                                // The dialog closes as soon as the permission request starts; the
                                // grant result arrives later on the main thread.
                                dialog.dismiss();
                                break;
                            case R.id.layout_file:
                            case R.id.image_file:
                                openAlbum();
                                dialog.dismiss();
                                break;
                        }

                    });
            dialog.show();
        });

        //确定
        mImageOk.setOnClickListener(view -> submitUserinfo());
        //退出登录
        mTextEditLogin.setOnClickListener(view -> clearAccountInfo());
    }

    //检查相机权限
    private void checkCameraPermission() {
        // RxPermissions emits one boolean for the requested permission; observeOn keeps the toast
        // and the camera intent on the main thread.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Toast.makeText(UserInfoActivity.this, "允许相机", Toast.LENGTH_SHORT).show();
                        takePicture();
                    } else {
                        Toast.makeText(UserInfoActivity.this, "拒绝相机", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 选取相册
     */
    private void openAlbum() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        Toast.makeText(UserInfoActivity.this, "允许读取文件", Toast.LENGTH_SHORT).show();
                        // ACTION_PICK on the external images collection; the chosen content URI
                        // comes back in onActivityResult under REQUEST_CODE_ALBUM.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        Toast.makeText(UserInfoActivity.this, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 拍照
     */
    private void takePicture() {
        long timeMillis = System.currentTimeMillis();
        // A millisecond timestamp gives each capture its own name, of the form IMG_<millis>.jpg in
        // the external cache directory. A file of the same name is deleted and recreated empty.
        String imageName = "IMG_" + timeMillis;
        outputImage = new File(getExternalCacheDir(), imageName + ".jpg");
        try {

            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".cameraProvider", outputImage);
        } else {
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image into outputImage instead of returning
        // a thumbnail, which is why onActivityResult reads the file rather than the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    //提交个人信息
    private void submitUserinfo() {
        String nickname = mEditName.getText().toString();
        String address = mEditAddress.getText().toString();
        String oldpwd = mEditOldPwd.getText().toString();
        String newPwdOne = mEditNewPwdOne.getText().toString();
        String newPwdTwo = mEditNewPwdTwo.getText().toString();

        // Nickname is the only field that must always be filled.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showShort(this, "请输入昵称！！");
            return;
        }
        // Password change is all or nothing: once any of the three fields has text, old, new and
        // repeat must all be filled and the two new entries must match. Example: old "a", new
        // "abc", repeat "abd" stops at the mismatch toast.
        if (!TextUtils.isEmpty(oldpwd) || !TextUtils.isEmpty(newPwdOne) || !TextUtils.isEmpty(newPwdTwo)) {
            if (TextUtils.isEmpty(oldpwd)) {
                ToastUtils.showShort(this, "请输入旧密码！！");
                return;
            } else {
                if (TextUtils.isEmpty(newPwdOne)) {
                    ToastUtils.showShort(this, "请输入新密码！！");
                    return;
                }
                if (TextUtils.isEmpty(newPwdTwo)) {
                    ToastUtils.showShort(this, "请再次输入新密码！！");
                    return;
                }
                if (!newPwdOne.equals(newPwdTwo)) {
                    ToastUtils.showShort(this, "两次输入密码不一致！！");
                    return;
                }
            }
        }

        // With no new avatar, mImagePath is passed unchanged as the face URL argument; otherwise
        // the image is uploaded first and the returned URL takes its place.
        if (TextUtils.isEmpty(mImagePath)) {
            startUpdateUserInfo(mImagePath, nickname, address, oldpwd, newPwdOne, newPwdTwo);
        } else {
            uploadImage(mImagePath, nickname, address, oldpwd, newPwdOne, newPwdTwo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled capture or pick, is ignored,
        // leaving the previous avatar and mImagePath as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE://拍照
                    //将拍摄的照片显示出来
                    compressImage(Uri.fromFile(outputImage), true);
                    break;
                case REQUEST_CODE_ALBUM:
                    compressImage(data.getData(), false);
                    break;
            }
        }
    }

    /**
     * 鲁班 --图片压缩
     *
     * @param uri       地址
     * @param isTakcing 是否为拍照所得
     */
    private void compressImage(Uri uri, boolean isTakcing) {
        // A gallery URI is first resolved to a file path through UriTool. If that yields an empty
        // path, Luban is given the URI itself; otherwise it gets the path. Camera results skip
        // this and go straight to the URI branch.
        if (!isTakcing) {
            Uri parse = UriTool.parsePath(this, uri);
            String path = UriTool.getFilePathByUri(this, parse);
            if (TextUtils.isEmpty(path)) {
                // ignoreBy(100) leaves images of 100 KB or less uncompressed. The filter passes
                // everything except empty paths and names ending in .gif in any case, so GIFs are
                // not compressed.
                Luban.with(this).load(uri).ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                // Every success path in the three branches ends in setHeadImage,
                                // which is the only place mImagePath is assigned.
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failure is only logged; the avatar shown and mImagePath stay
                                // as they were.
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
                Luban.with(this)
                        .load(path)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path1 -> !(TextUtils.isEmpty(path1) || path1.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setHeadImage(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }

        } else {
            Luban.with(this).load(uri).ignoreBy(100)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setHeadImage(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();
        }
    }

    /**
     * Shows the compressed file in the header and records its path, so the next submit uploads it.
     */
    private void setHeadImage(String path) {
        Glide.with(this)
                .load(path)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(mHeadImage);

        //记录图片路径
        mImagePath = path;
    }

    /**
     * 上传服务器
     *
     * @param path path
     */
    private void uploadImage(String path, String name, String address, String oldpwd, String newPwdOne, String newPwdTwo) {
        // Failure closes this progress dialog here. On success, control passes to
        // startUpdateUserInfo, whose callback shows and closes the dialog from then on.
        ProgressUtils.showProgressDialog(this, "正在提交信息,请稍等!!");
        SaveArticlePresent saveArticlePresent = new SaveArticlePresent();
        // post_sid is a string resource parsed as an int; a non-numeric value throws
        // NumberFormatException here and at each other place that parses it.
        saveArticlePresent.uploadFile(Integer.parseInt(getString(R.string.post_sid)), path, 0, new UploadFileRequestCallback<UploadFileBean>() {
            @Override
            public void onSuccess(int uploadType, UploadFileBean bean) {
                Loger.e("123", "上传图片-----" + uploadType + "------成功----" + bean.getUrl());
                // Kept in the field so that a later third-party sign-in sends the new avatar URL.
                mFaceUrl = bean.getUrl();
                startUpdateUserInfo(mFaceUrl, name, address, oldpwd, newPwdOne, newPwdTwo);
            }

            @Override
            public void onFail(int uploadType, String errorMsg) {
                Loger.e("123", "上传图片-----" + uploadType + "------失败----" + errorMsg);
                ProgressUtils.dismissProgressDialog();
                ToastUtils.showShort(UserInfoActivity.this, "头像上传失败!!请重试");
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param facrUrl   头像
     * @param name      昵称
     * @param address   地址
     * @param newPwdOne 密码
     */
    private void startUpdateUserInfo(String facrUrl, String name, String address, String Moldpwd, String newPwdOne, String newPwdTwo) {
        // The presenter is stored in a field because login and loginByThirdParty reuse it after
        // the update succeeds.
        mUserCenterpresent = new UserCenterPresentImp();
        // Without account info, nothing is sent and no callback runs.
        if (getAccountInfo() == null) {
            return;
        }
        int uType = getAccountInfo().getuType();//用户类型
        String mobile = getAccountInfo().getMobile();//用户名
        String mNewPwd = "";//新密码
        // With no old password typed, the stored credential is sent instead: the cached MD5
        // password for type 0, or the openId for other types, and mNewPwd stays empty. When an old
        // password is typed, old and new are both sent as MD5 hashes; submitUserinfo has already
        // checked that the new one is present.
        if (TextUtils.isEmpty(Moldpwd)) {
            if (uType == 0) {
                Moldpwd = getAccountInfo().getMd5Pwd();
            } else {
                Moldpwd = getAccountInfo().getOpenId();
            }
        } else {
            Moldpwd = MD5Util.md5(Moldpwd);
            mNewPwd = MD5Util.md5(newPwdOne);
        }
        // Copy for use inside the callback, since Moldpwd is reassigned above and cannot be
        // captured directly.
        String finalMoldpwd = Moldpwd;
        mUserCenterpresent.changeUserInfo(Integer.parseInt(getString(R.string.post_sid)), mUid, uType, mobile, name,
                Moldpwd, mNewPwd, address, facrUrl, new ShowStatusCallBack<ChangeUserInfo>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(UserInfoActivity.this, msg);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(ChangeUserInfo info) {
                        // If the server marks the change for audit, the screen closes without
                        // signing in again.
                        if (info.isIsAudit()) {
                            ToastUtils.showShort(UserInfoActivity.this, "信息需要审核!!请等待");
                            finish();
                        } else {
                            ToastUtils.showShort(UserInfoActivity.this, "您的信息更新成功!!");
                            // Sign-in uses the credential the server now holds: the unchanged
                            // stored one when no new password was given, otherwise the MD5 of the
                            // new one, whatever the user type. Example: old "a", new "b" leads to
                            // login(md5("b")) with the account's mobile.
                            if (TextUtils.isEmpty(newPwdOne)) {
                                if (uType == 0) {
                                    login(finalMoldpwd);
                                } else {
                                    loginByThirdParty(finalMoldpwd, uType);
                                }
                            } else {
                                login(MD5Util.md5(newPwdOne));
                            }
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        ToastUtils.showShort(UserInfoActivity.this, message);
                    }
                });
    }

    /**
     * Signs sid + openId + the current nickname with AESCrypt and sends it with the face URL to
     * the third-party sign-in. If encryption throws, the signature stays an empty string.
     */
    private void loginByThirdParty(String openId, int type) {
        String sid = getString(R.string.post_sid);
        int utype = type;
        String userName = mEditName.getText().toString();
        String signSource = sid + openId + userName;
        // Falls back to the cached account face URL when no avatar was uploaded in this session.
        String faceUrl = TextUtils.isEmpty(mFaceUrl) ? getAccountInfo().getFaceUrl() : mFaceUrl;
        String signStr = "";
        try {
            signStr = AESCrypt.encrypt("YOUR_AES_KEY", signSource);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.loginByOtherEx(Integer.parseInt(sid), openId, utype, userName, faceUrl, signStr, 0, new ShowStatusCallBack<LoginBean>() {
            @Override
            public void showDialog(String msg) {
                ProgressUtils.showProgressDialog(UserInfoActivity.this, msg);
            }

            @Override
            public void disMissDialog() {
                ProgressUtils.dismissProgressDialog();
            }

            @Override
            public void onSuccess(LoginBean bean) {
                // The fresh LoginBean replaces the cached "login" entry. Then two EventBus events
                // tell other screens to refresh their login state and subscriptions before this
                // one closes.
                ACache acache = ACache.get(UserInfoActivity.this);
                acache.put("login", LoginBean.toString(bean));//登录成功记住个人信息
                EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                finish();
            }

            @Override
            public void onFail(String message) {
                Loger.e("123", "登录失败------------" + message);
                ToastUtils.showShort(UserInfoActivity.this, message);
            }
        });
    }

    /**
     * pwd is already an MD5 hash, either the stored one or the hash of the new password. The
     * signature source is sid + mobile + hash, encrypted with AESCrypt, and it stays empty if
     * encryption throws.
     */
    private void login(String pwd) {
        String mobile = getAccountInfo().getMobile();
        String md5Pwd = pwd;
        String signSource = getString(R.string.post_sid) + mobile + md5Pwd;
        String signStr = "";
        try {
            signStr = AESCrypt.encrypt("YOUR_AES_KEY", signSource);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        mUserCenterpresent.login(Integer.parseInt(getString(R.string.post_sid)), mobile, md5Pwd,
                signStr, 0, new ShowStatusCallBack<LoginBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(UserInfoActivity.this, msg);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(LoginBean bean) {
                        // The hash is set on the bean before it is cached under "login", so the
                        // cached profile carries the password hash along with the server's data.
                        bean.setMd5Pwd(md5Pwd);
                        ACache acache = ACache.get(UserInfoActivity.this);
                        acache.put("login", LoginBean.toString(bean));//登录成功记住个人信息
                        EventBus.getDefault().post(new MessageEvent.UpdateLoginMessage());
                        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        Loger.e("123", "登录失败------------" + message);
                        ToastUtils.showShort(UserInfoActivity.this, message);
                    }
                });
    }
}
