/*
 * Lets a signed-in user compose an article: pick a column from the list passed in the intent, type
 * a title and body, and attach up to nine photos from the camera or the gallery. Each photo slot
 * is a PhotoBean in mData, shown in a three-column grid that normally ends with an empty slot used
 * to add another photo. mCurrentPosition records which slot a camera or gallery result should
 * fill. Results pass through onActivityResult to Luban compression and then to setListData. On
 * commit, uploadData checks the form, startUploadFile sends each photo, and saveArticle submits
 * the article once every photo URL has come back.
 */
package com.android.vellavio.greenhouse.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.greenhouse.adapter.PhotoAdapter;
import com.android.vellavio.greenhouse.bean.ImageBean;
import com.android.vellavio.greenhouse.bean.PhotoBean;
import com.android.vellavio.greenhouse.bean.SaveAppArticleBean;
import com.android.vellavio.greenhouse.bean.UploadFileBean;
import com.android.vellavio.greenhouse.present.SaveArticlePresent;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.utils.DialogHelper;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.UriTool;
import com.android.vellavio.viewutils.ProgressUtils;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.android.vellavio.welcome.callback.UploadFileRequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

/**
 * 发布稿件页面
 */
public class PublishActivity extends BaseActivity {
    /**
     * Photo slots backing the grid; filled slots carry an image path, and an empty PhotoBean acts
     * as the add button, so the list holds at most nine entries.
     */
    private ArrayList<PhotoBean> mData = new ArrayList<>();
    private PhotoAdapter mAdapter;
    private final static int REQUEST_CODE_TAKE_PICTURE = 100;
    private final static int REQUEST_CODE_ALBUM = 200;
    private Dialog dialog;
    private Uri photoUri;
    private List<ColumnsBean> mColumnsData;
    @BindView(R.id.text_select)
    TextView mTextSelect;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.text_commit)
    TextView mTextCommit;
    /**
     * Target file for the camera app's output; onActivityResult reads it again after the capture
     * returns.
     */
    private File outputImage;
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    EditText mEditContent;
    private SaveArticlePresent mPresent;
    private ArrayList<ImageBean> mImageArray = new ArrayList<>();
    /**
     * Uploaded URLs indexed like mData, so the article keeps the photo order even when uploads
     * finish out of order.
     */
    private ArrayList<String> mImageUrl = new ArrayList<>();
    /**
     * Stays null until the user picks a column, which makes uploadData refuse to submit.
     */
    private ColumnsBean mCurrentSelectColumn;

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new SaveArticlePresent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTextSelect.setOnClickListener(v -> {
            ArrayList<ShareItem> shareItems = new ArrayList<>();
            // One menu entry per column, in the same order as mColumnsData, so the clicked
            // position indexes straight back into that list.
            for (int i = 0; i < mColumnsData.size(); i++) {
                shareItems.add(new ShareItem(mColumnsData.get(i).getColumnName(), -1, Color.BLACK));
            }
            FlipShareView.Builder builder = new FlipShareView.Builder(this, mTextSelect)
                    .addItems(shareItems).setAnimType(-1);
            FlipShareView shareView = builder.create();
            shareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                @Override
                public void onItemClick(int position) {
                    mCurrentSelectColumn = mColumnsData.get(position);
                    mTextSelect.setText(mCurrentSelectColumn.getColumnName());
                }

                @Override
                public void dismiss() {

                }
            });
        });

        mTextCommit.setOnClickListener(v -> {
            uploadData();
        });


        // Delete callback: when all nine slots are filled there is no empty slot, so one is
        // appended before removing; the user can then add a photo again.
        mAdapter = new PhotoAdapter(R.layout.item_photo, position -> {
            if (getDataSize() == 9) {
                mData.add(new PhotoBean());
            }
            mData.remove(position);
            mAdapter.notifyDataSetChanged();
        });
        // Three photos per row; nested scrolling is turned off so the grid scrolls with the
        // surrounding page instead of on its own.
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAdapter);
        PhotoBean photoBean = new PhotoBean();
        // The grid starts with a single empty slot that opens the add dialog.
        mData.add(photoBean);
        mAdapter.setNewData(mData);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Remembered before the dialog opens, because the picture arrives later in
            // onActivityResult and setListData fills this slot.
            mCurrentPosition = position;
            dialog = new DialogHelper().init(this, R.style.DialogTheme)
                    .setLayout(R.layout.dialog_set_headimage, ViewGroup.LayoutParams.MATCH_PARENT,
                            getConfigInfo() == null ? 0 : getConfigInfo().getConfig().getHome().getForceGrayAndroid())
                    .setGravity(Gravity.BOTTOM)
                    .setViewClick((view1, id) -> {
                        switch (id) {
                            //相机拍照
                            case R.id.layout_camera:
                            case R.id.image_camera:
                                checkCameraPermission(position);
                                dialog.dismiss();
                                break;
                            //本地上传
                            case R.id.image_file:
                            case R.id.layout_file:
                                openAlbum();
                                dialog.dismiss();
                                break;
                        }
                    });
            dialog.show();
        });
    }


    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        // Column list passed in by the caller under "intent_columns"; the column picker reads it
        // when tapped.
        mColumnsData = (List<ColumnsBean>) intent.getSerializableExtra("intent_columns");
    }


    /**
     * 检查拍照权限
     */
    private void checkCameraPermission(int position) {
        RxPermissions permissions = new RxPermissions(this);
        // RxPermissions emits one boolean for the request; results are observed on the main thread
        // because the handler shows toasts and starts an activity.
        permissions.request(Manifest.permission.CAMERA)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        Toast.makeText(this, "允许相机", Toast.LENGTH_SHORT).show();
                        takePicture(position);
                    } else {
                        Toast.makeText(this, "拒绝相机", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    /**
     * 拍照
     */
    private void takePicture(int position) {
        // A timestamped name gives each capture its own file in the external cache directory, and
        // any stale file with the same name is replaced.
        String filename = "IMG_" + System.currentTimeMillis();
        outputImage = new File(getExternalCacheDir(), filename + ".jpg");
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // 调用FileProvider机制的应用
            photoUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".cameraProvider", outputImage);
        } else {
            //传入file的Uri
            photoUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    // A file URI is rebuilt from outputImage, so compression reads the captured
                    // file directly whichever URI form was handed to the camera.
                    compressImage(Uri.fromFile(outputImage), true);
                    break;
                case REQUEST_CODE_ALBUM:
                    // The gallery result carries the chosen image's URI in the intent data.
                    compressImage(data.getData(), false);
                    break;
            }
        }
    }

    private void compressImage(Uri photoPath, boolean isCamera) {
        Log.e("123", "------------uri-------" + photoPath);
        if (isCamera) {
            // Luban leaves files under 100 KB uncompressed and writes its output to the external
            // cache; the filter excludes empty paths and GIFs from compression.
            Luban.with(this)
                    .load(photoPath)
                    .ignoreBy(100)
                    .setTargetDir(getExternalCacheDir().getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                            setListData(file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            Loger.e("123", "------------压缩失败----" + e.getMessage());
                        }
                    }).launch();
        } else {
            // Tries to resolve the picked URI to a file path; if none is found, Luban loads the
            // URI itself instead.
            Uri parseImagePath = UriTool.parsePath(this, photoPath);
            String absolutePath = UriTool.getFilePathByUri(this, parseImagePath);
            if (TextUtils.isEmpty(absolutePath)) {
                Luban.with(this)
                        .load(photoPath)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath());
                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            } else {
                Luban.with(this)
                        .load(absolutePath)
                        .ignoreBy(100)
                        .setTargetDir(getExternalCacheDir().getPath())
                        .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Loger.e("123", "------------开始压缩");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Loger.e("123", "------------压缩成功---" + file.getAbsolutePath());
                                setListData(file.getAbsolutePath());

                            }

                            @Override
                            public void onError(Throwable e) {
                                Loger.e("123", "------------压缩失败----" + e.getMessage());
                            }
                        }).launch();
            }
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        RxPermissions permissions = new RxPermissions(this);
        // Reading the gallery needs storage permission; on grant, ACTION_PICK opens the image
        // picker and its result comes back as REQUEST_CODE_ALBUM.
        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(granted -> {
                    if (granted) {
                        Toast.makeText(this, "允许读取文件", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_ALBUM);
                    } else {
                        Toast.makeText(this, "拒绝读取文件", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void setListData(String path) {
        // Only slots 0 to 8 that still exist are filled, so a stale position is ignored.
        if (mCurrentPosition <= 8 && mCurrentPosition <= mData.size() - 1) {
            PhotoBean bean = mData.get(mCurrentPosition);
            bean.setImageurl(path);
            // A new empty slot is appended only when the filled one was the last empty slot and
            // fewer than nine photos exist; for example, filling slot 2 of [photo, photo, empty]
            // gives three photos and a new empty slot at index 3, while replacing an existing
            // photo adds nothing.
            if (!(mCurrentPosition == 8 || isHasAddIcon() || getDataSize() == 9)) {
                PhotoBean photoBean = new PhotoBean();
                mData.add(photoBean);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    private int mCurrentPosition;


    private void uploadData() {
        // Without account info the commit does nothing and shows no message.
        if (getAccountInfo() == null) {
            return;
        }
        // A column ID of 0 counts as no column chosen.
        if (mCurrentSelectColumn == null || mCurrentSelectColumn.getColumnID() == 0) {
            ToastUtils.showShort(this, "请选择栏目!!");
            return;
        }
        if (TextUtils.isEmpty(mEditTitle.getText().toString())) {
            ToastUtils.showShort(this, "请输入标题!!");
            return;
        }
        if (TextUtils.isEmpty(mEditContent.getText().toString())) {
            ToastUtils.showShort(this, "请输入内容!!");
            return;
        }
        // The count includes only slots with a path, so the trailing empty slot never triggers an
        // upload.
        if (getDataSize() == 0) {
            //不需要上传图片，直接提交资讯
            saveArticle();
        } else {
            //需要上传图片
            startUploadFile();
        }

    }

    private void startUploadFile() {
        // The post_sid string resource must hold an integer, or parseInt throws before the
        // progress dialog appears.
        int post_sidId = Integer.parseInt(getString(R.string.post_sid));
        ProgressUtils.showProgressDialog(this, "正在上传,请稍等!!");
        // Each attempt starts with no URLs, so a failed earlier attempt leaves no slots behind.
        mImageUrl.clear();
        // Reads indexes 0 to getDataSize() - 1, which relies on the filled slots sitting before
        // the trailing empty one, as setListData and the delete callback arrange.
        for (int i = 0; i < getDataSize(); i++) {
            final String path = mData.get(i).getImageurl();
            // Each slot gets a placeholder first, so set(what, ...) in the callback has an index
            // to write to.
            mImageUrl.add("");
            if (!TextUtils.isEmpty(path)) {
                mPresent.uploadFile(post_sidId, mData.get(i).getImageurl(), i, new UploadFileRequestCallback<UploadFileBean>() {
                    @Override
                    public void onSuccess(int what, UploadFileBean result) {
                        Loger.e("123", "上传图片-----" + what + "------成功----" + result.getUrl());
                        // what is used as the slot index, the same i given to uploadFile, so each
                        // URL lands in its photo's place.
                        mImageUrl.set(what, result.getUrl());
                        // Save starts only when the number of non-empty URLs equals the number of
                        // photos; for example, with three photos, whichever upload finishes third
                        // triggers saveArticle.
                        if (getDataSize(mImageUrl) == getDataSize()) {
                            saveArticle();
                        }
                    }

                    @Override
                    public void onFail(int what, String error) {
                        Loger.e("123", "上传图片-----" + what + "------失败----" + error);
                        // A failed upload leaves its URL empty, so the count at the success check
                        // can no longer match and the article is not saved on this attempt.
                        ProgressUtils.dismissProgressDialog();
                        ToastUtils.showShort(PublishActivity.this, "上传图片失败!!");
                    }
                });
            }
        }
    }

    /**
     * 上传稿件
     */
    private void saveArticle() {
        // Rebuilt on every save, with one ImageBean per collected URL, in slot order and with an
        // empty description.
        mImageArray.clear();
        if (mImageUrl.size() > 0) {
            for (int i = 0; i < mImageUrl.size(); i++) {
                String url = mImageUrl.get(i);
                ImageBean bean = new ImageBean();
                bean.setPicPath(url);
                bean.setDescription("");
                mImageArray.add(bean);
            }
        }
        // Title and content are trimmed here, although uploadData checked them before trimming.
        mPresent.saveAppArticlePrent(mCurrentSelectColumn.getColumnID(),
                mEditTitle.getText().toString().trim(), mUid, mUserdesign, "北京海淀区",
                mEditContent.getText().toString().trim(), "", 0, mImageArray, null, new ShowStatusCallBack<SaveAppArticleBean>() {
                    @Override
                    public void showDialog(String msg) {
                        ProgressUtils.showProgressDialog(PublishActivity.this, msg);
                    }

                    @Override
                    public void disMissDialog() {
                        ProgressUtils.dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(SaveAppArticleBean bean) {
                        Loger.e("123", "上传稿件成功-------------" + bean.getArticleID());
                        ToastUtils.showShort(PublishActivity.this, "上传稿件成功!!");
                        // The page closes only after a successful save; after a failure the form
                        // stays filled so the user can commit again.
                        finish();
                    }

                    @Override
                    public void onFail(String error) {
                        Loger.e("123", "上传稿件失败-------------" + error);
                        ToastUtils.showShort(PublishActivity.this, "上传稿件失败!!");
                    }
                });
    }


    /**
     * Counts the slots that hold an image path, leaving out the empty add slot; the delete
     * callback, setListData, uploadData and the upload loop all rely on this count.
     */
    private int getDataSize() {
        int size = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (!TextUtils.isEmpty(mData.get(i).getImageurl())) {
                size++;
            }
        }
        return size;
    }

    /**
     * Counts non-empty entries, which tells how many uploads have returned a URL.
     */
    private int getDataSize(ArrayList<String> imageUrl) {
        int size = 0;
        for (int i = 0; i < imageUrl.size(); i++) {
            if (!TextUtils.isEmpty(imageUrl.get(i))) {
                size++;
            }
        }
        return size;
    }


    /**
     * True as soon as any slot lacks an image path, meaning an add slot is already present.
     */
    private boolean isHasAddIcon() {
        boolean isHasAddIcon = false;
        int hasNotDataSize = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.isEmpty(mData.get(i).getImageurl())) {
                hasNotDataSize = hasNotDataSize + 1;
            }
        }
        if (hasNotDataSize != 0) {
            isHasAddIcon = true;
        }
        return isHasAddIcon;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_publish;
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
        return "发布";
    }

}
