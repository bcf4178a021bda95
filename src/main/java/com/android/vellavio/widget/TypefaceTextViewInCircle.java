/*
 * TextView that applies the application-wide typeface from DependsApplication in each constructor,
 * except during layout preview. Unlike TypefaceTextView, it leaves line spacing and padding
 * unchanged.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

/**
 * 带有特定字体的TextView
 *
 */
public class TypefaceTextViewInCircle extends AppCompatTextView {


    public TypefaceTextViewInCircle(Context context) {
        super(context);
        // Skipped while isInEditMode() is true, so preview rendering does not reach
        // DependsApplication.
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }
}
