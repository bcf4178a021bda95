/*
 * Binds live-room posts with the author, text, formatted publish time and a fixed host avatar. A
 * post with one image shows it in a single ImageView that opens a one-image preview. A post with
 * more images fills a grid through a new LiveRoomGridAdapter on each bind.
 */
package vellavio.android.com.live.adapter;

import android.view.View;
import android.widget.ImageView;

import cc.shinichi.library.ImagePreview;
import cc.shinichi.library.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.widget.MyGridView;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.LiveRoomMessageBean;

public class LiveRoomRecyclerAdapter extends BaseQuickAdapter<LiveRoomMessageBean.ListBean, BaseViewHolder> {
    private Gson gson = new Gson();
    private ArrayList<ImageInfo> imageInfos;
    private LiveRoomGridAdapter liveRoomGridAdapter;
    public LiveRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveRoomMessageBean.ListBean item) {
        // Visibility below is only ever set to VISIBLE, never reset, so a reused holder would keep
        // a previous post's image or grid. Turning off recycling gives each post a fresh holder.
        helper.setIsRecyclable(false);
        helper.setText(R.id.username, item.getCreateUser())
                .setText(R.id.liveroom_content,item.getText())
                .setText(R.id.time,DateUtils.setData(item.getPublishTime()))
                .setImageResource(R.id.user_header_url_iv,R.drawable.icon_zhuchi_header);
            ImageView imageView = helper.getView(R.id.liveroom_image);
            MyGridView myGridView = helper.getView(R.id.image_grid);
            // getImages() must not be null. With zero images neither view is touched, so both keep
            // the layout's own visibility.
            if(item.getImages().size() != 0){
                if(item.getImages().size() == 1){
                    LiveRoomMessageBean.ListBean.ImagesBean imagesBean = item.getImages().get(0);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(imagesBean.getUrl()).into(imageView);
                    imageView.setOnClickListener(v -> {
                        // Rebuilt on every tap into a field shared by all rows, holding just this
                        // post's one image.
                        imageInfos = new ArrayList<>();
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(imagesBean.getUrl());
                        imageInfo.setOriginUrl(imagesBean.getUrl());
                        imageInfos.add(imageInfo);
                        ImagePreview.getInstance().setContext(mContext).setImageInfoList(imageInfos).setShowDownButton(false).start();
                    });
                }else {
                    myGridView.setVisibility(View.VISIBLE);
                    // A fresh grid adapter on each bind. The field keeps only the last one
                    // created.
                    liveRoomGridAdapter = new LiveRoomGridAdapter(mContext);
                    liveRoomGridAdapter.setData(item.getImages());
                    myGridView.setAdapter(liveRoomGridAdapter);
                }

            }
    }
}
