/*
 * TextView that applies the application-wide typeface, sets line spacing to 1.5 times, and on SDK
 * levels below 21 adds a negative bottom padding. All three constructors repeat the same steps.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

/**
 * 带有特定字体的TextView
 *
 */
public class TypefaceTextView extends AppCompatTextView {


    public TypefaceTextView(Context context) {
        super(context);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
        setLineSpacing(0.0f, 1.5f);
        if (getSDKVersionNumber() < 21) {
            // The bottom padding is minus one third of the line height, e.g. a line height of 30
            // gives -10.
            setPadding(0, 0, 0, -(getLineHeight() / 3));
        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
        setLineSpacing(0.0f, 1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -(getLineHeight() / 3));
        }
    }

    public TypefaceTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
        setLineSpacing(0.0f, 1.5f);
        if (getSDKVersionNumber() < 21) {
            setPadding(0, 0, 0, -(getLineHeight() / 3));
        }
    }

    /**
     * Parses the SDK level from the string Build.VERSION.SDK; a value that cannot be parsed gives
     * 0, which counts as below 21.
     */
    public int getSDKVersionNumber() {
        int sdkVersion;
        try {
            sdkVersion = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            sdkVersion = 0;
        }
        return sdkVersion;
    }
}
