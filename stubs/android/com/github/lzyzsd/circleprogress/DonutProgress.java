// A stand-in for circleprogress's DonutProgress (com.github.lzyzsd), written for this project.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise from the top as its progress goes from 0 to 100, with a text in its middle. */
public class DonutProgress extends View {

    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;
    private String text;
    private int finishedStrokeColor = Color.rgb(66, 145, 241);
    private int unfinishedStrokeColor = Color.rgb(204, 204, 204);
    private int textColor = Color.rgb(66, 145, 241);

    public DonutProgress(Context context) {
        super(context);
    }

    /**
     * This stub does not read the custom donut attributes in attrs, unlike circleprogress's
     * DonutProgress, which takes its colours, widths and progress from them.
     */
    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DonutProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The progress written as a whole number, e.g. "42". */
    public void setDonut_progress(String progress) {
        this.progress = Integer.parseInt(progress);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setFinishedStrokeColor(int finishedStrokeColor) {
        this.finishedStrokeColor = finishedStrokeColor;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float finishedWidth = 10 * density;
        float unfinishedWidth = 6 * density;
        float inset = finishedWidth / 2;
        RectF ring = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = Math.max(0, Math.min(progress, MAX)) * 360f / MAX;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unfinishedWidth);
        paint.setColor(unfinishedStrokeColor);
        canvas.drawArc(ring, -90 + sweep, 360 - sweep, false, paint);
        paint.setStrokeWidth(finishedWidth);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(ring, -90, sweep, false, paint);
        String shown = text != null ? text : progress + "%";
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(Math.min(getWidth(), getHeight()) / 5f);
        paint.setTextAlign(Paint.Align.CENTER);
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(shown, getWidth() / 2f, baseline, paint);
    }
}
