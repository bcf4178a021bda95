/*
 * Binds each special-topic column to a single row layout, writing only its column name into the
 * text_columnname view.
 */
package com.android.vellavio.home.adapter;

import com.android.vellavio.R;
import com.android.vellavio.home.bean.ColumnBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpecialGroupAdapter extends BaseQuickAdapter<ColumnBean, BaseViewHolder> {
    public SpecialGroupAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnBean item) {
        helper.setText(R.id.text_columnname,item.getColumnName());
    }
}
