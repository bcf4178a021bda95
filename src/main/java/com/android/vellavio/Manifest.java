/*
 * Holds the custom MIPUSH_RECEIVE permission name as a string constant.
 */
package com.android.vellavio;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String MIPUSH_RECEIVE = "com.lyzf.android.permission.MIPUSH_RECEIVE";
  }
}
