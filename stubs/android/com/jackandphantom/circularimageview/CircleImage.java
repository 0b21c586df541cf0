// A stand-in for jackandphantom's CircleImage (com.jackandphantom.circularimageview), written for this project.
package com.jackandphantom.circularimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView cut to a circle, with a border ring and, when added, a shadow of the given radius around it. */
public class CircleImage extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private int borderColor = Color.WHITE;
    private int borderWidth;
    private boolean addShadow;
    private float shadowRadius;
    private int shadowColor = Color.GRAY;

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /** In dp. */
    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setAddShadow(boolean addShadow) {
        this.addShadow = addShadow;
        // A shadow layer on a shape is drawn in software only.
        setLayerType(addShadow ? LAYER_TYPE_SOFTWARE : LAYER_TYPE_NONE, null);
        invalidate();
    }

    /** In pixels. */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        invalidate();
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float border = borderWidth * getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - (addShadow ? shadowRadius : 0) - border / 2;
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        if (addShadow) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.clearShadowLayer();
        }
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        if (border > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(border);
            paint.setColor(borderColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
