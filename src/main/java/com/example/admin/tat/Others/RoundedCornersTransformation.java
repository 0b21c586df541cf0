/*
 * Copies an image into a bitmap of the same size, painting it only inside a rounded rectangle
 * inset by margin, so the corners and border stay transparent; getId gives Glide a name that
 * differs for each radius and margin pair.
 */
package com.example.admin.tat.Others;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that draws the image with rounded corners of the given radius, inset by
 * margin pixels on every side; the corners and the margin stay transparent.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    private int radius;
    private int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own size, since outWidth and outHeight play no part; a
        // pooled bitmap is reused when one fits, else a new one is made.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP with no matrix maps each source pixel to the same spot, so the inset crops the
        // image's edges rather than shrinking it; e.g. 200x100 with margin 10 and radius 20 draws
        // (10,10)-(190,90) with 20-pixel corners.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
