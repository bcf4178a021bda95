package com.android.vellavio.utils;

/**
 * The app's name for the depends StringUtils.
 */
public class StringUtils extends vellavio.android.com.depends.utils.StringUtils {
}
