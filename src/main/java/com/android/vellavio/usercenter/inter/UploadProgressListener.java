/*
 * Single-method callback that hands an int progress value to its implementer.
 */
package com.android.vellavio.usercenter.inter;

public interface UploadProgressListener {
    void returnProgressGoTOUI(int progress);
}
