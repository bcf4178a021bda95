package com.android.vellavio.user.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to a request for an SMS code.
 */
public class GetSMSCode extends BaseBean {
}
