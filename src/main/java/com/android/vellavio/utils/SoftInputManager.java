/*
 * Wraps one EditText so that from(editText).hide() can close the soft keyboard for its window.
 */
package com.android.vellavio.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框的软键盘
 */
public class SoftInputManager {
    private final EditText mEditText;

    private SoftInputManager(EditText editText) {
        mEditText = editText;
    }

    public static SoftInputManager from(EditText editText) {
        return new SoftInputManager(editText);
    }

    public void hide() {
        InputMethodManager manager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The token comes from the EditText's window, and it is null while the view is not
        // attached to a window.
        manager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }
}
