/*
 * Binds each city entry of an address list to a row, writing only the city name into text_name;
 * the caller chooses the row layout.
 */
package com.android.vellavio.home.adapter;

import com.android.vellavio.R;
import com.android.vellavio.home.bean.Address;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddressAdapter extends BaseQuickAdapter<Address.CitysBean, BaseViewHolder> {
    public AddressAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address.CitysBean item) {
        helper.setText(R.id.text_name, item.getName());
    }
}
