/*
 * ImageView whose height follows its width. Setting a different ratio requests a new layout, and
 * onMeasure then sets the height to width times the ratio. When the ratio is 0 or negative, normal
 * ImageView measuring is used.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DynamicHeightImageView extends ImageView {

    private double mHeightRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    /**
     * 自定义 ImageView 视图高度系数方法
     * @param heightRatio
     */
    public void setHeightRatio(double heightRatio) {
        if (heightRatio != mHeightRatio) {
            mHeightRatio = heightRatio;
            // 调用View中的方法，当设置新的高度系数时调用
            requestLayout();
        }
    }

    /**
     * 获取自定义 ImageView 视图高度系数
     * @return
     */
    public double getHeightRatio() {
        return mHeightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { // 覆写该方法

        if (mHeightRatio > 0.0) {
            // 设定图片
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 400 at ratio 0.75 gives 300, and the cast drops any fraction. The
            // width is the spec size whatever its mode, so an UNSPECIFIED spec of size 0 gives a
            // 0×0 view.
            int heigth = (int) (width * mHeightRatio);
            // 将宽高置入方法中
            setMeasuredDimension(width, heigth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
