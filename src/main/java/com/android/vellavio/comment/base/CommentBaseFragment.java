package com.android.vellavio.comment.base;

import com.android.vellavio.base.BaseFragment;

/**
 * 功能：评论基类
 */

public abstract class CommentBaseFragment extends BaseFragment {

    /**
     * 评论对象
     */
   abstract public  int getArticleType();


    /**
     * 评论项点击回掉
     */
    public interface  CommentItemClickCallback{
        /**
         * parentId is the tapped comment's id. parentName is the user name shown in the reply hint.
         */
        void clickComment(int parentId, String parentName);
    }

}
