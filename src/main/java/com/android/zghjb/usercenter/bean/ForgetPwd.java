package com.android.zghjb.usercenter.bean;

import com.android.zghjb.base.BaseBean;

//忘记密码，修改密码
public class ForgetPwd extends BaseBean{

}
