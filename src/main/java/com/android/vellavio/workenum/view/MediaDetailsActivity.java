/*
 * Shows one media's profile: a header with image, name, short description and follow button, above
 * two tabs holding an article list and a summary fragment. media_id comes from the launching
 * intent and is passed in one bundle to both tab fragments. initNet fetches the details, and
 * loadData fills the header and hands the name and full description to the summary tab. The
 * isSubscribed value from that response decides what the follow button does. A follow change
 * refetches the details and posts ReLoadMysubscribe and ReloadWorkerNumNewsPage.
 */
package com.android.vellavio.workenum.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.workenum.adapter.WorkerViewPagerAdapter;
import com.android.vellavio.workenum.bean.MediaDetailBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.present.WorkerNumPresent;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vellavio.android.com.depends.utils.Loger;
import vellavio.android.com.live.BindEventBus;
import vellavio.android.com.live.base.LiveBaseActivity;

@BindEventBus
public class MediaDetailsActivity extends LiveBaseActivity implements WorkerNumPresent.LoadListener<MediaDetailBean>,
        WorkerNumPresent.AddFollowMediaListener<WorkerNumBaseBean>, WorkerNumPresent.UnSubscribeListener<WorkerNumBaseBean> {

    private WorkerNumSummaryFragment workerNumSummaryFragment;
    private int media_id;
    private TextView mFollow;
    private ImageView mImageView;
    private TextView mMediaDescription;
    private TextView mMediaName;
    private TabLayout mTabLayout;
    private ViewPager mViewPgaer;
    /**
     * Last value from loadData. The header shows the followed state only for 1, while the click
     * handler subscribes on 0 and unsubscribes on any other value.
     */
    private int isSubscribed;
    private WorkerViewPagerAdapter workerViewPagerAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_workernum_details;
    }

    @Override
    public void getIntentData() {
        // -1 is used when the extra is absent, and it is passed on unchanged to the fragments and
        // to the details request.
        media_id = getIntent().getIntExtra("media_id",-1);
    }

    @Override
    public void initView() {
        findViewById(R.id.img_left_navagation_back).setOnClickListener(view -> {
            finish();
        });
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPgaer = findViewById(R.id.viewpager);
        mImageView = findViewById(R.id.image);
        mMediaName = findViewById(R.id.text_name);
        mMediaDescription = findViewById(R.id.text_description);
        mFollow = findViewById(R.id.follow);
        mFollow.setOnClickListener(view -> {
            if (super.getAccountInfo() == null) {
                ActivityUtils.routeLoginActivity(this);
            } else {
                if (isSubscribed == 0) {
                    // -1 stands in as the position because no list row is involved here.
                    WorkerNumPresent.newInstance().subWeMedia(media_id, mUid, mUserdesign, this, -1);
                } else {
                    WorkerNumPresent.newInstance().unSubWeMedia(media_id, mUid, mUserdesign, -1,this);
                }
            }
        });
        // Built from media_id, so getIntentData must already have run. HotMediaFragment reads
        // media_id from this bundle because this activity is its host.
        Bundle bundle = new Bundle();
        bundle.putInt("tag", 3);
        bundle.putInt("media_id", media_id);
        workerViewPagerAdapter = new WorkerViewPagerAdapter(getSupportFragmentManager());
        workerViewPagerAdapter.addFragment(HotMediaFragment.newInstance(bundle), "文章");
        workerNumSummaryFragment = WorkerNumSummaryFragment.newInstance(bundle);
        workerViewPagerAdapter.addFragment(workerNumSummaryFragment, "简介");
        mViewPgaer.setAdapter(workerViewPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPgaer);
    }

    @Override
    public void initNet() {
        super.getAccountInfo();
        WorkerNumPresent.newInstance().getMediaDetails(media_id, mUid, mUserdesign, this);
    }

    @Override
    public void loadData(MediaDetailBean mediaDetailBean) {
        MediaDetailBean.MediaBean mediaBean = mediaDetailBean.getMedia();
        String mediaName = mediaBean.getMediaName();
        String description = mediaBean.getDescription();
        mediaBean.getFansCount();
        String mediaFace = mediaBean.getMediaFace();
        String shortDescription = mediaBean.getShortDescription();
        isSubscribed = mediaBean.getIsSubscribed();
        // The captured values are applied on the UI thread. The summary tab gets the full
        // description, while the header shows the short one.
        runOnUiThread(()->{
            setAddFollow(isSubscribed == 1);
            mMediaName.setText(mediaName);
            mMediaDescription.setText(shortDescription);
            Glide.with(this).load(mediaFace).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.me_icon_head).into(mImageView);
            workerNumSummaryFragment.setViewContent(mediaName,description);
        });
    }

    @Override
    public void loadError(String msg) {

    }

    private void setAddFollow(boolean isAddFollow) {
        // Selected state, label and text color switch together: followed shows 已关注 in
        // text_color_bbbb, and not followed shows 关注 in red.
        if (isAddFollow) {
            mFollow.setSelected(true);
            mFollow.setText("已关注");
            mFollow.setTextColor(getResources().getColor(R.color.text_color_bbbb));
        } else {
            mFollow.setSelected(false);
            mFollow.setText("关注");
            mFollow.setTextColor(getResources().getColor(R.color.red));
        }
    }

    @Override
    public void addFollowMediaSuccess(WorkerNumBaseBean workerNumBaseBean, int position) {
        // Refetching the details updates isSubscribed and the button, so the next tap acts the
        // other way.
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.ReloadWorkerNumNewsPage());
    }

    @Override
    public void addFollowMediaFail(String msg, int position) {

    }

    @Override
    public void unSubscribeSuccess(WorkerNumBaseBean workerNumBaseBean, int position) {
        initNet();
        EventBus.getDefault().post(new MessageEvent.ReLoadMysubscribe());
        EventBus.getDefault().post(new MessageEvent.ReloadWorkerNumNewsPage());
    }

    @Override
    public void unSubscribeFail(String msg, int position) {

    }

    @Override
    public void initData() {

    }

    /**
     * Refetches the details whenever any ReLoadMysubscribe is posted, including the ones this
     * activity posts after a follow change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadList(MessageEvent.ReLoadMysubscribe mysubscribe) {
        Loger.e("123", "收到更新界面的消息--------------");
        initNet();
    }
}
