package com.android.vellavio.home.bean;

/**
 * Item type 13; keep it distinct from the other Article subclasses, which use 10, 11 and 12.
 */
public class Article_4 extends Article {

    @Override
    public int getItemType() {
        return 13;
    }
}
