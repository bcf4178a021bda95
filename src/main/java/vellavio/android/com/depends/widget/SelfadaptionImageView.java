/*
 * AppCompatImageView whose height is always its width divided by a ratio, whatever the height spec
 * says. The ratio is taken from the thumbnailAspectRatio string resource if that parses, then from
 * the ratio XML attribute if set. setRatio changes it at runtime and triggers a new measure and
 * redraw.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;

public class SelfadaptionImageView extends AppCompatImageView {
    private float ratio = 1f;
    private static final String TAG = "SelfadaptionImageView";
    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setCustomAttributes(context, attrs);//添加自定义属性，例如宽高比
    }
    public SelfadaptionImageView(Context context, AttributeSet attrs, float ratio) {
        super(context,attrs);
        // setCustomAttributes runs after this assignment, so the passed ratio survives only if the
        // resource fails to parse and no attribute is set.
        this.ratio = ratio;
        setCustomAttributes(context, attrs);//添加自定义属性，例如宽高比
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For example, width 300 at ratio 1.5 gives a height of 200. A ratio of 0 makes the float
        // division infinite, and the int cast clamps that to Integer.MAX_VALUE.
        int height = (int) (width / ratio);
        setMeasuredDimension(width, height);
    }

    private void setCustomAttributes(Context context, AttributeSet attrs) {
        //自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        String aspectRatio = getResources().getString(R.string.thumbnailAspectRatio);
        try {
            ratio = Float.valueOf(aspectRatio);
        } catch (Exception e) {
            Loger.i(TAG, "当前配置的默认宽高比不正确，无法转换为浮点数");
        }
        ratio = typedArray.getFloat(R.styleable.SelfAdaptImageview_ratio, ratio);
    }
    public void setRatio(float ratio){
        this.ratio = ratio;
        // requestLayout makes onMeasure run again with the new ratio, and invalidate redraws the
        // image inside the new bounds.
        requestLayout();
        invalidate();//触发onMeasure和onDraw()
    }
}
