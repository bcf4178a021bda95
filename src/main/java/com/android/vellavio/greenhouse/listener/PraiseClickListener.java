/*
 * Callback that receives an article together with its list position, used for praise actions.
 */
package com.android.vellavio.greenhouse.listener;

import com.android.vellavio.home.bean.Article;

public interface PraiseClickListener {
    void praiseClick(int position,Article article);
}
