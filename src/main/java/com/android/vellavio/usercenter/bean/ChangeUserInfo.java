/*
 * Response for a user-info change, adding an isAudit flag to the base response.
 */
package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;

//修改用户信息
public class ChangeUserInfo extends BaseBean {

    private boolean isAudit;

    public boolean isIsAudit() {
        return isAudit;
    }

    public void setIsAudit(boolean isAudit) {
        this.isAudit = isAudit;
    }

}
