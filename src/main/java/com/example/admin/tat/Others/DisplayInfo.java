package com.example.admin.tat.Others;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels and its density, read from the context's resources.
 */
public class DisplayInfo {

    public int width, height;
    public float density;

    public DisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
    }
}
