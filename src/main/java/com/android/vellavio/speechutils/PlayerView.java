/*
 * Shows a floating audio-player bar for text-to-speech article playback in an overlay window, plus
 * two bottom dialogs for picking a voice and a timer option. showPopupWindow inflates the bar and
 * adds it to the WindowManager. setBean loads a VoiceBean, splits its content into chunks of at
 * most 2048 characters and starts TTSUtils speaking. playOver resets the state and asks the
 * listener for the next article. Most state is static, so it is shared by every PlayerView
 * instance, although the constructor resets voice_index to -1.
 */
package com.android.vellavio.speechutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.vellavio.HomeActivity;
import com.android.vellavio.R;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.viewutils.ToastUtils;

import java.util.ArrayList;

import vellavio.android.com.depends.utils.StatusBarUtil;

/**
 * 播放器
 * WindowManager和Dialog类型的set
 */
public class PlayerView {
    private Activity context;
    private ImageView mPlayPuse;
    private TextView mTextContent;
    private ImageView mPersonVoice;
    private Dialog dialog;
    private View view;
    /**
     * Set true by playOver when an article finishes and cleared by setBean when a new one starts.
     */
    public boolean PLAY_OVER = false;    //一条播放结束
    /**
     * Chunk position passed to TTSUtils.speak and playVoice; -1 is the reset value set by the
     * constructor and playOver.
     */
    public static int voice_index = -1;
    private static View mView;
    private static Context mContext;
    private static WindowManager mWindowManager;
    private static final String LOG_TAG = "WindowUtils";
    /**
     * Static guard, so showPopupWindow adds at most one bar until hidePopupWindow clears it, even
     * across several PlayerView objects.
     */
    public static Boolean isShown = false;
    /**
     * True while playing. The play/pause button toggles it, setBean sets it, playOver clears it,
     * and the button icon is switched in step each time.
     */
    private static boolean isFoucse = true;             //是否是播放状态
    public static ArrayList<String> voiceList = new ArrayList<>();
    /**
     * Holds 0 or 1 as chosen in the voice dialog. It is passed to TTSUtils.init and speak, and the
     * dialog highlights the first option only when it is 0.
     */
    public static int voicePersonValue;                 //语音人
    public static boolean NEXT_LIST_VOICE = false;                   //是否播放下一条
    public static VoiceBean voiceBean;                   //当前播放的语音文章

    private PlayerViewClickListener listener;

    /**
     * Resetting the shared voice_index means a new player starts from the reset position, whatever
     * an earlier instance left there.
     */
    public PlayerView(Activity context, PlayerViewClickListener listener) {
        this.context = context;
        this.listener = listener;
        voice_index = -1;
    }

    /**
     * 显示浮窗
     */
    public void showPopupWindow() {
        // The application context goes into static mContext, so the WindowManager and status-bar
        // lookups do not hold the activity. It is assigned before the isShown check, so even an
        // early-returning call refreshes it.
        mContext = context.getApplicationContext();
        if (isShown) {
            return;
        }
        isShown = true;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        // 设置LayoutParam
        mView = setUpView(context);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From API 26, overlay windows must use TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_SYSTEM_ALERT. Either way, addView fails unless the app holds overlay permission.
        if (Build.VERSION.SDK_INT >= 26) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;//Android 8.0 及以上
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //NOT_FOCUSABLE，不能获得按键输入交点，NOT_TOUCH_MODAL后面的事件下发
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // With TOP gravity, y is an offset from the top edge. For example, 1920 - 144 - 72 = 1704
        // pixels down for screen, navigation and status-bar heights of 1920, 144 and 72.
        params.gravity = Gravity.TOP;
        params.x = 0;
        params.y = context.getResources().getDisplayMetrics().heightPixels - HomeActivity.mNavigationHeight - StatusBarUtil.getStatusBarHeight(mContext);
        mWindowManager.addView(mView, params);
    }

    /**
     * Removes the bar only if one was added. mView keeps its reference afterwards, so setGone and
     * setVisible still act on the detached view.
     */
    public void hidePopupWindow() {
        if (isShown && (mView != null)) {
            mWindowManager.removeView(mView);
            isShown = false;
        }
    }

    public void setGone() {
        if (mView != null)
            mView.setVisibility(View.GONE);
    }

