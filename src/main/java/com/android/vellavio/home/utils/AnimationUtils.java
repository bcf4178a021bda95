/*
 * Slides a ViewGroup vertically with a TranslateAnimation to hide or show it. hideView moves the
 * view down by its measured height, then sets it GONE at the end. showView makes it VISIBLE and
 * slides it back up from that offset. Both use an accelerate-decelerate curve and a default of 700
 * ms.
 */
package com.android.vellavio.home.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.android.vellavio.utils.Loger;

public class AnimationUtils {

    public static final int imageBottomAnimationTime = 700;

    public static void hideView(final ViewGroup view) {
        hideView(view, imageBottomAnimationTime,false);
    }

    public static void hideView(final ViewGroup view,boolean isToTop) {
        hideView(view, imageBottomAnimationTime,isToTop);
    }

    public static void hideView(final ViewGroup hideView, int time,boolean isToTop) {
        int startY=0;
        if (isToTop) {
            // TranslateAnimation treats these float values as absolute pixels, so moving to the
            // top starts 10 px above the resting position.
            startY = -10;
        }
        // A view that has not been measured has height 0 and does not move, although it is still
        // hidden when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, startY, hideView.getMeasuredHeight());
        translateAnimation.setDuration(time);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Because of setFillAfter the view stays drawn at the translated position. Setting
                // it GONE removes it, and the alpha is set back to fully opaque.
                hideView.setVisibility(View.GONE);
                hideView.setAlpha(1);
                if (hideView.getVisibility() == View.GONE) {
                    Loger.e("123", "0000000000000000000隐藏-----------");
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideView.startAnimation(translateAnimation);
    }

    public static void showView(final ViewGroup view) {
        view.setVisibility(View.VISIBLE);
        // The listener is attached after startAnimation and all its callbacks are empty, so
        // nothing runs when the show ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, view.getMeasuredHeight(), 0);
        translateAnimation.setDuration(imageBottomAnimationTime);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        view.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

}
