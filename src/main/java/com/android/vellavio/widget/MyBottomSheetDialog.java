/*
 * Builds a bottom sheet dialog around a content view and sets its collapsed (peek) height to the
 * measured height of one inner layout, so that layout is fully visible when the sheet opens.
 * Builder alone creates the dialog and offers show and dismiss.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部弹出的输入框
 */
public class MyBottomSheetDialog extends BottomSheetDialog {

    private MyBottomSheetDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final MyBottomSheetDialog mDialog;

        /**
         * The sheet opens tall enough to show all of sheetLayout, a part of contentView.
         */
        public Builder(Context context, View contentView, LinearLayout sheetLayout) {
            mDialog = new MyBottomSheetDialog(context);
            mDialog.setContentView(contentView);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            // The layout is measured at exactly the screen width with unbounded height, so
            // getMeasuredHeight is the height it needs to show all its children.
            sheetLayout.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // setContentView above puts contentView inside the dialog's sheet, and the sheet's
            // behaviour is found through contentView's parent. Before that call, the parent would
            // not be the sheet.
            BottomSheetBehavior.from((View) contentView.getParent()).setPeekHeight(sheetLayout.getMeasuredHeight());
        }

        public void show() {
            mDialog.show();
        }

        public void dismiss() {
            mDialog.dismiss();
        }
    }
}
