package com.android.vellavio.workenum.view;

import android.os.Bundle;

import vellavio.android.com.live.ui.LiveSummaryFragment;

/**
 * 环境号简介：名称与简介，同直播简介页
 */
public class WorkerNumSummaryFragment extends LiveSummaryFragment {

    public static WorkerNumSummaryFragment newInstance(Bundle bundle) {
        WorkerNumSummaryFragment fragment = new WorkerNumSummaryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May be called before the views exist; the values are shown once they do.
     */
    public void setViewContent(String mediaName, String description) {
        setContent(mediaName, description);
    }
}
