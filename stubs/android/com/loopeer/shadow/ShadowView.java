// A stand-in for loopeer's ShadowView (com.loopeer.shadow), written for this project.
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A FrameLayout that draws a plain shadow in its shadow colour behind each child, moved by dx and dy (in dp). */
public class ShadowView extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shadowColor = Color.argb(80, 0, 0, 0);
    private float shadowDx;
    private float shadowDy;

    public ShadowView(Context context) {
        super(context);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
        invalidate();
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float dx = shadowDx * density;
        float dy = shadowDy * density;
        paint.setColor(shadowColor);
        paint.setAlpha(Color.alpha(shadowColor) / 2);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                canvas.drawRoundRect(child.getLeft() + dx, child.getTop() + dy, child.getRight() + dx,
                        child.getBottom() + dy, 4 * density, 4 * density, paint);
            }
        }
        super.dispatchDraw(canvas);
    }
}
