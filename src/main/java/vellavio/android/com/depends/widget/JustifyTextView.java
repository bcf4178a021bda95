/*
 * Draws the view's text line by line itself instead of letting TextView do it. For each laid-out
 * line it decides whether the line ends a paragraph, and it either draws the line as is or places
 * each character by hand with an even gap. It falls back to the default drawing while no layout
 * exists yet.
 */
package vellavio.android.com.depends.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 两端对齐的 TextView
 * Every line but the last of a paragraph is stretched to the full width by spreading the spare
 * space evenly between its characters.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout pass getLayout() returns null, so the default drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        // The shared paint gets the current text colour and drawable state, because this drawing
        // bypasses TextView's own text drawing, which would normally set them.
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        float left = getTotalPaddingLeft();
        int top = getTotalPaddingTop();
        for (int i = 0; i < layout.getLineCount(); i++) {
            // The slice from getLineStart to getLineEnd keeps a line's trailing newline, which is
            // what marks a hard paragraph break here.
            String line = text.subSequence(layout.getLineStart(i), layout.getLineEnd(i)).toString();
            // getLineBaseline is relative to the layout, so the top padding is added to reach view
            // coordinates.
            float y = top + layout.getLineBaseline(i);
            boolean paragraphEnd = i == layout.getLineCount() - 1 || line.endsWith("\n");
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            // A line of fewer than two characters has no gap to spread into, and for it the
            // divisor below would be zero.
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, left, y, paint);
                continue;
            }
            // Spare width is split over the spaces between characters: a 4-character line
            // measuring 80 in a 100-wide layout gets gaps of 20 / 3 ≈ 6.67.
            float gap = (layout.getWidth() - paint.measureText(line)) / (line.length() - 1);
            float x = left;
            for (int j = 0; j < line.length(); j++) {
                String character = String.valueOf(line.charAt(j));
                canvas.drawText(character, x, y, paint);
                x += paint.measureText(character) + gap;
            }
        }
    }
}
