/*
 * EditText that applies the application-wide typeface from DependsApplication in each of its three
 * constructors.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import vellavio.android.com.depends.DependsApplication;

/**
 * 带有特定字体的EditText
 *
 */
public class TypefaceEditText extends AppCompatEditText {


    public TypefaceEditText(Context context) {
        super(context);
        // Skipped when isInEditMode() is true, i.e. during layout preview, so the typeface lookup
        // runs only in a running app.
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }

    public TypefaceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            this.setTypeface(DependsApplication.getInstance().getTypeface());
        }
    }
}
