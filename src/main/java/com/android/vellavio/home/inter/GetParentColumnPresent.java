/*
 * Looks up by columnID and hands a ParentColumn to the RequestCallback, since the method returns
 * nothing.
 */
package com.android.vellavio.home.inter;

import com.android.vellavio.home.bean.ParentColumn;
import com.android.vellavio.welcome.callback.RequestCallback;

public interface GetParentColumnPresent {
    void getParentColumnPresent(int columnID,RequestCallback<ParentColumn> callBack);
}
