/*
 * Binds article rows for media accounts: name, publish time, summary, title, share, comment and
 * like counts, avatar, a follow button and zero, one or three cover images chosen by article type
 * and picture status. Tapping the title area or the avatar opens MediaDetailsActivity with the
 * row's media_id extra. Tapping follow passes the media id, the current subscription status and
 * the row position to the ClickAddFollowListener. The follow button is hidden when the host is
 * MediaDetailsActivity or the listener is an AddFollowFragment.
 */
package com.android.vellavio.workenum.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vellavio.R;
import com.android.vellavio.utils.MultipleImageItemUtils;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.android.vellavio.workenum.view.AddFollowFragment;
import com.android.vellavio.workenum.view.MediaDetailsActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.DisplayUtil;

public class MediaNewsListAdapter extends BaseQuickAdapter<MediaNewsListBean.ListBean, BaseViewHolder> {
    /**
     * The activity is the Glide context for every image load, the input to the three-image width
     * calculation, and one of the checks that decides whether the follow button is shown.
     */
    private Activity activity;
    private ClickAddFollowListener mListener;

    public MediaNewsListAdapter(@LayoutRes int layoutResId, Activity activity, ClickAddFollowListener listener) {
        super(layoutResId);
        this.activity = activity;
        this.mListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaNewsListBean.ListBean item) {
        // The publish time is parsed by DateUtils.getDate before formatting, and the counts are
        // joined to an empty string so they are set as text rather than read as resource ids.
        helper.setText(R.id.text_name, item.getMediaName())
                .setText(R.id.text_time, DateUtils.format_1(DateUtils.getDate(item.getPublishTime())))
                .setText(R.id.text_summary, item.getShortDescription())
                .setText(R.id.text_content, item.getTitle())
                .setText(R.id.text_share, "" + item.getShareCount())
                .setText(R.id.text_comment, "" + item.getCommentCount())
                .setText(R.id.text_like, "" + item.getPraiseCount());

        // The title area and the avatar start the same details screen with the same media_id
        // extra.
        helper.getView(R.id.title_layout).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MediaDetailsActivity.class);
            intent.putExtra("media_id", item.getMediaID());
            mContext.startActivity(intent);
        });

        ImageView image = helper.getView(R.id.image);
        // Tying Glide to the activity means these loads follow that activity's lifecycle.
        Glide.with(activity).load(item.getMediaFace())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(image);
        image.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, MediaDetailsActivity.class);
            intent.putExtra("media_id", item.getMediaID());
            mContext.startActivity(intent);
        });
        TextView follow = helper.getView(R.id.follow);
        // The item's current status is passed as is, so the listener decides whether to follow or
        // unfollow.
        follow.setOnClickListener(v -> {
            mListener.onClickAddFollow(item.getMediaID(), item.getIsSubscribed(), helper.getLayoutPosition());
        });
        // The button is hidden on the details screen and on the follow page, and shown on every
        // other host, which is the hot page.
        if (activity instanceof MediaDetailsActivity||mListener instanceof  AddFollowFragment) {//公号详情界面或者关注页
            follow.setVisibility(View.GONE);
        } else {//热门页面
            follow.setVisibility(View.VISIBLE);
        }
        // The selected state and text are set even while the button is hidden; status values other
        // than 1 or 0 leave the previous look on a recycled view.
        if (item.getIsSubscribed() == 1) {
            follow.setSelected(true);
            follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
            follow.setText("已关注");
        } else if (item.getIsSubscribed() == 0) {
            follow.setSelected(false);
            follow.setTextColor(mContext.getResources().getColor(R.color.red));
            follow.setText("关注");
        }

        // image_0 is the single large cover, and image_1 to image_3 sit inside linear_imagecontent
        // for the three-picture layout.
        ImageView imageView0 = helper.getView(R.id.image_0);
        ImageView imageView1 = helper.getView(R.id.image_1);
        ImageView imageView2 = helper.getView(R.id.image_2);
        ImageView imageView3 = helper.getView(R.id.image_3);
        View imagecontent = helper.getView(R.id.linear_imagecontent);
        // Types 0 and 1 are handled by picture status and type 2 always shows one picture. Any
        // other type changes no image view, so a recycled row keeps its last visibility.
        switch (item.getArticleType()) {
            case 0:
            case 1:
                // Picture status values other than 0, 1 or 3 likewise leave every image view as it
                // was last bound.
                if (item.getPicStatus() == 0) {//无图
                    imageView0.setVisibility(View.GONE);
                    imagecontent.setVisibility(View.GONE);
                } else if (item.getPicStatus() == 1) {//只有一张图片
                    imageView0.setVisibility(View.VISIBLE);
                    imagecontent.setVisibility(View.GONE);
                    Glide.with(activity).load(item.getTitlePic1())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image)
                            .into(imageView0);
                } else if (item.getPicStatus() == 3) {//三张图片
                    imageView0.setVisibility(View.GONE);
                    imagecontent.setVisibility(View.VISIBLE);

                    // The ratio is parsed from a string resource, so Float.valueOf throws
                    // NumberFormatException if that resource is not a number.
                    float ratio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                    // The width is computed by MultipleImageItemUtils with 3 and 30 as arguments,
                    // and the height is derived from that width and the ratio, so all three
                    // thumbnails are the same size.
                    int w = MultipleImageItemUtils.getImageViewWidth(activity, 3, 30);
                    int h = MultipleImageItemUtils.getImageViewHeight(w, ratio);
                    //设置ImageView的宽高基于屏幕宽度与间隔得出
                    LinearLayout.LayoutParams back_params1 = new LinearLayout.LayoutParams(w, h);
                    // Only the first two thumbnails get a 5dp right margin, which makes two equal
                    // gaps and no trailing space after the third.
                    back_params1.rightMargin = DisplayUtil.dip2px(mContext, 5f);

                    LinearLayout.LayoutParams back_params2 = new LinearLayout.LayoutParams(w, h);
                    back_params2.rightMargin = DisplayUtil.dip2px(mContext, 5f);

                    LinearLayout.LayoutParams back_params3 = new LinearLayout.LayoutParams(w, h);

                    // Fresh layout params are applied on every bind, so a recycled view always
                    // takes the current sizes.
                    imageView1.setLayoutParams(back_params1);
                    imageView2.setLayoutParams(back_params2);
                    imageView3.setLayoutParams(back_params3);

                    Glide.with(activity).load(item.getTitlePic1())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image)
                            .into(imageView1);
                    Glide.with(activity).load(item.getTitlePic2())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image)
                            .into(imageView2);
                    Glide.with(activity).load(item.getTitlePic3())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image)
                            .into(imageView3);
                }
                break;

            case 2:
                // Type 2 loads only titlePic1 into the large view and does not look at the picture
                // status.
                Glide.with(activity).load(item.getTitlePic1())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.new_list_nomal_item_image)
                        .into(imageView0);
                imageView0.setVisibility(View.VISIBLE);
                imagecontent.setVisibility(View.GONE);
                break;
        }
    }
}
