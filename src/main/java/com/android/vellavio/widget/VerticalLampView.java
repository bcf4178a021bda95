/*
 * Specializes the generic BaseAutoScrollTextView for lists of Article. Both text callbacks return
 * null whatever list they get, and the advertisement height hook returns a fixed 80.
 */
package com.android.vellavio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.vellavio.home.bean.Article;

import java.util.ArrayList;

/**
 * 垂直滚动显示文章的视图
 *
 */
public class VerticalLampView extends BaseAutoScrollTextView<ArrayList<Article>> {
    public VerticalLampView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalLampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalLampView(Context context) {
        super(context);
    }

    @Override
    public String getTextTitle(ArrayList<Article> pair) {
        // Returns null for any list, including an empty one.
        return null;
    }

    @Override
    protected int getAdertisementHeight() {
        return 80;
    }

    @Override
    public String getTextInfo(ArrayList<Article> pair) {
        return null;
    }
}
