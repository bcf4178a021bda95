/*
 * Binds a mixed news feed to a RecyclerView row by row, choosing each row's layout from the
 * Article's numeric item type. The constructor registers every type code with a layout and hands
 * the same article list to NewsAdapterClickListener, which handles row taps. For each row, convert
 * first writes a date that depends on which screen hosts the adapter, then fills the views for
 * that row's type. Composite rows (environment media, short-video pager, special-topic banner) are
 * built by three private helpers. These helpers only act when the Article is the matching subclass
 * that carries a nested list.
 */
package com.android.vellavio.home.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.R;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.BannerArticleSpecial;
import com.android.vellavio.home.bean.BannerArticleVideo;
import com.android.vellavio.home.bean.CityMedia;
import com.android.vellavio.home.bean.EnvironArticle;
import com.android.vellavio.home.listener.NewsAdapterClickListener;
import com.android.vellavio.home.utils.AutoRollViewpager;
import com.android.vellavio.home.view.SpecialActivity;
import com.android.vellavio.user.view.CollectArticlesActivity;
import com.android.vellavio.user.view.MyCreatArticlesActivity;
import com.android.vellavio.usercenter.view.HistoryActivity;
import com.android.vellavio.usercenter.view.PushArticlesActivity;
import com.android.vellavio.utils.DateUtils;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MultipleImageItemUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzj.gallery.library.views.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.DisplayUtil;

public class NewsAdapter extends BaseMultiItemQuickAdapter<Article, BaseViewHolder> {

