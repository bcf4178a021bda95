/*
 * Binds live-broadcast rows: a title, a cover image cached on disk by Glide, a divider hidden only
 * on the last row, and a play icon chosen by the item's live type.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class LiveListAdapter extends BaseQuickAdapter<Livebean.LiveListBean, BaseViewHolder> {
    public LiveListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, Livebean.LiveListBean item) {
        int type = item.getLiveType();
        helper.setText(R.id.text_title, item.getTitle());
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.image_content));
            if (helper.getLayoutPosition() == getData().size() - 1) {
                //如果是最后一条，view分割线隐藏
                helper.setVisible(R.id.view, false);
            } else {
                helper.setVisible(R.id.view, true);
            }
            // Type 0 hides the play icon and type 1 shows it. Any other value leaves the icon as
            // the reused view last had it.
            if (type == 0) {
                helper.setVisible(R.id.iv_play, false);
            } else if (type == 1) {
                helper.setVisible(R.id.iv_play, true);
            }
    }
}
