/*
 * Pages through an article's images in a ViewPager, loading each one with Glide into a zoomable
 * PhotoView with full disk caching. setData swaps the list without notifying the pager, so the
 * caller calls notifyDataSetChanged. A tap on an image passes its item and position to the
 * OnItemClickListener. Each created page is also kept in viewList by position.
 */
package com.android.vellavio.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.android.vellavio.R;
import com.android.vellavio.home.bean.ArticleDetail;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class HomeImagePageAdapter extends PagerAdapter {
    private List<ArticleDetail.ImagesBean> mData;
    private final Context mContext;
    private List<View> viewList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public HomeImagePageAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ArticleDetail.ImagesBean> imagesList) {
        mData = imagesList;
    }

    public List<ArticleDetail.ImagesBean> getData() {
        // Unset data gives a new empty list on each call, so changes to it never reach the
        // adapter.
        return mData == null ? new ArrayList<>() : mData;
    }

    @Override
    public int getCount() {
        // Zero pages until setData has been given a list.
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = View.inflate(mContext, R.layout.item_viewpager_home_tab, null);
        PhotoView photoView = view.findViewById(R.id.pv_photo);
        Glide.with(mContext)
                .load(mData.get(position).getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(photoView);
        container.addView(view);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // mData is read at tap time, so after setData the tap reports whatever item
                    // now sits at this position.
                    mOnItemClickListener.onItemClick(mData.get(position), position);
                }
            }
        });
        // Appends when the position is past the end and overwrites otherwise; with 2 stored views,
        // position 2 is added and position 1 is replaced.
        if (position > viewList.size() - 1) {
            viewList.add(view);
        }else {
            viewList.set(position, view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays in viewList.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    public interface OnItemClickListener {
        void onItemClick(ArticleDetail.ImagesBean item, int position);
    }
}
