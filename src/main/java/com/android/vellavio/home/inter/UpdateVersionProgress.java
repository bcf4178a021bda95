/*
 * Receives a progress number and, separately, an APK File to install.
 */
package com.android.vellavio.home.inter;

import java.io.File;

public interface UpdateVersionProgress {
    void setDialogProgress(int progress);
    void installAPK(File file);
}
