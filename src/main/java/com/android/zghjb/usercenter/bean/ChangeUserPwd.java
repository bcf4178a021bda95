package com.android.zghjb.usercenter.bean;

import com.android.zghjb.base.BaseBean;

//修改密码
public class ChangeUserPwd extends BaseBean{

}
