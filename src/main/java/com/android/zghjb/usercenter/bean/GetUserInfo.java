package com.android.zghjb.usercenter.bean;

/**
 * Declares no fields or methods.
 */
public class GetUserInfo {
}
