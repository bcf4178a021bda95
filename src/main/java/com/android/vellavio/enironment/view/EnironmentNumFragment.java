/*
 * Fragment stub whose layout ID is 0.
 */
package com.android.vellavio.enironment.view;

import com.android.vellavio.base.BaseFragment;

public class EnironmentNumFragment extends BaseFragment {
    @Override
    public int getLayoutID() {
        return 0;
    }
}
