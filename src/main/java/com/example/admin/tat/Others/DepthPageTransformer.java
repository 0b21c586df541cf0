package com.example.admin.tat.Others;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages moving left slide normally. Pages moving right stay in place, fade and shrink, so the next
 * page appears to rise from behind.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0f);
        } else if (position <= 0f) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1f);
            // Pages are reused, so values left by the (0,1] branch must be reset here.
            view.setTranslationX(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        } else if (position <= 1f) { // (0,1]
            // Fade the page out.
            view.setAlpha(1f - position);

            // Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);

            // Scale the page down (between MIN_SCALE and 1)
            float scaleFactor = MIN_SCALE
                    + (1f - MIN_SCALE) * (1f - Math.abs(position));
            // For example, at position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875, alpha is 0.5,
            // and the shift is half a page width back.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0f);
        }}
}
