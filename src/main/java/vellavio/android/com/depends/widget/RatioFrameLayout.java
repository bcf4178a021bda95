/*
 * FrameLayout that sizes itself to its width divided by a ratio and measures every child to
 * exactly that size. The ratio starts at 1.33, is replaced by the thumbnailAspectRatio string
 * resource if that parses, and then by the ratio XML attribute if one is set. setRatioCusCode
 * either requests a new layout or measures again at once with a caller-given width spec.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import vellavio.android.com.depends.R;
import vellavio.android.com.depends.utils.Loger;

public class RatioFrameLayout extends FrameLayout {
    private float ratio = 1.33f;
    private static final String TAG = "RatioFrameLayout";
    /**
     * The last specs passed to onMeasure, kept so the two-argument setter can measure again. Both
     * are 0 until the first measure.
     */
    int widthModeBinary;
    int heightModeBinary;


    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        setCustomAttributes(context, attrs);//添加自定义属性，例如宽高比

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthModeBinary = widthMeasureSpec;
        heightModeBinary = heightMeasureSpec;

        int width = MeasureSpec.getSize(widthModeBinary);
        // The height spec is ignored. For example, width 400 at ratio 1.33 gives 400/1.33 =
        // 300.75, which is truncated to 300.
        int height = (int) (width / ratio);
        Loger.e("onMeasure ",width+" "+height);
        setMeasuredDimension(width, height);
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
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
        // The XML attribute wins over the resource value, and the resource value or the 1.33
        // default stays when the attribute is absent.
        ratio = typedArray.getFloat(R.styleable.SelfAdaptImageview_ratio, ratio);
    }
    public void setRatioCusCode(float ratio){
        ratioCusCode = ratio;
        this.ratio = ratio;
        // Asks the parent for a new measure and layout, so the new height is also laid out.
        requestLayout();
    }

    public void setRatioCusCode(float ratio,int cuWidthModeBinary){
        ratioCusCode = ratio;
        this.ratio = ratio;
        // The argument must be a full MeasureSpec, with both mode and size, not a plain pixel
        // width.
        widthModeBinary =cuWidthModeBinary;
        // Calling measure directly updates only the measured size. It does not request a layout
        // pass, so children are not positioned again until the next layout.
        measure(widthModeBinary,heightModeBinary);
    }
    private float ratioCusCode;
}
