/*
 * Lists upcoming live broadcasts, lets the user page through more of them from LivePresent, and
 * records reservations. The first list comes only from the "forecast_data" Intent extra. Pull-down
 * asks getLiveList for page 0, and load-more asks for the next page. Results come back through
 * loadData and loadMore, which update preList and post a code that the handler turns into adapter
 * and indicator updates. clickYuyue and cancleYuyue keep reserved ids as one comma-separated
 * string in SharedPreferences, and each resume after the first redraws the list.
 */
package vellavio.android.com.live.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.List;

import vellavio.android.com.depends.utils.AppColorUtils;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.depends.utils.ToastUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.adapter.ForeCastListAdapter;
import vellavio.android.com.live.base.LiveBaseActivity;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;
import vellavio.android.com.live.present.LivePresent;
import vellavio.android.com.live.utils.SpacesItemDecoration;

public class LiveForeCastActivity extends LiveBaseActivity implements ForeCastListAdapter.ClickYuyueListener, LivePresent.LoadListener<Livebean> {

    private RecyclerView mForeCastList;
    private LivePresent livePresent;
    private boolean isFirstLoad = true;
    /**
     * The item-click listener reads the live id from this list by adapter position, so it has to
     * be the same list the adapter shows.
     */
    private List<Livebean.PreListBean> preList;
    private ForeCastListAdapter foreCastAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * 0 is the first page, and a pull-down refresh resets it to 0.
     */
    private int PAGE_NUM = 0;
    /**
     * Lets onResume skip its redraw on the first resume.
     */
    private boolean firstIn = true;
    private View mTitleBar;
    private ImageView mBack;
    private TextView mTitle;

    @Override
    public void getIntentData() {
        // getSerializableExtra gives null when the extra is absent, and initData then leaves the
        // adapter empty.
        preList = (List<Livebean.PreListBean>)getIntent().getSerializableExtra("forecast_data");
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_liveroom;
    }

