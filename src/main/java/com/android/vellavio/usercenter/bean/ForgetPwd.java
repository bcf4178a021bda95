package com.android.vellavio.usercenter.bean;

import com.android.vellavio.base.BaseBean;

//忘记密码，修改密码
public class ForgetPwd extends BaseBean{

}
