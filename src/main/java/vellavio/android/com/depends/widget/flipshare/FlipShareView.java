/*
 * Builds a popup of one text row per ShareItem under an anchor view and flips the rows into place
 * one after another. Builder gathers the activity, anchor, items and flip direction, and create()
 * builds the popup and shows it right away. The listener field is read only when a row is clicked
 * or the popup closes, so setting it after create() still takes effect.
 */
package vellavio.android.com.depends.widget.flipshare;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻转弹出菜单：在锚点视图下方弹出一列菜单项，各项依次翻转出现
 * A click reports the item's position and closes the menu; every close is reported by dismiss().
 */
public class FlipShareView extends PopupWindow {
    /**
     * May be null; both the click and the dismiss paths check it before calling.
     */
    private OnFlipClickListener mOnFlipClickListener;

    private FlipShareView(Builder builder) {
        super(builder.mActivity);
        Activity activity = builder.mActivity;
        float density = activity.getResources().getDisplayMetrics().density;
        // 12 dp converted to pixels; at density 3.0 this is 36 px on every side of each row.
        int padding = (int) (12 * density);

        LinearLayout itemLayout = new LinearLayout(activity);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        // The anchor's current width is used, so an anchor not yet laid out gives a minimum of 0.
        itemLayout.setMinimumWidth(builder.mAnchor.getWidth());
        for (int i = 0; i < builder.mItems.size(); i++) {
            ShareItem shareItem = builder.mItems.get(i);
            TextView itemView = new TextView(activity);
            itemView.setText(shareItem.title);
            itemView.setTextColor(shareItem.titleColor);
            itemView.setBackgroundColor(shareItem.bgColor);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(padding, padding, padding, padding);
            // A final copy of the loop index for the click lambda to capture.
            final int position = i;
            itemView.setOnClickListener(v -> {
                if (mOnFlipClickListener != null) {
                    mOnFlipClickListener.onItemClick(position);
                }
                // Closing here also fires the dismiss listener set below, so a click reaches the
                // listener as onItemClick followed by dismiss().
                dismiss();
            });
            itemLayout.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Each item turns about its horizontal axis from 90 * animType degrees to flat, one
            // after another; the sign of animType picks the direction and 0 shows no flip.
            itemView.setRotationX(90f * builder.mAnimType);
            // Rows start 60 ms apart and each takes 240 ms; the third row (i = 2) starts at 120 ms
            // and is flat at 360 ms.
            itemView.animate().rotationX(0f).setStartDelay(i * 60L).setDuration(240L).start();
        }

        setContentView(itemLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, outside touch and a non-null background together let a touch outside the popup or
        // the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Every way the popup closes, by a click or from outside, goes through this one listener.
        setOnDismissListener(() -> {
            if (mOnFlipClickListener != null) {
                mOnFlipClickListener.dismiss();
            }
        });
    }

    public void setOnFlipClickListener(OnFlipClickListener listener) {
        mOnFlipClickListener = listener;
    }

    public interface OnFlipClickListener {
        void onItemClick(int position);

        void dismiss();
    }

    /**
     * Items keep the order in which they are added, and addItems can be called more than once.
     * mAnimType stays 0 unless set, which gives rows without a flip.
     */
    public static class Builder {
        private final Activity mActivity;
        private final View mAnchor;
        private final List<ShareItem> mItems = new ArrayList<>();
        private int mAnimType;

        public Builder(Activity activity, View anchor) {
            mActivity = activity;
            mAnchor = anchor;
        }

        public Builder addItems(List<ShareItem> items) {
            mItems.addAll(items);
            return this;
        }

        public Builder setAnimType(int animType) {
            mAnimType = animType;
            return this;
        }

        /**
         * Builds the menu and shows it below the anchor.
         */
        public FlipShareView create() {
            // Each call builds and shows a new popup; the anchor's width is read at this moment.
            FlipShareView flipShareView = new FlipShareView(this);
            flipShareView.showAsDropDown(mAnchor);
            return flipShareView;
        }
    }
}
