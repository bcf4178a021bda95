/*
 * Tracks whether any activity of the app is visible by counting started activities against stopped
 * ones. The listener hears only the transitions, when the count moves from 0 to 1 and from 1 to 0.
 * Call init once at app start, before any activity starts, or activities already running are
 * missed by the count.
 */
package vellavio.android.com.depends.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 应用前后台切换监听
 * Counts started activities: the first start reports a switch to the foreground, the last stop a
 * switch to the background.
 */
public class BaseTaskSwitch implements Application.ActivityLifecycleCallbacks {
    /**
     * Activities started and not yet stopped: A starts (1), B opens over it (2), A stops (1), so
     * nothing is reported while the app stays visible.
     */
    private int mStartedCount;
    private OnTaskSwitchListener mOnTaskSwitchListener;

    public static BaseTaskSwitch init(Application application) {
        BaseTaskSwitch taskSwitch = new BaseTaskSwitch();
        application.registerActivityLifecycleCallbacks(taskSwitch);
        return taskSwitch;
    }

    /**
     * The listener may be null or set later; transitions that happen while it is null are not
     * replayed.
     */
    public void setOnTaskSwitchListener(OnTaskSwitchListener listener) {
        mOnTaskSwitchListener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting starts rather than resumes works because the next activity starts before the
        // previous one stops, so switching screens never drops the count to 0.
        mStartedCount++;
        if (mStartedCount == 1 && mOnTaskSwitchListener != null) {
            mOnTaskSwitchListener.onTaskSwitchToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStartedCount--;
        if (mStartedCount == 0 && mOnTaskSwitchListener != null) {
            mOnTaskSwitchListener.onTaskSwitchToBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface OnTaskSwitchListener {
        void onTaskSwitchToForeground();

        void onTaskSwitchToBackground();
    }
}
