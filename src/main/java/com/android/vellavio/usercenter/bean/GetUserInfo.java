/*
 * Declares an empty class with no fields or methods.
 */
package com.android.vellavio.usercenter.bean;

public class GetUserInfo {
}
