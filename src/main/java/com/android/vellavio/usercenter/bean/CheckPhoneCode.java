package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to the check of an SMS code.
 */
public class CheckPhoneCode extends BaseBean {
}
