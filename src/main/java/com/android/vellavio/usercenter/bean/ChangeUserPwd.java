package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;

//修改密码
public class ChangeUserPwd extends BaseBean{

}
