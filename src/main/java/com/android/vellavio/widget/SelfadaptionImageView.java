/*
 * Image view that sets its height from its measured width through a width-to-height ratio,
 * ignoring the parent's height constraint. The ratio comes from the XML attribute, else the
 * thumbnailAspectRatio string resource, else 1.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.android.vellavio.R;
import com.android.vellavio.utils.Loger;

public class SelfadaptionImageView extends AppCompatImageView {

    private static final String TAG = "SelfadaptionImageView";
    private float ratio = 1f;//默认图片的宽高比

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomAttributes(context, attrs);
    }

    /**
     * The ratio passed here is overwritten by setCustomAttributes, which always sets the field.
     */
    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        super(context, attrs);
        this.ratio = ratio;
        setCustomAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        String widthMode = MeasureSpec.toString(widthMeasureSpec);
        String heightMode = MeasureSpec.toString(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 600 with ratio 1.5 gives height 400.
        int height = (int) (width / ratio);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        String widthmodes = MeasureSpec.toString(widthSpecMode);
        String wsize = MeasureSpec.toString(height);

        setMeasuredDimension(width, height);
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SelfAdaptImageview);
        String thumbnailAspectRatio = getResources().getString(R.string.thumbnailAspectRatio);
        try {
            // A resource value that does not parse as a float keeps the previous ratio and only
            // logs.
            this.ratio = Float.valueOf(thumbnailAspectRatio);
        } catch (Exception e) {
            Loger.i(TAG, "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        // The XML attribute wins when present; otherwise the value from the resource or the
        // default stays.
        ratio = a.getFloat(R.styleable.SelfAdaptImageview_ratio, ratio);
    }

    public void setRatio(float ratio) {
        // Only redraws; the new ratio is used on the next measure pass.
        this.ratio = ratio;
        invalidate();
    }
}
