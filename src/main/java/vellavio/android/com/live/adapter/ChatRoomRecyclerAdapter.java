/*
 * Binds chat-room message rows: each row gets the sender's name, the message text and a
 * circle-cropped avatar loaded through Glide, plus an author reply block that is shown only when
 * the message carries reply text.
 */
package vellavio.android.com.live.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.ChatRoomMessagebean;
import vellavio.android.com.live.utils.GlideCircleTransform;

public class ChatRoomRecyclerAdapter extends BaseQuickAdapter<ChatRoomMessagebean.ListBean, BaseViewHolder> {
    public ChatRoomRecyclerAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessagebean.ListBean item) {
        TextView replyTv;
        View replyLayout;
        helper.setText(R.id.textview_name,item.getUserName()).setText(R.id.text_content,item.getContent());
        Glide.with(mContext).load(item.getUserImg()).centerCrop().crossFade().bitmapTransform(new GlideCircleTransform(mContext)).into((ImageView) helper.getView(R.id.imageview_header));
        //显示回复内容
        replyTv = helper.getView(R.id.text_authorreply);
        replyLayout = helper.getView(R.id.layout_reply);
        // TextUtils.isEmpty treats null and "" alike, so a message without a reply hides the
        // block. Both branches set visibility because holders are reused, and a GONE left from an
        // earlier row would otherwise hide a later reply.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            replyLayout.setVisibility(View.GONE);
        } else {
            replyLayout.setVisibility(View.VISIBLE);
            replyTv.setText(item.getReplyContent());
        }
    }
}
