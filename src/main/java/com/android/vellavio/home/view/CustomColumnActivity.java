/*
 * Lets the user edit which home columns are subscribed, using two 4-column grids. The subscribed
 * list comes from SpColumnsHelper storage, with the intent's column list as a fallback, and the
 * unsubscribed list also comes from storage. Close taps reported through clickClose move a
 * subscribed column to the unsubscribed list while more than five remain, and taps on an
 * unsubscribed column move it back. Both adapters work over subData and unSubData, which are
 * changed in place and then refreshed. On destroy, if the subscribed list's JSON differs from what
 * is stored, both lists are saved and a ReLoadHomeColumns event carries the new subscribed list to
 * subscribers.
 */
package com.android.vellavio.home.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.vellavio.R;
import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.home.adapter.CustomColumnAdapter;
import com.android.vellavio.home.adapter.DragItemHelperCallBack;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.utils.SpColumnsHelper;
import com.android.vellavio.utils.Loger;
import com.android.vellavio.utils.MessageEvent;
import com.android.vellavio.viewutils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：栏目头部和底部编辑activity
 */

public class CustomColumnActivity extends BaseActivity implements CustomColumnAdapter.ClickCloseListener {
    /**
     * Column list passed in under "intent_columns"; it seeds the subscribed grid only when the
     * stored subscribed list is empty.
     */
    private List<ColumnsBean> mColumnsData;
    @BindView(R.id.recycler_1)
    RecyclerView mRecyclerOne;
    @BindView(R.id.recycler_2)
    RecyclerView mRecyclerTwo;
    @BindView(R.id.text_over)
    TextView mTextOver;     //编辑完成和编辑文字
    /**
     * Replaced by the stored list in getColumnsData before the adapters are built, so both grids
     * and all later moves work on the loaded instances.
     */
    private List<ColumnsBean> subData = new ArrayList<>();      //首页已订阅数据
    private List<ColumnsBean> unSubData = new ArrayList<>();        //未订阅的数据

    private CustomColumnAdapter mSubAdapter;
    private CustomColumnAdapter mUnSubAdapter;

    @Override
    protected void initData(Intent intent) {
        super.initData(intent);
        mColumnsData = (List<ColumnsBean>) intent.getSerializableExtra("intent_columns");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Must run before the adapters are created, because it reassigns subData and unSubData and
        // the adapters must hold the loaded lists.
        getColumnsData();

        if (subData != null) {
            // An empty stored list is filled from the columns handed over by the home screen.
            if (subData.size() == 0) {
                subData.addAll(mColumnsData);
            }
        }

        // Only the subscribed adapter gets this activity as close listener; the unsubscribed one
        // gets null, so only subscribed items reach clickClose.
        mSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, subData, this);
        mUnSubAdapter = new CustomColumnAdapter(R.layout.item_custom_column, unSubData, null);

        mSubAdapter.setNewData(subData);
        mUnSubAdapter.setNewData(unSubData);

        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setReverseLayout(false);
        manager.setOrientation(GridLayoutManager.VERTICAL);

        // Each RecyclerView needs its own LayoutManager instance, because a LayoutManager can be
        // attached to one RecyclerView at a time.
        GridLayoutManager unSubManager = new GridLayoutManager(this, 4);
        unSubManager.setReverseLayout(false);
        unSubManager.setOrientation(GridLayoutManager.VERTICAL);

        mRecyclerOne.setLayoutManager(manager);
        mRecyclerTwo.setLayoutManager(unSubManager);

        mRecyclerOne.setAdapter(mSubAdapter);
        mRecyclerTwo.setAdapter(mUnSubAdapter);

        //已订阅栏目支持拖拽
        ItemTouchHelper helper = new ItemTouchHelper(new DragItemHelperCallBack());
        // The drag helper is attached only to the subscribed grid, so unsubscribed columns cannot
        // be reordered.
        helper.attachToRecyclerView(mRecyclerOne);

        //已订阅栏目长按编辑
        mSubAdapter.setOnItemLongClickListener((adapter, view, position) -> {
                    // The first long press turns on edit mode and consumes the event by returning
                    // true. While edit mode is already on, it returns false and leaves the event
                    // unconsumed.
                    if (!mSubAdapter.getCanEdit()) {
                        mSubAdapter.setCanEdit(true);
                        mTextOver.setVisibility(View.VISIBLE);
                    } else {
                        return false;
                    }

                    return true;
                }
        );

        //未订阅栏目点击增加item到已订阅
        mUnSubAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Moves the tapped column to the end of the subscribed list. For example, with
            // unsubscribed [A, B, C], tapping position 1 appends B and leaves [A, C].
            ColumnsBean unSubDatum = unSubData.get(position);
            unSubData.remove(position);
            subData.add(unSubDatum);
            mSubAdapter.notifyDataSetChanged();
            mUnSubAdapter.notifyDataSetChanged();
        });

        mTextOver.setOnClickListener(v -> {
            // Taps are ignored outside edit mode. Otherwise it leaves edit mode, logs each
            // subscribed name and hides this text.
            if (!mSubAdapter.getCanEdit())
                return;
            mSubAdapter.setCanEdit(false);
            for (int i = 0; i < subData.size(); i++) {
                Loger.e("123", "----------------columnname----" + subData.get(i).getColumnName());
            }
            mTextOver.setVisibility(View.GONE);
        });
    }

    /**
     * 关闭栏目的回调
     *
     * @param position
     */
    @Override
    public void clickClose(int position) {
        // Removal happens only while more than five columns are subscribed, so the list never
        // drops below five. With six columns, one close leaves five, and the next close shows the
        // toast. A removed column is appended to the unsubscribed list.
        if (subData.size() > 5) {
            ColumnsBean subDatum = subData.get(position);
            subData.remove(position);
            mSubAdapter.notifyDataSetChanged();
            unSubData.add(subDatum);
            mUnSubAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showShort(this, "栏目需要保留至少5个,无法删除!!");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Gson writes the list in order, so both a different set of columns and a different order
        // count as a change. An unchanged list is neither saved nor broadcast.
        if (!SpColumnsHelper.getSubColumnsMessage(this).equals(new Gson().toJson(subData))) {
            saveColumnsMessage();
            // The event carries the subData instance itself, which the home screen uses to rebuild
            // its tabs.
            EventBus.getDefault().post(new MessageEvent.ReLoadHomeColumns(subData));
        }
        super.onDestroy();
    }

    /**
     * 获取需要订阅和已经订阅的栏目列表
     */
    protected void getColumnsData() {
        subData = SpColumnsHelper.getSubColumnsList(this);
        unSubData = SpColumnsHelper.getUnSubColumnsList(this);
        // A missing unsubscribed list becomes an empty one, so the adapter and the add in
        // clickClose have a list to work with.
        if (unSubData == null)
            unSubData = new ArrayList<>();
    }

    /**
     * 保存订阅和未订阅栏目
     */
    protected void saveColumnsMessage() {
        SpColumnsHelper.saveSubColumnsMessage(this, subData);
        SpColumnsHelper.saveUnSubColumnsMessage(this, unSubData);
    }


    @Override
    protected int getLayout() {
        return R.layout.layout_custom_column;
    }

    @Override
    protected String initTitle() {
        return "编辑栏目";
    }

    @Override
    protected boolean showBackIcon() {
        return true;
    }

    @Override
    protected boolean showToolBar() {
        return true;
    }
}
