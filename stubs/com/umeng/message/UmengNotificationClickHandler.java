// Stand-in for Umeng Push's UmengNotificationClickHandler: turns a tapped notification into the action its message names.
package com.umeng.message;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * Unknown after_open values fall back to the launch intent, and a blank url or activity starts
 * nothing; each started intent gets the message's extra pairs and FLAG_ACTIVITY_NEW_TASK.
 */
public class UmengNotificationClickHandler {

    /**
     * Delivers a tapped notification to the method its after_open value names.
     */
    public void handleMessage(Context context, UMessage msg) {
        if ("go_url".equals(msg.after_open)) {
            openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    /**
     * Brings the app to the front through its launcher screen.
     */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent, msg);
        }
    }

    public void openUrl(Context context, UMessage msg) {
        if (msg.url != null && !msg.url.trim().isEmpty()) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url.trim())), msg);
        }
    }

    public void openActivity(Context context, UMessage msg) {
        if (msg.activity != null && !msg.activity.trim().isEmpty()) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(context, msg.activity.trim()));
            start(context, intent, msg);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }

    private static void start(Context context, Intent intent, UMessage msg) {
        for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
