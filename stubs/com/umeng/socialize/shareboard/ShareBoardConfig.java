// Stand-in for Umeng Share's ShareBoardConfig: how the share board draws its items.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {

    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    private int mMenuItemBackgroundShape = BG_SHAPE_NONE;

    public ShareBoardConfig setMenuItemBackgroundShape(int shape) {
        mMenuItemBackgroundShape = shape;
        return this;
    }
}
