/*
 * Adapter for a photo grid. A row with a non-empty image URL shows the photo and a close button. A
 * row with an empty URL shows an add icon shrunk by padding, with the close button hidden. Close
 * taps report the row's current adapter position to ClickCloseListener.
 */
package com.android.vellavio.greenhouse.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.vellavio.R;
import com.android.vellavio.greenhouse.bean.PhotoBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DisplayUtil;

/**
 * description : 绿家相册
 */

public class PhotoAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {

    /**
     * Set from the constructor and called from every row's close button.
     */
    public ClickCloseListener mListener;

    public interface ClickCloseListener {
        void click(int position);
    }

    public PhotoAdapter(int layoutResId, ClickCloseListener listener) {
        super(layoutResId);
        mListener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        View layout_close = helper.getView(R.id.layout_close);
        ImageView iv_photo = helper.getView(R.id.image_photo);
        if (!TextUtils.isEmpty(item.getImageurl())) {
            // Padding is reset to 0 because a recycled view may still carry the add tile's
            // padding.
            iv_photo.setPadding(0, 0, 0, 0);
            Glide.with(mContext).load(item.getImageurl()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_photo);
            layout_close.setVisibility(View.VISIBLE);
        } else {
            // 80dp of padding on each side shrinks the add icon within the tile.
            int padding = DisplayUtil.dip2px(mContext,80);
            iv_photo.setPadding(padding,padding,padding,padding);
            Glide.with(mContext).load(R.drawable.icon_add).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_photo);
            layout_close.setVisibility(View.GONE);
        }
        // The position is read when the close button is tapped, so a row that moved after a removal
        // reports where it is now; the listener is also attached while the close button is hidden.
        layout_close.setOnClickListener((view) -> {
            int position = helper.getAdapterPosition();
            // A row that is being removed reports NO_POSITION, so taps on it are dropped.
            if (position != RecyclerView.NO_POSITION) {
                mListener.click(position);
            }
        });
    }


}
