package vellavio.android.com.live.player_aliba.constants;

/**
 * 播放参数
 */
public class PlayParameter {

    /**
     * 当前播放地址
     */
    public static String PLAY_PARAM_URL;
}
