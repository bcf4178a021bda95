/*
 * Carries a news item's display type, compared against the TEXT, ONE_IMAGE and THREE_IMAGE
 * constants, and a selected flag.
 */
package com.android.vellavio.workenum.bean;

public class WorkerNumNewsBean {
    public static final int TEXT =1;
    public static final int ONE_IMAGE =2;
    public static final int THREE_IMAGE =3;
    /**
     * Starts at 0, which matches none of the three constants until setTYPE is called.
     */
    private int TYPE =0;

    private boolean isSelector;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }
}
