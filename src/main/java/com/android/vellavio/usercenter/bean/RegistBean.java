package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;

/**
 * Answer to a registration.
 */
public class RegistBean extends BaseBean {
}
