/*
 * Binds replay rows with a title and a disk-cached cover image, showing a placeholder while the
 * image loads.
 */
package vellavio.android.com.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;

public class RePlayListAdapter extends BaseQuickAdapter<Livebean.ReplayListBean, BaseViewHolder> {
    public RePlayListAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, Livebean.ReplayListBean item) {
        helper.setText(R.id.text_title, item.getTitle());
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.image_content));
        // The last row equals data size minus 1 and hides its divider. Other rows show it again
        // because holders are reused.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
    }
}
