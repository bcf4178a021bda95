/*
 * Holds the server's reply to a comment submission, adding the noAudit integer to the base bean's
 * fields.
 */
package com.android.vellavio.comment.bean;

import com.android.vellavio.base.BaseBean;

public class SubmitCommentBean extends BaseBean {

    private int noAudit;

    public int getNoAudit() {
        return noAudit;
    }

    public void setNoAudit(int noAudit) {
        this.noAudit = noAudit;
    }
}