    @Override
    public void initView() {
        // Uses the same layout as ChatRoomFragment, which hides this toolbar; here it is shown and
        // tinted.
        mTitleBar = findViewById(R.id.toolbar);
        mTitleBar.setBackgroundColor(AppColorUtils.getTitleBarBgColor());
        mTitleBar.setVisibility(View.VISIBLE);
        mTitle = mTitleBar.findViewById(R.id.tv_home_title);
        mTitle.setTextColor(AppColorUtils.getTitleTextColor());
        mBack = mTitleBar.findViewById(R.id.img_left_navagation_back);
        refreshLayout = findViewById(R.id.refreshLayout);
        mForeCastList = findViewById(R.id.live_message_recycler);
        mForeCastList.setBackgroundColor(getResources().getColor(R.color.white));
        mForeCastList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mForeCastList.setNestedScrollingEnabled(false);
        mForeCastList.setHasFixedSize(true);
        mForeCastList.setFocusable(false);
        mForeCastList.addItemDecoration(new SpacesItemDecoration(30));
        foreCastAdapter = new ForeCastListAdapter(R.layout.item_livefragment_recycler, this);
        foreCastAdapter.bindToRecyclerView(mForeCastList);
        foreCastAdapter.setEmptyView(R.layout.layout_no_data_new);
        // Opens the detail screen in non-live forecast mode for the tapped item's live id.
        foreCastAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, LiveDetailsActivity.class);
            intent.putExtra("is_live", false);
            intent.putExtra("forecast_page", true);
            intent.putExtra("LIVE_ID", preList.get(position).getLiveID());
            startActivity(intent);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            Log.e("123", "下拉刷新了.............");
            isFirstLoad = true;
            PAGE_NUM = 0;
            // The post_sid string resource goes with every list request, both here and on
            // load-more.
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            Log.e("123", "上拉加载更多...");
            PAGE_NUM ++;
            livePresent.getLiveList(getResources().getString(R.string.post_sid), PAGE_NUM);
        });
    }

    @Override
    public void initNet() {
        // Only the presenter is created; no request is made until the user pulls, so the extra's
        // list is the one shown first.
        livePresent = new LivePresent(this);
    }

    @Override
    public void initData() {
        mTitle.setText(R.string.live_forecast);
        if(preList != null){
            foreCastAdapter.setNewData(preList);
        }
        mBack.setOnClickListener(view -> finish());
    }


    /**
     * newInstance is called with the file name before the static get and save calls. For example,
     * an empty store and id 7 give "7", then id 12 gives "7,12", and id 7 again leaves "7,12"
     * unchanged.
     */
    @Override
    public void clickYuyue(int id) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String ids = SharedPreferencesUtil.getString("live_yuyue_key", "");
        if (TextUtils.isEmpty(ids)) {
            // Appending the int turns it into text, so the first entry is stored without a comma.
            ids += id;
        } else {
            if (!StringUtils.containsEntry(ids, id)) {
                ids = ids + "," + id;
            }
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", ids);
    }

    /**
     * When the id is not present, the string is saved back unchanged.
     */
    @Override
    public void cancleYuyue(int id) {
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        String ids = SharedPreferencesUtil.getString("live_yuyue_key", "");
        if (StringUtils.containsEntry(ids, id)) {
            // Only the whole entry goes, with one of its commas: "12,2,23" becomes "12,23".
            ids = StringUtils.removeEntry(ids, id);
        }
        SharedPreferencesUtil.newInstance(this, "live_yuyue_file_name");
        SharedPreferencesUtil.saveString("live_yuyue_key", ids);
    }


    @Override
    public void loadMore(Livebean livebean) {
        // A non-empty page is appended and gives code 2; an empty or missing list gives 4; a
        // failed request gives 3.
        message = handler.obtainMessage();
        if (livebean.isSuccess()){
            if (livebean.getPreList() != null && livebean.getPreList().size() != 0){
                // Without the forecast extra, or after a refresh with no list, there is no list yet.
                if (preList == null) preList = new ArrayList<>();
                preList.addAll(livebean.getPreList());
                message.what = 2;
            }else message.what = 4;
        }else message.what = 3;
        handler.sendMessage(message);
    }

    @Override
    public void loadData(Livebean livebean) {
        message = handler.obtainMessage();
        if (livebean.isSuccess()){
            // On success the list is replaced outright, so a refresh drops the Intent's list and
            // any loaded pages.
            preList = livebean.getPreList();
            message.what = 0;
        }else message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * Reused by loadMore and loadData; each call overwrites it with a fresh message from handler.
     */
    Message message;

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Codes 0 and 1 close a pull-down refresh, and codes 2 to 4 close a load-more; each
            // close happens only when the layout is actually in that state.
            switch (message.what) {
                case 0:
                    Log.e("123", "收到消息，数据加载成功");
                    foreCastAdapter.setNewData(preList);
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh();
                    }
                    break;
                case 1:
                    Log.e("123", "加载失败");
                    Toast.makeText(LiveForeCastActivity.this, "请求数据失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(false);
                    }
                    break;
                case 2:
                    Log.e("123", "上拉加载成功");
                    foreCastAdapter.setNewData(preList);
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore();
                    }
                    break;
                case 3:
                    Log.e("123", "上拉加载失败,请稍后重试");
                    // The failed page is asked for again on the next pull.
                    PAGE_NUM--;
                    if (refreshLayout.getState() == RefreshState.Loading) {
                        refreshLayout.finishLoadMore(false);
                    }
                    break;
                // PAGE_NUM stays raised, so the next pull asks for the page after the empty one.
                case 4:
                    Log.e("123", "上拉加载成功,但数据集合为0");
                    if (refreshLayout.getState() == RefreshState.Loading){
                        refreshLayout.finishLoadMore();
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });


    @Override
    public void loadError(String msg) {
        // The toast is posted to the main thread, so loadError may be called from any thread.
        runOnUiThread(() -> ToastUtils.showShort(this,msg));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData has just filled the adapter on the first resume; later resumes redraw the rows
        // so they are shown again with current data.
        if (!firstIn) {
            foreCastAdapter.notifyDataSetChanged();
        }
        firstIn = false;
    }
}
