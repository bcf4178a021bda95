/*
 * Binds upcoming-broadcast rows with a title, the start time plus a 开播 suffix, a cover image and a
 * reserve/cancel button. The button's first label comes from the reservation string stored in
 * shared preferences. Clicks then toggle it by its label alone and report the live ID through the
 * ClickYuyueListener passed in at construction.
 */
package vellavio.android.com.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import vellavio.android.com.depends.DependsApplication;
import vellavio.android.com.depends.utils.DateUtils;
import vellavio.android.com.depends.utils.StringUtils;
import vellavio.android.com.live.R;
import vellavio.android.com.live.bean.Livebean;
import vellavio.android.com.live.player_aliba.utils.SharedPreferencesUtil;

public class ForeCastListAdapter extends BaseQuickAdapter<Livebean.PreListBean, BaseViewHolder> {

    public ClickYuyueListener listener;

    public ForeCastListAdapter(int layoutResId, ClickYuyueListener listener) {
        super(layoutResId);
        this.listener = listener;
    }
    @Override
    protected void convert(BaseViewHolder helper, Livebean.PreListBean item) {

        helper.setText(R.id.text_title, item.getTitle()).setText(R.id.tv_time, DateUtils.IsTime(item.getBeginTime())+"开播");
        //设置预约按钮
        SharedPreferencesUtil.newInstance(DependsApplication.getInstance(), "live_yuyue_file_name");
        // newInstance on the line above selects the preference file before this read, so the two
        // calls must stay in that order. A missing key yields the empty default.
        String reservedIds = SharedPreferencesUtil.getString("live_yuyue_key","");
        // Reservations are kept as one comma-joined string under live_yuyue_key. A row shows as
        // reserved when its live ID is one whole entry of that string.
        if(StringUtils.containsEntry(reservedIds, item.getLiveID())){
            setView(helper,mContext.getResources().getString(R.string.isyuyue),R.drawable.bg_yuyue_1);
        }else{
            setView(helper,mContext.getResources().getString(R.string.yuyue),R.drawable.bg_yuyue);
        }
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.image_bg_livefragment_placehold).into((ImageView) helper.getView(R.id.image_content));
        helper.setVisible(R.id.iv_play, false);
        helper.setVisible(R.id.rl_forecast, true);
        helper.setVisible(R.id.iv_zhezhao,true);
        // With 5 items, the row at position 4 equals size minus 1 and loses its divider. Every
        // other row turns the divider back on, because its view may come from a former last row.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            //如果是最后一条，view分割线隐藏
            helper.setVisible(R.id.view, false);
        } else {
            helper.setVisible(R.id.view, true);
        }
        // The button's current label decides the action, not the stored string. This handler never
        // writes preferences, so clickYuyue and cancleYuyue must update live_yuyue_key themselves,
        // or the next rebind restores the old label. With a null listener a click changes nothing.
        helper.getView(R.id.tv_yuyue).setOnClickListener(v -> {
            if (listener != null) {
                if (((TextView) helper.getView(R.id.tv_yuyue)).getText().equals(mContext.getResources().getString(R.string.yuyue))){
                    listener.clickYuyue(item.getLiveID());
                    setView(helper, mContext.getResources().getString(R.string.isyuyue), R.drawable.bg_yuyue_1);
                }else {
                    listener.cancleYuyue(item.getLiveID());
                    setView(helper, mContext.getResources().getString(R.string.yuyue), R.drawable.bg_yuyue);
                }

            }
        });
    }

    /**
     * Sets label and background together so that the label, which the click handler reads as
     * state, stays paired with its drawable.
     */
    private void setView(BaseViewHolder helper, String message, int background) {
        helper.setText(R.id.tv_yuyue, message);
        helper.getView(R.id.tv_yuyue).setBackgroundResource(background);
    }

    public interface ClickYuyueListener{
        void clickYuyue(int id);
        void cancleYuyue(int id);
    }
}
