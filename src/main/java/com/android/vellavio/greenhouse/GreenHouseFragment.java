/*
 * Fragment that reads a column ID from its arguments and asks GetColumnsPresentImp for that
 * column's sub-columns, with itself as the callback. When the columns arrive, it reports them to a
 * static listener and adds one GreenHouseArticleListFragment page per column to a ViewPager. The
 * title-bar text views switch between bold and normal styling. The first two also switch the pager
 * to page 0 or 1, and swiping mirrors that styling back. onSuccess depends on mAdapter having been
 * created in initView, and initNet depends on mCid having been read in getBundle.
 */
package com.android.vellavio.greenhouse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseFragment;
import com.android.vellavio.greenhouse.view.GreenHouseArticleListFragment;
import com.android.vellavio.home.adapter.HomeViewPagerAdapter;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.present.GetColumnsPresentImp;
import com.android.vellavio.viewutils.ToastUtils;
import com.android.vellavio.welcome.callback.RequestCallback;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.widget.flipshare.FlipShareView;
import vellavio.android.com.depends.widget.flipshare.ShareItem;

/**
 * des：绿家
 */

public class GreenHouseFragment extends BaseFragment implements View.OnClickListener, RequestCallback<FirstLevelColumn> {
    /**
     * Column ID read from the "intent_cid" argument. It is the parameter of the column request in
     * initNet.
     */
    private int mCid;

    // 绿家标题栏
    @BindView(R.id.text_worker)
    TextView mTextWorker;
    @BindView(R.id.text_life)
    TextView mTextLife;
    @BindView(R.id.text_total)
    TextView mTextTotal;
    @BindView(R.id.text_hot)
    TextView mTextHot;
    @BindView(R.id.text_new)
    TextView mTextNew;
    @BindView(R.id.text_select)
    TextView mTextSelect;

    @BindView(R.id.layout_select)
    View mLayoutSelect;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private HomeViewPagerAdapter mAdapter;
    /**
     * Static, so each newInstance call replaces the listener seen by every instance of this
     * fragment; the most recent caller's listener receives onSuccess results.
     */
    public static GetGreenHouseColumnsListener mListener;

    public interface GetGreenHouseColumnsListener {
        void getGreenHouseColumnsSuccess(List<ColumnsBean> columns);
    }

    /**
     * The bundle becomes the fragment arguments that getBundle later reads; it should carry an int
     * under "intent_cid".
     */
    public static GreenHouseFragment newInstance(Bundle bundle, GetGreenHouseColumnsListener listener) {
        GreenHouseFragment fragment = new GreenHouseFragment();
        fragment.setArguments(bundle);
        mListener = listener;
        return fragment;
    }

    @Override
    protected void getBundle(Bundle bundle) {
        super.getBundle(bundle);
        // Bundle.getInt yields 0 when the key is absent, so a missing argument requests columns
        // for ID 0.
        mCid = bundle.getInt("intent_cid");
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Pages are nested fragments, so the adapter uses the child fragment manager.
        mAdapter = new HomeViewPagerAdapter(getChildFragmentManager());
        mTextWorker.setOnClickListener(this);
        mTextLife.setOnClickListener(this);
        mTextTotal.setOnClickListener(this);
        mTextHot.setOnClickListener(this);
        mTextNew.setOnClickListener(this);
        mTextSelect.setOnClickListener(this);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    setTextStyle(mTextWorker,false);
                    setTextStyle(mTextLife,true);
                }else if(position==1){
                    setTextStyle(mTextLife,false);
                    setTextStyle(mTextWorker,true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initNet() {
        super.initNet();
        // The result comes back asynchronously through onSuccess or onFail on this fragment.
        new GetColumnsPresentImp().getColumns(mCid, this);
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_greenhouse;
    }

    @Override
    public void onClick(View view) {
        // Only the worker/life pair changes pages. Total, hot and new only move the bold style
        // among themselves, and select opens a two-item flip menu anchored on mLayoutSelect.
        switch (view.getId()) {
            case R.id.text_worker:

                setTextStyle(mTextWorker, false);
                setTextStyle(mTextLife, true);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.text_life:

                setTextStyle(mTextWorker, true);
                setTextStyle(mTextLife, false);
                mViewPager.setCurrentItem(1);
                break;
            case R.id.text_total:
                setTextStyle(mTextTotal, false);
                setTextStyle(mTextHot, true);
                setTextStyle(mTextNew, true);
                break;
            case R.id.text_hot:

                setTextStyle(mTextTotal, true);
                setTextStyle(mTextHot, false);
                setTextStyle(mTextNew, true);
                break;
            case R.id.text_new:
                setTextStyle(mTextTotal, true);
                setTextStyle(mTextHot, true);
                setTextStyle(mTextNew, false);
                break;
            case R.id.text_select:
                List<ShareItem> items = new ArrayList<>();
                items.add(new ShareItem("最新", Color.WHITE, Color.BLACK));
                items.add(new ShareItem("最热", Color.WHITE, Color.BLACK));
                FlipShareView flipShareView = new FlipShareView.Builder(mActivity, mLayoutSelect)
                        .addItems(items)
                        .setAnimType(-1)
                        .create();
                flipShareView.setOnFlipClickListener(new FlipShareView.OnFlipClickListener() {
                    @Override
                    public void onItemClick(final int position) {
                        // Positions follow the order the items were added: 0 is the first item
                        // ("最新"), 1 the second ("最热"). Picking either only shows a toast.
                        switch (position) {
                            case 0:
                                ToastUtils.showShort(mActivity, "最新");
                                break;
                            case 1:
                                ToastUtils.showShort(mActivity, "最热");
                                break;
                        }
                    }

                    @Override
                    public void dismiss() {

                    }

                });
                break;
        }
    }


    /**
     * isNormal true applies R.style.text_normal and false applies R.style.text_bold. Callers pass
     * false for the selected tab.
     */
    private void setTextStyle(TextView view, boolean isNormal) {
        if (isNormal) {
            view.setTextAppearance(mActivity, R.style.text_normal);
        } else {
            view.setTextAppearance(mActivity, R.style.text_bold);
        }
    }

    @Override
    public void onSuccess(FirstLevelColumn columns) {
        List<ColumnsBean> mColumns = columns.getColumns();
        mListener.getGreenHouseColumnsSuccess(mColumns);
        for (int i = 0; i < mColumns.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("intent_cid", mColumns.get(i).getColumnID());
            bundle.putString("intent_column_name", mColumns.get(i).getColumnName());
            mAdapter.addFragment(GreenHouseArticleListFragment.newInstance(bundle), mColumns.get(i).getColumnName());
        }
        // The adapter is attached only after all pages are added, so the pager sees the full page
        // count at once.
        mViewPager.setAdapter(mAdapter);
        // Setting the offscreen limit to the column count keeps every page alive. With 3 columns,
        // up to 3 pages on each side of the current one are retained, which covers all of them.
        mViewPager.setOffscreenPageLimit(mColumns.size());
    }

    @Override
    public void onFail(String msg) {

    }

}
