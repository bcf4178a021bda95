/*
 * A RecyclerView decoration that adds space pixels below each item; only the bottom offset is set,
 * so items get no extra space on other sides.
 */
package vellavio.android.com.live.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView条目间距: 每个条目下方留出 space 像素
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}
