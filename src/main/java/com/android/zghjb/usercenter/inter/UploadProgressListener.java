package com.android.zghjb.usercenter.inter;

/**
 * Receives upload progress as an int through returnProgressGoTOUI.
 */
public interface UploadProgressListener {
    void returnProgressGoTOUI(int msg);
}
