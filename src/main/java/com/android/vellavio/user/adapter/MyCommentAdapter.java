/*
 * Binds each entry of a user's comment list to a row: the avatar through Glide, the name, a
 * relative time, the comment text, an optional topic line and a selection icon. One adapter-wide
 * flag, set through setShowSelect, decides whether every row shows that icon. Each item's own
 * delete tag picks the checked or unchecked image, so callers change the flag or the tags and then
 * refresh the list to redraw the rows.
 */
package com.android.vellavio.user.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vellavio.R;
import com.android.vellavio.user.bean.MyCommentBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.utils.DateUtils;

public class MyCommentAdapter extends BaseQuickAdapter<MyCommentBean.ListBean, BaseViewHolder> {

    /**
     * Starts false, so rows hide the selection icon until setShowSelect(true) is called; it is
     * read only while rows bind, so a change shows after the next refresh.
     */
    private boolean isShowSelect=false;

    public MyCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public boolean getShowSelect(){
        return isShowSelect;
    }

    public void setShowSelect(boolean showSelect) {
        isShowSelect = showSelect;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean.ListBean item) {
        ImageView imageUser=helper.getView(R.id.image_user);
        TextView textName=helper.getView(R.id.text_name);
        TextView textTime=helper.getView(R.id.text_time);
        TextView textCommentContent=helper.getView(R.id.text_comment_content);
        TextView textArticleContent=helper.getView(R.id.text_article_content);
        ImageView imageSelect=helper.getView(R.id.imag_select);

        // The placeholder drawable stays in the view until the image from getFaceUrl has loaded.
        Glide.with(mContext).load(item.getFaceUrl()).asBitmap().placeholder(R.drawable.comment_user_head_icon).
                into(imageUser);
        textName.setText(item.getUserName());
        textTime.setText(DateUtils.transRelativeTime(item.getCreateTime()));
        textCommentContent.setText(item.getContent());
        // A null or empty topic sets the line to GONE rather than leaving it alone, so a recycled
        // row never keeps the previous item's topic; otherwise the topic follows the
        // setting_yuanwen string.
        if(!TextUtils.isEmpty(item.getTopic())){
            textArticleContent.setVisibility(View.VISIBLE);
            textArticleContent.setText(String.format("%s%s",mContext.getResources().getString(R.string.setting_yuanwen),item.getTopic()));
        }else {
            textArticleContent.setVisibility(View.GONE);
        }
        imageSelect.setVisibility(isShowSelect?View.VISIBLE:View.GONE);
        // The image is chosen even when the icon is hidden, so the row already shows the right
        // state once selection mode turns the icon on.
        if(item.isDeletTag()){
            imageSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_select));
        }else {
            imageSelect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.comment_no_select));
        }
    }

}
