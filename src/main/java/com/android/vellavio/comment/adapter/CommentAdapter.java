/*
 * Binds comment entries into a sectioned list, where section-head rows and ordinary rows share one
 * comment body and head rows also fill a header caption. Both bind paths funnel into setView,
 * which loads the avatar with Glide, fills name, time, content and praise count, and shows a
 * quoted parent block only for replies.
 */
package com.android.vellavio.comment.adapter;

import android.view.View;
import android.widget.ImageView;

import com.android.vellavio.R;
import com.android.vellavio.comment.bean.CommentListBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseSectionQuickAdapter<CommentListBean.ListBean, BaseViewHolder> {


    public CommentAdapter(int layoutResId, int sectionHeadResId, List<CommentListBean.ListBean> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CommentListBean.ListBean item) {
        // Head rows set the caption and then get the same body binding as normal rows, so the
        // section-head layout must also contain every view ID that setView looks up.
        helper.setText(R.id.text_head, item.header);
        setView(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentListBean.ListBean item) {
        setView(helper, item);
    }

    private void setView(BaseViewHolder helper, CommentListBean.ListBean item) {
        ImageView view = helper.getView(R.id.image_head);
        // mContext comes from the base adapter; the placeholder drawable stays visible until the
        // face URL has loaded.
        Glide.with(mContext)
                .load(item.getFaceUrl())
                .asBitmap()
                .placeholder(R.drawable.me_icon_head)
                .into(view);
        helper.setText(R.id.text_name, item.getUserName())
                .setText(R.id.text_time, item.getCreateTime())
                .setText(R.id.text_content, item.getContent())
                .setText(R.id.text_great_count, String.valueOf(item.getCountPraise()));
        // Rows are reused, so visibility is set on every bind. A parent ID of 0 marks a top-level
        // comment: for example, parentID 0 hides the block, while parentID 37 shows it with the
        // parent's name and text. Parent texts are only written when the block is shown, so any
        // old text in a hidden block is never seen.
        helper.getView(R.id.layout_parent_comment).setVisibility(item.getParentID() == 0 ? View.GONE : View.VISIBLE);
        if (item.getParentID() != 0) {
            helper.setText(R.id.text_parent_name, item.getParentUserName())
                    .setText(R.id.text_parent_content, item.getParentContent());
        }
    }
}
