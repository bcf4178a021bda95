/*
 * Shows an image gallery article as a swipeable pager with a page counter, a caption panel and a
 * save button. The Article comes from the "article" extra, and its file id drives the detail
 * request. A successful response appends the images to mData, the list handed to the pager
 * adapter, and fills the caption for the first page. Tapping an image swaps the caption panel and
 * the download bar with animations, and the pager's bottom margin is kept equal to the measured
 * height of the caption panel. The save button saves the current page's image URL through
 * MediaUtils once storage permissions are granted.
 */
package com.android.vellavio.home.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vellavio.R;
import com.android.vellavio.comment.base.CommentBaseActivity;
import com.android.vellavio.home.adapter.HomeImagePageAdapter;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.present.ArticleDetailPresent;
import com.android.vellavio.home.utils.AnimationUtils;
import com.android.vellavio.home.utils.MediaUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图集的详情页面
 */

public class ImageActivity extends CommentBaseActivity implements View.OnClickListener {

    private ViewPager mViewPager;
    private TextView mTitle;
    private TextView mDesc;
    private TextView mNum;
    private ScrollView mScrollView;
    private HomeImagePageAdapter mHomeImagePageAdapter;

    /**
     * Starts empty and is filled only by a successful detail response. setNumInfo and
     * getCurrenData read it back through the adapter.
     */
    private List<ArticleDetail.ImagesBean> mData = new ArrayList<>();
    private int mArticleID;
    private Article mArticle;
    /**
     * Stays 0 until the posted measurement in initAnimation runs, so earlier refreshHeight calls
     * set a zero margin.
     */
    private int mBottomHeight;
    private File mInstallApkFile;


    @Override
    public int getArticleID() {
        return mArticleID;
    }

    @Override
    public Article getArticle() {
        return mArticle;
    }

    @Override
    protected void initData(Intent intent) {
        mArticle = (Article) intent.getSerializableExtra("article");
        // The article's file id serves as the article id for this screen and for the detail
        // request.
        mArticleID = mArticle.getFileID();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Has to come before initAnimation, which sets a click listener on the adapter that
        // initViewPager creates.
        initViewPager();
        initAnimation();
        findViewById(R.id.iv_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ArticleDetail.ImagesBean currenData = getCurrenData();
                // Null when no images have loaded yet, which shows the "save failed" toast instead
                // of asking for permissions.
                if (currenData == null) {
                    Toast.makeText(ImageActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                RxPermissions rxPermissions = new RxPermissions(ImageActivity.this);

                // RxPermissions emits a single true only if both storage permissions are granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(result -> {
                            if (result) {

                                // Uses the image captured at tap time, so a swipe during the
                                // permission prompt does not change which image is saved.
                                MediaUtils.saveImage(ImageActivity.this, currenData.getImageUrl());
                            } else {
                                Toast.makeText(ImageActivity.this, "权限拒绝", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        mTitle = findViewById(R.id.tv_title);
        mDesc = findViewById(R.id.tv_desc);

        mScrollView = findViewById(R.id.sv_scroll);
        mNum = findViewById(R.id.tv_num);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Refreshes the counter and caption on every page change.
                setNumInfo(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initNet() {
        super.initNet();
        new ArticleDetailPresent().getArticleDetail(mArticleID, new RequestCallback<ArticleDetail>() {
            @Override
            public void onSuccess(ArticleDetail articleDetail) {
                List<ArticleDetail.ImagesBean> images = articleDetail.getImages();
                // A null or empty image list leaves the pager empty and the counter unset.
                if (images != null && !images.isEmpty()) {
                    mData.addAll(images);
                    mHomeImagePageAdapter.notifyDataSetChanged();
                    // Fills the counter and caption for the first page, which is shown without any
                    // swipe.
                    setNumInfo(0);
                    readArticle();
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    /**
     * 初始化详情页面的弹窗动画
     */
    private void initAnimation() {
        final LinearLayout linearLayout = findViewById(R.id.ll_info);

        final RelativeLayout downLayout = findViewById(R.id.rl_down);


        // Posting defers the work until after layout, so getMeasuredHeight returns the panel's
        // real height instead of 0.
        linearLayout.post(new Runnable() {
            @Override
            public void run() {
                AnimationUtils.hideView(downLayout, 1, false);
                mBottomHeight = linearLayout.getMeasuredHeight();
                refreshHeight();
            }
        });

        // If the caption panel is visible, it is hidden and the download bar is shown; otherwise
        // the reverse happens, so a tap swaps the two.
        mHomeImagePageAdapter.setOnItemClickListener((bean, position) -> {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                AnimationUtils.hideView(linearLayout, true);
                AnimationUtils.showView(downLayout);
            } else {
                AnimationUtils.hideView(downLayout);
                AnimationUtils.showView(linearLayout);
            }
        });
    }

    private void refreshHeight() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Sets the pager's bottom margin to the caption panel's height. onResume applies it again.
        layoutParams.bottomMargin = mBottomHeight;
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHeight();
    }

    private void initViewPager() {
        mViewPager = findViewById(R.id.viewpager);
        mHomeImagePageAdapter = new HomeImagePageAdapter(ImageActivity.this);
        mHomeImagePageAdapter.setData(mData);
        mViewPager.setAdapter(mHomeImagePageAdapter);
    }


    public void setNumInfo(int position) {
        // For example, on position 2 of 5 images, the viewpage_num pattern receives 3 and 5.
        String format = String.format(getResources().getString(R.string.viewpage_num), position + 1, mHomeImagePageAdapter.getData().size());
        mNum.setText(format);
        ArticleDetail.ImagesBean imagesBean = mHomeImagePageAdapter.getData().get(position);
        // The title and the description both show the image's summary.
        mTitle.setText(imagesBean.getSummary());
        mDesc.setText(imagesBean.getSummary());

        // Resets the caption scroll so each page's text starts at the top.
        mScrollView.scrollTo(0, 0);
    }

    @Override
    public void onClick(View view) {
        final ArticleDetail.ImagesBean currenData = getCurrenData();
        if (currenData == null) {
            return;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public ArticleDetail.ImagesBean getCurrenData() {
        int currentItem = mViewPager.getCurrentItem();

        final List<ArticleDetail.ImagesBean> imagesBeen = mHomeImagePageAdapter.getData();
        // Returns null when the adapter has no list or the list is empty. Otherwise it returns the
        // image at the pager's current index.
        if (imagesBeen == null || imagesBeen.size() < currentItem || imagesBeen.size() == 0) {
            return null;
        }

        return imagesBeen.get(currentItem);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_new;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    protected boolean showToolBar() {
        return false;
    }
}
