/*
 * Shows columns that the user can reorder and remove. setCanEdit turns on edit mode, where every
 * row except the first wiggles and shows a close button whose taps reach ClickCloseListener with
 * the row position. DragItemHelperCallBack reorders rows through onItemMove.
 */
package com.android.vellavio.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.android.vellavio.R;
import com.android.vellavio.home.bean.ColumnsBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CustomColumnAdapter extends BaseQuickAdapter<ColumnsBean, BaseViewHolder> {

    private ClickCloseListener mListener;
    private boolean mCanEdit;
    /**
     * onItemMove reorders this list reference in place and then only notifies a move.
     */
    private List<ColumnsBean> mData;

    public CustomColumnAdapter(int layoutResId, @Nullable List<ColumnsBean> data,ClickCloseListener listener) {
        super(layoutResId, data);
        this.mData = data;
        this.mListener = listener;
    }

    public void setCanEdit(boolean canEdit) {
        mCanEdit = canEdit;
        notifyDataSetChanged();
    }

    public boolean getCanEdit() {
        return mCanEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnsBean item) {
        helper.setText(R.id.text_columnname, item.getColumnName());
        View relative = helper.getView(R.id.relative);
        View layoutClose = helper.getView(R.id.layout_close);
        if (mCanEdit) {
            // Position 0 stays fixed, with no animation and no close button even in edit mode.
            if (helper.getLayoutPosition() != 0) {
                relative.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.custom_column));
                layoutClose.setVisibility(View.VISIBLE);
            }else {
                // Rows are recycled, so a view may still carry the animation it got at another
                // position.
                relative.clearAnimation();
                layoutClose.setVisibility(View.GONE);
            }
        } else {
            relative.clearAnimation();
            layoutClose.setVisibility(View.GONE);
        }
        layoutClose.setOnClickListener(v->{
            if (mListener != null) {
                // The position is read at tap time, not bind time, so it stays correct after rows
                // move.
                mListener.clickClose(helper.getLayoutPosition());
            }
        });
    }

    /**
     * Remove then insert: moving 1 to 3 in [A,B,C,D] gives [A,C,D,B].
     */
    public void onItemMove(int startPos,int endPos) {
        ColumnsBean moved = mData.get(startPos);
        mData.remove(startPos);
        mData.add(endPos, moved);
        notifyItemMoved(startPos, endPos);
    }

    public interface ClickCloseListener{
        void clickClose(int layoutPosition);
    }
}
