/*
 * Produces a copy of a bitmap with rounded corners, rounding only the corners chosen by a bit
 * mask. transform first paints an opaque rounded-rectangle mask and fills in square corners for
 * those left out of the mask. It then draws the source with SRC_ATOP, so the image shows only
 * where the mask was painted and stays transparent elsewhere.
 */
package com.android.vellavio.viewutils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropSquareTransformation {
        private int cornerRadius;
    /**
     * Bit set of the CORNER_ flags below, where CORNER_ALL is 15.
     */
    protected int corners;

    public static final int CORNER_NONE         = 0;
    public static final int CORNER_TOP_LEFT     = 1;
    public static final int CORNER_TOP_RIGHT    = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT  = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public CropSquareTransformation(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.corners = CORNER_ALL;
    }
    public CropSquareTransformation(int cornerRadius, int corners) {
        this.cornerRadius = cornerRadius;
        this.corners = corners;
    }
    public Bitmap transform(Bitmap source) {
        int width  = source.getWidth();
        int height = source.getHeight();
        Bitmap targetBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(targetBitmap);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        final RectF rect = new RectF(new Rect(0, 0, width, height));
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // XOR with CORNER_ALL gives the corners to keep square. For example, corners 3 (top left
        // and top right) gives 12, so both bottom corners get filled squares.
        int notRoundedCorners = corners ^ CORNER_ALL;
        if ((notRoundedCorners & CORNER_TOP_LEFT) != 0) {
            // Each square is cornerRadius on a side and covers the area cut by the arc, restoring
            // a sharp corner.
            canvas.drawRect(0, 0, cornerRadius, cornerRadius, paint);
        }
        if ((notRoundedCorners & CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(rect.right - cornerRadius, 0, rect.right, cornerRadius, paint);
        }
        if ((notRoundedCorners & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, rect.bottom - cornerRadius, cornerRadius, rect.bottom, paint);
        }
        if ((notRoundedCorners & CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(
                    rect.right - cornerRadius, rect.bottom - cornerRadius, rect.right, rect.bottom, paint);
        }
        Paint paintImage = new Paint();
        paintImage.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(source, 0,0,paintImage);
        // The source is recycled, so only the returned bitmap may be used after this call.
        source.recycle();
        return targetBitmap;
    }

    public String key() {
        return "square()";
    }

}
