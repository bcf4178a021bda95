/*
 * Clickable span that passes clicks to a supplied listener and paints its text in a color given at
 * construction.
 */
package com.android.vellavio.welcome.callback;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class Clickable extends ClickableSpan {

    private final View.OnClickListener mListener;
    private int mColor;

    public Clickable(View.OnClickListener listener, int color) {
        this.mListener = listener;
        mColor = color;
    }

    /*
    覆盖方法，点击事件
     */
    @Override
    public void onClick(View widget) {
        mListener.onClick(widget);
    }

    /*
    覆盖方法，更改字体样式
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // Only the color is set and super is not called, so the span gets no underline.
        ds.setColor(mColor);
    }
}
