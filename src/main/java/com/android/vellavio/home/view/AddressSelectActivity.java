/*
 * Shows a selectable list of cities loaded through AddressPresent. On a tap it stores the chosen
 * city as JSON in ACache under "file_name_city_select", posts ReloadHomeActivity on EventBus and
 * closes. The rows live in mData, which initView hands to the adapter and onSuccess later fills.
 */
package com.android.vellavio.home.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.adapter.AddressAdapter;
import com.android.vellavio.home.bean.Address;
import com.android.vellavio.home.present.AddressPresent;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RequestCallback;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressSelectActivity extends BaseActivity implements RequestCallback<Address> {

    private Dialog mDialog;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    private AddressPresent mPresent;
    private AddressAdapter mAddressAdapter;

    /**
     * Backing list for the adapter; the position from an item click indexes straight into it.
     */
    private ArrayList<Address.CitysBean> mData = new ArrayList<>();

    @Override
    protected int getLayout() {
        return R.layout.activity_addressselect;
    }

    @Override
    protected String initTitle() {
        return "切换地区";
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAddressAdapter = new AddressAdapter(R.layout.item_address);
        mAddressAdapter.setNewData(mData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setHasFixedSize(true);
        mRecycler.setFocusable(false);
        mRecycler.setAdapter(mAddressAdapter);

        mAddressAdapter.setOnItemClickListener((adapter, view, position) -> {
            show(position);
        });
    }

    private void show(int position) {
        saveCityData(position);
    }

    private void refreshHomeActivity() {
        // Posted before finish so the home screen reloads with the city just cached.
        EventBus.getDefault().post(new MessageEvent.ReloadHomeActivity());
        finish();
    }

    //将选中的城市缓存到本地，并通知首页刷新
    private void saveCityData(int position) {
        Address.CitysBean citysBean = mData.get(position);
        Gson gson = new Gson();
        // The whole CitysBean is written as one JSON string under a fixed cache key.
        String cityJson = gson.toJson(citysBean);
        ACache.get(this).put("file_name_city_select", cityJson);
        refreshHomeActivity();
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }

    @Override
    protected void initNet() {
        super.initNet();
        mPresent = new AddressPresent();
        // The presenter reports back through this activity's onSuccess or onFail.
        mPresent.getAddressData(this);
    }

    @Override
    public void onSuccess(Address addressBean) {
        List<Address.CitysBean> citysBeans = addressBean.getCitys();
        // Appends rather than replaces, then notifies the adapter; this relies on initView having
        // already created mAddressAdapter.
        mData.addAll(citysBeans);
        mAddressAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFail(String msg) {
        // The failure message is shown as a short toast and the list stays as it was.
        ToastUtils.showShort(this, msg);
    }
}
