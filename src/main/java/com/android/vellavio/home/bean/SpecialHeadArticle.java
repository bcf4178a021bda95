/*
 * An Article whose only change is reporting item type 13.
 */
package com.android.vellavio.home.bean;

public class SpecialHeadArticle extends Article {

    @Override
    public int getItemType() {
        return 13;
    }
}
