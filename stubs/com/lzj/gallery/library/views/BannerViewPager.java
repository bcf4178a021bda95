// Stand-in for the gallery library's BannerViewPager: a pager of images loaded from urls, with page dots, timed paging and a tap listener that reports the page.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the urls as a ViewPager of center-cropped images loaded with Glide, and reports the tapped
 * page to the listener. A dot row at the bottom marks the selected page. A posted runnable moves
 * to the next page every interval, wrapping around, but only while the banner is attached and has
 * more than one page. The height is fixed from the width by the ratio. The dots, corner clipping,
 * ratio and timer take effect in finishConfig, so it is called after the other settings.
 */
public class BannerViewPager extends FrameLayout {

    private static final int DOT_SELECTED = 0xFFFFFFFF;
    private static final int DOT_NORMAL = 0x80FFFFFF;

    private final float mDensity;
    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final List<String> mUrls = new ArrayList<>();
    private int mDotSize;
    private int mIntervalSeconds;
    private int mCornerRadius;
    private double mRatio;
    private OnClickBannerListener mListener;
    private final Runnable mTurnPage = new Runnable() {
        @Override
        public void run() {
            if (mUrls.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mUrls.size());
            }
            scheduleNextPage();
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        addView(mDots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Sets the image urls; with isGallery the neighbouring pages show at the sides.
     */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        mUrls.clear();
        mUrls.addAll(urls);
        mViewPager.setClipToPadding(!isGallery);
        mViewPager.setAdapter(new ImageAdapter());
        return this;
    }

    /**
     * @param pageMarginDp gap between pages
     * @param sideWidthDp  width of the neighbouring pages shown at each side
     */
    public BannerViewPager addPageMargin(int pageMarginDp, int sideWidthDp) {
        mViewPager.setPageMargin(dp(pageMarginDp));
        mViewPager.setPadding(dp(sideWidthDp), 0, dp(sideWidthDp), 0);
        return this;
    }

    /**
     * @param dotSizeDp diameter of the page dots
     */
    public BannerViewPager addPoint(int dotSizeDp) {
        mDotSize = dp(dotSizeDp);
        return this;
    }

    /**
     * @param seconds time each page stays before the next one is shown
     */
    public BannerViewPager addStartTimer(int seconds) {
        mIntervalSeconds = seconds;
        return this;
    }

    /**
     * @param bottomDp distance of the dots from the bottom edge
     */
    public BannerViewPager addPointBottom(int bottomDp) {
        ((LayoutParams) mDots.getLayoutParams()).bottomMargin = dp(bottomDp);
        mDots.requestLayout();
        return this;
    }

    public BannerViewPager addRoundCorners(int radiusDp) {
        mCornerRadius = dp(radiusDp);
        return this;
    }

    /**
     * Applies the settings. The ratio is the banner's width divided by its height.
     */
    public BannerViewPager finishConfig(RatioProvider ratio) {
        mRatio = ratio.getRatio();
        if (Build.VERSION.SDK_INT >= 21) {
            if (mCornerRadius > 0) {
                setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mCornerRadius);
                    }
                });
            }
            setClipToOutline(mCornerRadius > 0);
        }
        mDots.removeAllViews();
        for (int i = 0; i < mUrls.size() && mUrls.size() > 1; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mDotSize, mDotSize);
            params.leftMargin = mDotSize / 2;
            params.rightMargin = mDotSize / 2;
            mDots.addView(dot, params);
        }
        showDot(mViewPager.getCurrentItem());
        scheduleNextPage();
        requestLayout();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mListener = listener;
        return this;
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((GradientDrawable) mDots.getChildAt(i).getBackground()).setColor(i == position ? DOT_SELECTED : DOT_NORMAL);
        }
    }

    private void scheduleNextPage() {
        removeCallbacks(mTurnPage);
        if (mIntervalSeconds > 0 && mUrls.size() > 1 && isAttachedToWindow()) {
            postDelayed(mTurnPage, mIntervalSeconds * 1000L);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNextPage();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTurnPage);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) / mRatio);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return (int) (value * mDensity + 0.5f);
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onBannerClick(position);
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(-1, -1));
            Glide.with(container.getContext()).load(mUrls.get(position)).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Gives the banner's width-to-height ratio.
     */
    public interface RatioProvider {
        double getRatio();
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
