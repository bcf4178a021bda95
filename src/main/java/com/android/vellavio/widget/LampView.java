package com.android.vellavio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.vellavio.home.bean.Article;

import java.util.ArrayList;

/**
 * 文章标题跑马灯：每项是两篇文章，上行第一篇、下行第二篇的标题
 */
public class LampView extends VerticalLampView {
    private static ArrayList<ArrayList<Article>> sData = new ArrayList<>();

    public LampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Pairs shown by every LampView on its next initView.
     */
    public static void setData(ArrayList<ArrayList<Article>> pairs) {
        sData = pairs;
    }

    /**
     * Shows the pairs last given to setData and starts scrolling through them.
     */
    public void initView() {
        setItems(sData);
    }

    @Override
    public String getTextTitle(ArrayList<Article> pair) {
        return pair.get(0).getTitle();
    }

    @Override
    public String getTextInfo(ArrayList<Article> pair) {
        return pair.get(1).getTitle();
    }
}
