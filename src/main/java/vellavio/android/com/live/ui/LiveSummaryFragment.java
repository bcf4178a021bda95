/*
 * Shows a title and summary text for a live item. Text can arrive through setContent before or
 * after the views exist: it is stored in fields, written to the views if they have been found, and
 * applied again in initData. The LoadListener callbacks and initNet do nothing.
 */
package vellavio.android.com.live.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import vellavio.android.com.live.R;
import vellavio.android.com.live.base.LivebaseFragment;
import vellavio.android.com.live.bean.LiveRoomMessageBean;
import vellavio.android.com.live.present.LivePresent;

public class LiveSummaryFragment extends LivebaseFragment implements LivePresent.LoadListener<LiveRoomMessageBean> {
        private TextView mTitle,mContenttext;
        private String title,content;
        public static LiveSummaryFragment newInstance() {
                Bundle args = new Bundle();
                LiveSummaryFragment fragment = new LiveSummaryFragment();
                fragment.setArguments(args);
                return fragment;
        }

        @Override
        protected void getArgument(Bundle bundle) {

        }

        @Override
        protected void initNet() {

        }

        @Override
        protected void initView(View view) {
                mTitle = view.findViewById(R.id.tv_title);

                mContenttext = view.findViewById(R.id.content_Summary);
        }

        @Override
        protected int getLayoutId() {
                return R.layout.fragment_summary;
        }

        @Override
        protected void initData() {
            mTitle.setText(title);
            mContenttext.setText(content);
        }

    @Override
    public void loadData(LiveRoomMessageBean data) {

    }

    @Override
    public void loadError(String errorMsg) {

    }

    @Override
    public void loadMore(LiveRoomMessageBean data) {

    }

    /**
     * Null or empty values are only logged and keep the previously stored text; each argument is
     * handled on its own, so a valid title is applied even when the content is empty.
     */
    public void setContent(String title, String content) {
        if (TextUtils.isEmpty(title)){
            Log.e("123","title内容为null");
        }else {
            this.title=title;
            if (mTitle != null){
                mTitle.setText(title);
            }

        }
        if (TextUtils.isEmpty(content)){
            Log.e("123","简介内容为null");
        }else {
            this.content=content;
            if (mContenttext!=null){
                mContenttext.setText(content);
            }

        }


    }
}
