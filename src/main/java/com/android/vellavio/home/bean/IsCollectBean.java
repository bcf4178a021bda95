/*
 * Adds one flag, isFavorite, to BaseBean. The flag stays false until setIsFavorite is called.
 */
package com.android.vellavio.home.bean;

import com.android.vellavio.base.BaseBean;

public class IsCollectBean extends BaseBean {


    /**
     * isFavorite : false
     */

    private boolean isFavorite;

    public boolean isIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }
}