    /**
     * Each Article must supply one of these codes as its item type, because
     * BaseMultiItemQuickAdapter picks the layout from that code. Type 4 is registered before type
     * 3, which makes no difference because the lookup is keyed by the code.
     */
    public NewsAdapter(ArrayList<Article> articles) {
        super(articles);
        addItemType(0, R.layout.item_news_article);//文章
        addItemType(1, R.layout.item_news_three_images);//三小图片
        addItemType(2, R.layout.item_news_video);//视频
        addItemType(4, R.layout.item_news_specials);//专题
        addItemType(3, R.layout.item_news_link);//超链接
        addItemType(10, R.layout.item_layout_environment);//环保
        addItemType(11, R.layout.layout_home_video);//短视频集合
        addItemType(12, R.layout.item_special_banner);//专题banner
        addItemType(13, R.layout.item_special_head);//专题头部
        // The listener gets the same list that was passed to super, so it resolves taps against
        // these articles.
        setOnItemClickListener(new NewsAdapterClickListener(articles));
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        String pic1 = item.getPic1();
        String pic2 = item.getPic2();
        String pic3 = item.getPic3();
        // 1 selects the full-width image; any other value (for example 0) uses a side thumbnail
        // whose side comes from a string resource.
        int bigPic = item.getBigPic(); //大图片 ：1 表示大图；否则按配置显示在左边或右边
        // Only layouts that contain a text_time view get a date, because getView finds the view by
        // id and yields null when the inflated layout lacks it.
        if (helper.getView(R.id.text_time)!=null) {
            // The timestamp depends on the host screen: favourites use the favourite time, own
            // creations the publish time, history the creation time and pushes the push time.
            // Every other host falls back to the publish time.
            helper.setText(R.id.text_time,//我的收藏 我的创作 历史 推送
                    mContext instanceof CollectArticlesActivity ? DateUtils.format_normal(item.getFavoriteTime()) :
                            mContext instanceof MyCreatArticlesActivity ? DateUtils.format_normal(item.getPublishTime()) :
                                    mContext instanceof HistoryActivity ? DateUtils.format_normal(item.getCreateTime()) :
                                            mContext instanceof PushArticlesActivity ? DateUtils.format_normal(item.getPushTime()) :
                                                    DateUtils.format_normal(item.getPublishTime()));
        }
        // Same codes as those registered in the constructor; any unregistered type binds nothing
        // beyond the date.
        switch (helper.getItemViewType()) {
            case 0:          //文章
                View singleLayout;
                ImageView singleImage;
                // The three-image strip is the fallback whenever the article carries more than one
                // picture, whatever the bigPic setting.
                LinearLayout threeImagesLayout = helper.getView(R.id.layout_threeimg);
                // In big mode both side layouts are hidden, so the full-width layout is the only
                // single-image container left.
                if (bigPic == 1) { //大图
                    singleImage = helper.getView(R.id.image_big);
                    singleLayout = helper.getView(R.id.layout_bigimg);
                    helper.getView(R.id.layout_left).setVisibility(View.GONE);
                    helper.getView(R.id.layout_right).setVisibility(View.GONE);
                } else { //小图标
                    // In small mode the full-width layout is hidden, and the resource value "0"
                    // selects the left thumbnail; any other value selects the right one.
                    helper.getView(R.id.layout_bigimg).setVisibility(View.GONE);
                    if (mContext.getString(R.string.newListImageIsLeft).equals("0")) {//左
                        singleImage = helper.getView(R.id.image_left);
                        singleLayout = helper.getView(R.id.layout_left);
                    } else {

                        singleImage = helper.getView(R.id.image_right);
                        singleLayout = helper.getView(R.id.layout_right);
                    }
                }
                // pic1 gates every image: with an empty pic1 the row is text only, even if pic2 or
                // pic3 are set.
                if (TextUtils.isEmpty(pic1)) {//没有图片
                    singleLayout.setVisibility(View.GONE);
                    threeImagesLayout.setVisibility(View.GONE);
                } else {//有图片
                    singleLayout.setVisibility(View.VISIBLE);
                    // This branch is the single-image case only when both pic2 and pic3 are empty.
                    // For example pic1="a", pic2="", pic3="" loads into the single image view,
                    // while pic1="a", pic2="b", pic3="" goes to the three-image strip.
                    if (!TextUtils.isEmpty(pic1) && (TextUtils.isEmpty(pic2) && TextUtils.isEmpty(pic3))) {
                        //单图
                        Glide.with(mContext)
                                .load(pic1)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(singleImage);
                        threeImagesLayout.setVisibility(View.GONE);
                    } else {
                        //多图
                        ImageView image1 = helper.getView(R.id.image_1);
                        ImageView image2 = helper.getView(R.id.image_2);
                        ImageView image3 = helper.getView(R.id.image_3);
                        // The ratio is parsed from a string resource, so a non-numeric value
                        // throws NumberFormatException. The cast needs mContext to be an Activity,
                        // and the height is derived from the width and this ratio.
                        float ratio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                        int width = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                        int height = MultipleImageItemUtils.getImageViewHeight(width, ratio);
                        // One LayoutParams instance is shared by the three images, giving each the
                        // same size and a 5dp right margin.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                        params.rightMargin = DisplayUtil.dip2px(mContext, 5);

                        image1.setLayoutParams(params);
                        image2.setLayoutParams(params);
                        image3.setLayoutParams(params);

                        Glide.with(mContext)
                                .load(pic1)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image1);
                        Glide.with(mContext)
                                .load(pic2)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image2);
                        Glide.with(mContext)
                                .load(pic3)
                                .dontAnimate()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.new_list_nomal_item_image_big)
                                .into(image3);

                        // The single container is hidden so that only the strip shows in the
                        // multi-image case.
                        singleLayout.setVisibility(View.GONE);
                        threeImagesLayout.setVisibility(View.VISIBLE);
                    }
                }

                if (mContext instanceof SpecialActivity) {
                    helper.setVisible(R.id.text_source, true);
                } else {
                    helper.setVisible(R.id.text_source, true);
                }
                // Title and source are written last for every article row, after the image layout
                // is settled.
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;
            // Unlike type 0, this type never checks for empty pictures. bigPic 1 shows only pic1
            // full width, and any other value shows the strip with all three slots loaded.
            case 1:    //三小图
                View layout_bigimg;
                View layout_threeimg;
                ImageView bigImage;
                ImageView image1;
                ImageView image2;
                ImageView image3;
                layout_bigimg = helper.getView(R.id.layout_bigimg);
                layout_threeimg = helper.getView(R.id.layout_threeimg);
                bigImage = helper.getView(R.id.image_big);
                image1 = helper.getView(R.id.image_1);
                image2 = helper.getView(R.id.image_2);
                image3 = helper.getView(R.id.image_3);
                if (item.getBigPic() == 1) {
                    layout_bigimg.setVisibility(View.VISIBLE);
                    layout_threeimg.setVisibility(View.GONE);
                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(bigImage);
                } else {
                    layout_bigimg.setVisibility(View.GONE);
                    layout_threeimg.setVisibility(View.VISIBLE);
                    // Uses the same sizing as the type 0 strip: width for three images, height
                    // from the ratio resource, and a 5dp right margin.
                    float ratio = Float.valueOf(mContext.getResources().getString(R.string.listThreeArticalImageShowNormalRatio));
                    int width = MultipleImageItemUtils.getImageViewWidth((Activity) mContext, 3, 30);
                    int height = MultipleImageItemUtils.getImageViewHeight(width, ratio);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                    Loger.e("123","--------imageViewWidth-----"+width+"-------imageViewHeight----"+height);
                    params.rightMargin = DisplayUtil.dip2px(mContext, 5);

                    image1.setLayoutParams(params);
                    image2.setLayoutParams(params);
                    image3.setLayoutParams(params);

                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image1);
                    Glide.with(mContext)
                            .load(pic2)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image2);
                    Glide.with(mContext)
                            .load(pic3)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image3);
                }

                helper.setVisible(R.id.text_source, true);
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;
            // The player is set up in list-window mode with an empty title. Its thumbnail uses the
            // RESULT disk cache, which stores only the transformed image, while the other rows
            // here use ALL.
            case 2:    //视频
                JZVideoPlayerStandard player_video;
                player_video = helper.getView(R.id.player_video);

                player_video.setUp(item.getVideoUrl(), JZVideoPlayer.SCREEN_WINDOW_LIST, "");
                Glide.with(mContext)
                        .load(pic1)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .placeholder(R.drawable.new_list_nomal_item_image_big)
                        .into(player_video.thumbImageView);
                helper.setVisible(R.id.text_source, true);
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;
            // Hyperlink rows show either a side thumbnail or a full-width image, and the title's
            // line count depends on which one is shown.
            case 3:   //超链接
                TextView title_hyperlink = helper.getView(R.id.text_title);
                View image_layout = helper.getView(R.id.layout_image);
                ImageView image_hyperlink;
                View side_layout;
                if (mContext.getString(R.string.newListImageIsLeft).equals("0")) {//左
                    image_hyperlink = helper.getView(R.id.image_left);
                    side_layout = helper.getView(R.id.layout_left);
                } else {
                    image_hyperlink = helper.getView(R.id.image_right);
                    side_layout = helper.getView(R.id.layout_right);
                }
                // Only bigPic 0 means a side image here, whereas type 0 tests for 1. Any non-zero
                // value, for example 2, shows the full-width image.
                if (item.getBigPic() == 0) {//大图为0时显示左右小图
                    side_layout.setVisibility(View.VISIBLE);
                    image_layout.setVisibility(View.GONE);
                    // image_layout is re-pointed to the side container so that the empty-pic1
                    // check below hides whichever container was chosen.
                    image_layout = side_layout;
                } else {
                    side_layout.setVisibility(View.GONE);
                    image_layout.setVisibility(View.VISIBLE);
                    // The full-width layout uses its own image view, replacing the side one picked
                    // above.
                    image_hyperlink = helper.getView(R.id.image);
                }
                if (TextUtils.isEmpty(pic1)) {
                    image_layout.setVisibility(View.GONE);
                    // Lines follow the image: no image gives 2, a side image gives 2 and a
                    // full-width image gives 1.
                    title_hyperlink.setLines(2);
                } else {
                    image_layout.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image_hyperlink);
                    if (item.getBigPic() == 0) {
                        title_hyperlink.setLines(2);
                    } else {
                        title_hyperlink.setLines(1);
                    }
                }
                helper.setVisible(R.id.text_source, true);
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;
            // Special-topic rows have one optional image. The title gets 2 lines without it and 1
            // line with it.
            case 4://专题
                TextView title_special = helper.getView(R.id.text_title);
                View layout_special = helper.getView(R.id.layout_image);
                ImageView image_special = helper.getView(R.id.image);
                if (TextUtils.isEmpty(pic1)) {
                    layout_special.setVisibility(View.GONE);
                    title_special.setLines(2);
                } else {
                    layout_special.setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(pic1)
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.new_list_nomal_item_image_big)
                            .into(image_special);
                    title_special.setLines(1);
                }
                helper.setVisible(R.id.text_source, true);
                helper.setText(R.id.text_title, item.getTitle()).setText(R.id.text_source, item.getSource());
                break;

            case 12://专题轮播
                helper.getView(R.id.view).setVisibility(View.GONE);
                // A new list is built on every bind, so URLs from an earlier binding of this
                // recycled row are not carried over.
                ArrayList<String> list = new ArrayList<>();
                initSpecialItem(helper.getView(R.id.banner), list, item);
                break;

            case 10://环保
                // The click listener is replaced on each bind, and the "more" view always opens
                // the category screen whatever the item.
                helper.getView(R.id.more).setOnClickListener(v ->  ActivityUtils.routeCategoryActivity(mContext));
                initEnvironmentView(item, helper.getView(R.id.linearlayout));
                break;

            case 11:
                initVideoItem(helper.getView(R.id.viewpager), item);
                break;

            // Header row that shows only the column name.
            case 13:
                helper.setText(R.id.text_head,item.getColumnName());
                break;
        }
    }

    /**
     * Only EnvironArticle rows are filled; any other Article leaves the container untouched. The
     * container is cleared first because a recycled row still holds the icons from its last bind.
     * An empty media list then leaves the row blank.
     */
    private void initEnvironmentView(Article item, LinearLayout linearlayout) {
        if (!(item instanceof EnvironArticle)) return;
        EnvironArticle env = (EnvironArticle) item;
        linearlayout.removeAllViews();
        List<CityMedia.ListBean> data = env.getArrayList();
        for (int i = 0; i < data.size(); i++) {
            CityMedia.ListBean bean = data.get(i);
            // With a null root, the item's root layout attributes are not applied, and addView
            // gives it the container's default params.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_environment_icon_item, null);
            ImageView ivh = view.findViewById(R.id.media_icon);
            TextView tvh = view.findViewById(R.id.media_name);
            Glide.with(mContext)
                    .load(bean.getMediaFace())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.me_icon_head)
                    .into(ivh);
            tvh.setText(bean.getMediaName());
            linearlayout.addView(view);
            // Each lambda captures its own bean, so a tap opens the detail screen for that icon's
            // media ID.
            view.setOnClickListener(v ->  ActivityUtils.routeMediaDetailsActivity(mContext, bean.getMediaID()));
        }
    }

    /**
     * Only BannerArticleVideo rows are filled. Each bind creates a new pager adapter and a new
     * AutoRollViewpager over the same article list, and keeps up to 3 offscreen pages on each side
     * of the current one.
     */
    private void initVideoItem(ViewPager pager, Article data) {
        if (!(data instanceof BannerArticleVideo)) return;
        ArrayList<Article> articleList = ((BannerArticleVideo) data).getArrayList();
        HomeVideoBannerAdapter videoBannerAdapter = new HomeVideoBannerAdapter(mContext);
        videoBannerAdapter.setData(articleList);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(videoBannerAdapter);
        new AutoRollViewpager(pager, articleList);
    }

    /**
     * URLs are added in the same order as arrayList, so banner position i matches article i in the
     * click callback. The numeric arguments go to the banner library as they are, and the aspect
     * value is parsed from a string resource as a double.
     */
    private void initSpecialItem(BannerViewPager banner, ArrayList<String> list, Article data) {
        if (!(data instanceof BannerArticleSpecial)) return;
        final ArrayList<Article> arrayList = ((BannerArticleSpecial) data).getArrayList();
        for (int i = 0; i < arrayList.size(); i++) {
            list.add(arrayList.get(i).getPic1());
        }
        banner.initBanner(list, false)
                .addPageMargin(0, 0)
                .addPoint(3)
                .addStartTimer(8)
                .addPointBottom(7)
                .addRoundCorners(0)
                .finishConfig(() -> Double.parseDouble(mContext.getString(R.string.special_top_img)))
                .addBannerListener(position -> {
                    // position indexes arrayList directly; this relies on the URL list above
                    // having one entry per article in the same order.
                    Article item = arrayList.get(position);
                    ActivityUtils.routeSpecialActivity(mContext, item, false);
                });
    }
}
