/*
 * Binds Article rows in one of two layouts, chosen by the type given to the constructor. Type 0
 * shows a single image sized for a two-across layout, plus title and column name. Any other type
 * shows up to three images, an author avatar fetched from the server, name, time, like count and a
 * like area that forwards taps to PraiseClickListener. setData hands the list to a
 * NewsAdapterClickListener for item taps; the rows themselves come from BaseQuickAdapter's own
 * data.
 */
package com.android.vellavio.greenhouse.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.vellavio.BuildConfig;
import com.android.vellavio.R;
import com.android.vellavio.greenhouse.listener.PraiseClickListener;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.listener.NewsAdapterClickListener;
import com.android.vellavio.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.DisplayUtil;

/**
 * description : 列表适配器
 */

public class GreenHouseAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
    /**
     * 0 selects the single-image binding and any other value the three-image one. The layoutResId
     * must contain the view IDs that branch looks up.
     */
    private int mType=0;
    /**
     * Used only by the item-click listener; setData does not change which rows are drawn.
     */
    private ArrayList<Article> mData;
    private PraiseClickListener mListener;

    public GreenHouseAdapter(int layoutResId,int type, PraiseClickListener listener) {
        super(layoutResId);
        mType=type;
        mListener = listener;
    }

    public void setData(ArrayList<Article> data) {
        mData = data;
        // Each call installs a new click listener bound to the given list, replacing the previous
        // one.
        setOnItemClickListener(new NewsAdapterClickListener(mData));
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {

        // Captured at bind time; the like-click lambda below reports this value.
        int position = helper.getLayoutPosition();
        if(mType==0){
            String image_1 = item.getPic1();
            String image_2 = item.getPic2();
            String image_3 = item.getPic3();
            ImageView iv_image_1 = helper.getView(R.id.image_1);
            // Fixed ratio of 1 here, whereas the three-image branch reads its ratio from a string
            // resource.
            float displayRatio = Float.valueOf("1");
            // The cast requires the adapter's context to be an Activity; any other context throws
            // ClassCastException.
            int imageWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 2, 20);//20 是item layout中所有margin之和   px/dpi
            int imageHeight = MultipleImageItemUtils.getImageViewHeight(imageWidth, displayRatio);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            iv_image_1.setLayoutParams(imageParams);
            Glide.with(mContext).load(image_1).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_image_1);

            helper.setText(R.id.text_title, item.getTitle())
                    .setText(R.id.text_name, item.getColumnName());
        }else{
            String image_1 = item.getPic1();
            String image_2 = item.getPic2();
            String image_3 = item.getPic3();
            ImageView iv_image_1 = helper.getView(R.id.image_1);
            ImageView iv_image_2 = helper.getView(R.id.image_2);
            ImageView iv_image_3 = helper.getView(R.id.image_3);
            // Float.valueOf throws NumberFormatException if the resource string is not a number.
            float displayRatio = Float.valueOf(mContext.getResources().getString(R.string.leftImageShowNormalRatio));
            int imageWidth = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);//30 是item layout中所有margin之和   px/dpi
            int imageHeight = MultipleImageItemUtils.getImageViewHeight(imageWidth, displayRatio);
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            // One LayoutParams object is shared by all three image views, so each gets the same
            // size and 5dp right margin.
            imageParams.rightMargin = DisplayUtil.dip2px(mContext, 5);
            // Rows are recycled, so both branches set visibility explicitly; a null or empty URL
            // hides that slot.
            if(TextUtils.isEmpty(image_1)){
                iv_image_1.setVisibility(View.GONE);
            }else{
                iv_image_1.setVisibility(View.VISIBLE);
                iv_image_1.setLayoutParams(imageParams);
                Glide.with(mContext).load(image_1).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_image_1);
            }
            if(TextUtils.isEmpty(image_2)){
                iv_image_2.setVisibility(View.GONE);
            }else{
                iv_image_2.setVisibility(View.VISIBLE);
                iv_image_2.setLayoutParams(imageParams);
                Glide.with(mContext).load(image_2).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_image_2);
            }
            if(TextUtils.isEmpty(image_3)){
                iv_image_3.setVisibility(View.GONE);
            }else{
                iv_image_3.setVisibility(View.VISIBLE);
                iv_image_3.setLayoutParams(imageParams);
                Glide.with(mContext).load(image_3).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.new_list_nomal_item_image_big).into(iv_image_3);
            }
            ImageView image = helper.getView(R.id.image);
            // The avatar URL is the global address plus "userFace?uid=" and the author ID, with
            // the default head shown until it loads.
            Glide.with(mContext).load(BuildConfig.app_global_address + "userFace?uid="+item.getAuthorID()).asBitmap().dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_user_head).into(image);


            helper.setText(R.id.text_title, item.getTitle())
                    .setText(R.id.text_name, item.getCreateUser())
                    .setText(R.id.text_time, item.getPublishTime())
                    .setText(R.id.text_likenum,""+ item.getCountPraise());

            // Set again on every bind, so the listener always gets this row's position and item.
            helper.getView(R.id.layout_like).setOnClickListener((view) -> {
                mListener.praiseClick(position, item);
            });
        }


    }


}
