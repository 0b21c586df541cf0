package com.example.admin.tat.Others;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Takes the full height of all its rows instead of scrolling. Every row is measured on each pass,
 * so cost grows with the item count.
 */
public class NonScrollListView extends ListView {

    public NonScrollListView(android.content.Context context,
                android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public NonScrollListView(android.content.Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NonScrollListView(Context context) {
        super(context);
    }

    // Measures with a very large AT_MOST height so every item is laid out, then fixes the height to the result
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so the size must fit in 30 bits.
        // MAX_VALUE >> 2 is 536870911.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        // Layout params exist only once the view has a parent, so this assumes measuring happens
        // after attachment.
        getLayoutParams().height = getMeasuredHeight();

    }
}
