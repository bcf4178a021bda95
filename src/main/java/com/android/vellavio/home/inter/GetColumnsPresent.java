/*
 * Loads columns under a parentID. The FirstLevelColumn result arrives through the RequestCallback,
 * not a return value.
 */
package com.android.vellavio.home.inter;

import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.welcome.callback.RequestCallback;

public interface GetColumnsPresent {
    void getColumns(int parentID,RequestCallback<FirstLevelColumn> callBack);
}