    /**
     * Shows the bar again 600 ms later through the view's message queue. setDialogWindow calls
     * this when a dialog is dismissed.
     */
    public void setVisible() {
        if (mView != null) {
            // 延迟600ms后再显示浮窗
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.setVisibility(View.VISIBLE);
                }
            }, 600);
        }
    }

    /**
     * Inflates window_player and wires each button. The listener field is read at click time, so
     * setOnPlayerViewClickListener also redirects later presses.
     */
    private View setUpView(Activity activity) {
        view = LayoutInflater.from(activity).inflate(R.layout.window_player, null);
        ImageView close = view.findViewById(R.id.close);
        mTextContent = view.findViewById(R.id.text_content);
        ImageView timer = view.findViewById(R.id.timer);
        ImageView next = view.findViewById(R.id.next);
        mPlayPuse = view.findViewById(R.id.play_pause);
        mPersonVoice = view.findViewById(R.id.personvoice);

        // Close notifies the listener first, then removes the bar.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.close();
                hidePopupWindow();
            }
        });
        timer.setOnClickListener(v -> listener.showTimer(activity));
        // Next does nothing until setBean has stored a VoiceBean.
        next.setOnClickListener(v -> {
            if (voiceBean != null) {
                listener.nextVoice(voiceBean);
            }
        });

        // Pausing shows the play icon, clears isFoucse and NEXT_LIST_VOICE, and calls pauseVoice.
        // Resuming shows the pause icon and hands the current bean and voice_index to playVoice.
        mPlayPuse.setOnClickListener(v -> {
            if (isFoucse) {
                mPlayPuse.setImageResource(R.drawable.voice_play_1);
                isFoucse = false;
                listener.pauseVoice();
                NEXT_LIST_VOICE = false;
            } else {
                mPlayPuse.setImageResource(R.drawable.voice_pause_1);
                isFoucse = true;
                listener.playVoice(voiceBean, voice_index);
            }
        });

        mPersonVoice.setOnClickListener(v -> {
            listener.selectPersonVoice(activity, voiceBean);

        });

        // Back removes the bar and consumes the event; any other key is passed on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:  // 捕获back键
                        hidePopupWindow();
                        return true;
                    default:
                        return false;
                }
            }
        });
        return view;
    }


    /**
     * Stores the bean as the shared current article and shows its title. If the content is empty,
     * only a toast follows, and no speech starts and no flag changes.
     */
    public void setBean(VoiceBean bean) {
        voiceBean = bean;
        if (mTextContent == null) {
            mTextContent = view.findViewById(R.id.text_content);
        }
        mTextContent.setText(bean.getTitle());
        Log.e("123", "voiceBean-----------------" + bean.getContent());
        if (TextUtils.isEmpty(bean.getContent())) {
            ToastUtils.showShort(context, "无播放内容!!");
            return;
        }
        // The split result replaces the shared voiceList, which holds the chunks for the current
        // article.
        voiceList = getSplitList(bean);
        Log.e("123", "splitList-----------------" + voiceList.size());
        for (int i = 0; i < voiceList.size(); i++) {
            Log.e("123", "-----------------" + voiceList.get(i));
        }

        //语音播放
        TTSUtils.getInstance().speak(voiceList, bean.getContent(), voicePersonValue, voice_index);
        // Once speech starts, the icon and flags are forced into the playing state, whatever the
        // earlier pause state was.
        mPlayPuse.setImageResource(R.drawable.voice_pause_1);
        isFoucse = true;
        PLAY_OVER = false;
    }

    public void setOnPlayerViewClickListener(PlayerViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs at the end of an article: it shows the play icon, marks the article finished, resets
     * voice_index to -1 and, if a bean is loaded, asks the listener for the next article.
     */
    public void playOver() {
        Log.e("123", "playOver----------------");
        mPlayPuse.setImageResource(R.drawable.voice_play_1);
        isFoucse = false;
        PLAY_OVER = true;
        voice_index = -1;
        NEXT_LIST_VOICE = false;
        if (voiceBean != null) {
            listener.nextVoice(voiceBean);
        }
    }

    /**
     * 装入截断后的文字
     */
    public static ArrayList<String> getSplitList(VoiceBean voiceBean) {
        // Always returns a new list with at least one element, because splitString adds the final
        // remainder even when it is empty.
        ArrayList<String> splitList = new ArrayList<>();
        splitString(splitList, voiceBean.getContent());
        return splitList;
    }

    /**
     * 按标点符号“，” 2048长度分割长于2048长度的所有文字字符串，分割后装入集合，单个文字列表
     */
    public static void splitString(ArrayList<String> splitList, String content) {
        // Takes the first 2048 characters, cuts after the last full-width comma in them, or keeps
        // all 2048 if there is none, then recurses on the rest. For example, 5000 characters with
        // commas only at 1999 and 3999 give chunks of 2000, 2000 and 1000.
        if (content.length() > 2048) {
            String temp = content.substring(0, 2048);
            // Only the full-width comma is a split point; ASCII commas and other punctuation are
            // not.
            int lastIndex = temp.lastIndexOf("，");
            if (lastIndex < 0) {
                // 没有“，”时按2048长度直接截断
                lastIndex = temp.length() - 1;
            }
            // Adding 1 keeps the comma at the end of this chunk. The rest starts right after it,
            // so no character is lost or repeated, and each chunk holds at least one character.
            temp = temp.substring(0, lastIndex + 1);
            splitList.add(temp);
            content = content.substring(temp.length());
            splitString(splitList, content);
        } else {
            splitList.add(content);
        }
    }

    /**
     * 打开dialog
     */
    public void showPersonVoiceDialog(Activity activity, VoiceBean voiceBean) {
        // Kept in the field so getDialog and setDialogGone can reach it; each call replaces it
        // with a new dialog.
        dialog = new Dialog(activity, R.style.DialogStyle);
        View dialogLayout = View.inflate(activity, R.layout.bottom_personvoice_popwindow, null);
        dialog.setContentView(dialogLayout);
        TextView close = dialogLayout.findViewById(R.id.close_text);
        TextView nan = dialogLayout.findViewById(R.id.tv_nan);
        TextView nv = dialogLayout.findViewById(R.id.tv_nv);
        // Highlights the current voice: 0 marks the first option, and any other value marks the
        // second.
        if (voicePersonValue == 0) {
            nan.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            nv.setTextColor(activity.getResources().getColor(R.color.black));
        } else {
            nan.setTextColor(activity.getResources().getColor(R.color.black));
            nv.setTextColor(activity.getResources().getColor(R.color.colorAccent));
        }
        nan.setOnClickListener(v -> {
            nan.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            nv.setTextColor(activity.getResources().getColor(R.color.black));
            // Picking the voice already in use only recolors the options and leaves the dialog
            // open. Picking the other voice stops speech, re-initialises TTSUtils, speaks a fresh
            // split of the same content from voice_index, then closes the dialog.
            if (voicePersonValue != 0) {
                voicePersonValue = 0;
                TTSUtils.getInstance().stop();
                TTSUtils.getInstance().init(voicePersonValue);
                TTSUtils.getInstance().speak(getSplitList(voiceBean), voiceBean.getContent(), voicePersonValue, voice_index);
                dialog.dismiss();
            }
        });
        nv.setOnClickListener(v -> {
            nan.setTextColor(activity.getResources().getColor(R.color.black));
            nv.setTextColor(activity.getResources().getColor(R.color.colorAccent));
            if (voicePersonValue != 1) {
                voicePersonValue = 1;
                TTSUtils.getInstance().stop();
                TTSUtils.getInstance().init(voicePersonValue);
                TTSUtils.getInstance().speak(getSplitList(voiceBean), voiceBean.getContent(), voicePersonValue, voice_index);
                dialog.dismiss();
            }
        });
        close.setOnClickListener(v -> dialog.dismiss());

        setDialogWindow(dialog);
    }

    /**
     * 设置对话框窗口属性并显示
     *
     * @param dialog
     */
    private void setDialogWindow(Dialog dialog) {
        // Uses the same overlay window type as the bar, so the dialog can appear over other apps
        // under the same permission. It opens at the bottom at full width.
        Window window = dialog.getWindow();
        if (Build.VERSION.SDK_INT >= 26) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);//Android 8.0 及以上
        } else {
            window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 对话框显示期间隐藏浮窗，关闭后恢复
        setGone();
        // Any dismissal, whether by button, back key or outside touch, runs this listener, so the
        // bar always returns after setVisible's 600 ms delay.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                setVisible();
            }
        });
        dialog.show();

    }

    /**
     * 打开dialog
     */
    public void showBottomDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        View dialogLayout = View.inflate(activity, R.layout.bottom_popwindow_layout, null);
        dialog.setContentView(dialogLayout);

        View close = dialogLayout.findViewById(R.id.close_text);
        RadioGroup mRadioGroup = dialogLayout.findViewById(R.id.radio_group);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each choice is only logged here. Calling check with the id that is already checked does
        // not fire this listener again.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mRadioGroup.check(checkedId);
                switch (checkedId) {
                    case R.id.rb_1:
                        Log.e("123", "不开启");
                        break;
                    case R.id.rb_2:
                        Log.e("123", "播完当前");
                        break;
                    case R.id.rb_3:
                        Log.e("123", "10分钟后");
                        break;
                    case R.id.rb_4:
                        Log.e("123", "20分钟后");
                        break;
                    case R.id.rb_5:
                        Log.e("123", "30分钟后");
                        break;
                    case R.id.rb_6:
                        Log.e("123", "60分钟后");
                        break;
                }
            }
        });

        setDialogWindow(dialog);
    }


    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Removes the floating bar, not the dialog, and only while the stored voice dialog is showing.
     */
    public void setDialogGone() {
        if (dialog != null && dialog.isShowing()) {
            hidePopupWindow();
        }
    }

    /**
     * Receives the bar's button presses; the bar itself only changes icons and the shared flags.
     */
    public interface PlayerViewClickListener {
        void close();

        void nextVoice(VoiceBean voiceBean);

        void pauseVoice();

        void playVoice(VoiceBean voiceBean, int voice_index);

        void showTimer(Activity activity);

        void selectPersonVoice(Activity activity, VoiceBean voiceBean);
    }


}
