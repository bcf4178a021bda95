package vellavio.android.com.live.player_aliba;

/**
 * 播放器显示模式: Small 竖屏窗口, Full 横屏全屏
 */
public enum AliyunScreenMode {
    Small, Full
}
