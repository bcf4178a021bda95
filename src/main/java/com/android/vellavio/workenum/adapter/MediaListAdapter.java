/*
 * Binds rows of media accounts showing name, fan count, an indented summary and an avatar, plus a
 * follow button whose look and click payload depend on the tag given to setTag. With tag 0 (the
 * hot page) every row shows as followed and clicks report status 1. Otherwise the row's
 * isSubscribed value drives both. A click hands the media id, the status and the row's position to
 * the ClickAddFollowListener, which does the actual follow work.
 */
package com.android.vellavio.workenum.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vellavio.R;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.inter.ClickAddFollowListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MediaListAdapter extends BaseQuickAdapter<MediaListBean.ListBean, BaseViewHolder> {

    private ClickAddFollowListener mListener;
    /**
     * Until setTag is called the value stays -1, so rows take the non-hot branch and use each
     * item's own subscription status.
     */
    private int tag=-1;//1是关注页面跳转而来，0是热门页面跳转而来

    public MediaListAdapter(@LayoutRes int layoutResId, ClickAddFollowListener listener) {
        super(layoutResId);
        this.mListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MediaListBean.ListBean item) {
        // The fan count is joined to an empty string so the text overload of setText is used and
        // the number is not read as a resource id; the summary gets four leading spaces as
        // indentation.
        helper.setText(R.id.text_name, item.getMediaName())
                .setText(R.id.text_fansnum, "" + item.getFansCount())
                .setText(R.id.text_summary,"    "+item.getShortDescription());

        TextView follow = helper.getView(R.id.follow);
        ImageView image = helper.getView(R.id.image);
        // The position is read when the click happens, not at bind time, so it matches the row's
        // current place in the list.
        follow.setOnClickListener(v -> {
            if (tag==0){//热门关注
                // In hot mode the listener always receives 1 rather than the item's own status.
                mListener.onClickAddFollow(item.getMediaID(),1,helper.getLayoutPosition());
            }else{
                mListener.onClickAddFollow(item.getMediaID(), item.getIsSubscribed(), helper.getLayoutPosition());
            }

        });
        Glide.with(mContext).load(item.getMediaFace())
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.me_icon_head)
                .into(image);

                    // The hot page forces the followed look on every row, whatever the item's
                    // status is.
                    if (tag==0){//热门关注
                        follow.setSelected(true);
                        follow.setText("已关注");
                        follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
                    }else{
                        // Status values other than 1 or 0 change nothing, so a recycled view keeps
                        // whatever look it was last given.
                        if (item.getIsSubscribed() == 1) {//已经关注
                            follow.setSelected(true);
                            follow.setText("已关注");
                            follow.setTextColor(mContext.getResources().getColor(R.color.text_color_bbbb));
                        } else if (item.getIsSubscribed() == 0) {
                            follow.setSelected(false);
                            follow.setText("关注");
                            follow.setTextColor(mContext.getResources().getColor(R.color.red));
                        }
                    }

    }

    /**
     * This only affects rows bound afterwards, so set it before the data is loaded.
     */
    public void setTag(int tag){
        this.tag=tag;
    }
}
