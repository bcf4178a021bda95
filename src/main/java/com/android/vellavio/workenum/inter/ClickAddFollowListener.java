/*
 * Callback for a follow button, passing the media ID, an action code and the row position.
 */
package com.android.vellavio.workenum.inter;

public interface ClickAddFollowListener {
    void onClickAddFollow(int id,int action,int positon);
}
