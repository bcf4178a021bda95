/*
 * Runs a TimerTask repeatedly on a java.util.Timer thread: start makes a new Timer and schedules
 * the task, and stop cancels that Timer and drops it.
 */
package vellavio.android.com.live.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时任务: start 后每隔 period 毫秒执行一次 task, 第一次在一个周期之后; stop 结束
 */
public class TimerTaskUtils {

    private long period;
    private TimerTask task;
    private Timer timer;

    public TimerTaskUtils(long period, TimerTask task) {
        this.period = period;
        this.task = task;
    }

    public void start() {
        timer = new Timer();
        // period serves as both the first delay and the interval; java.util.Timer refuses a
        // TimerTask that was already scheduled, so one instance's task can be started once.
        timer.schedule(task, period, period);
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
