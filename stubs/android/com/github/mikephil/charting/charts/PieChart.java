// A stand-in for MPAndroidChart (v2 API as this app calls it), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

/** A pie chart, drawing only: its slices in the data set's colours, their values, the hole and the description. */
public class PieChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The legend is only held to be configured. This stub never draws it, unlike MPAndroidChart,
     * which draws the legend with the chart.
     */
    private final Legend legend = new Legend();
    private PieData data;
    private String description;
    private boolean usePercentValues;
    private boolean drawHole;
    private float holeRadius;
    private float transparentCircleRadius;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
        invalidate();
    }

    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    public void setDrawHoleEnabled(boolean drawHole) {
        this.drawHole = drawHole;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float holeRadius) {
        this.holeRadius = holeRadius;
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setTransparentCircleRadius(float transparentCircleRadius) {
        this.transparentCircleRadius = transparentCircleRadius;
        invalidate();
    }

    /** Nothing here turns the chart by touch, so there is nothing to switch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** The chart is drawn at once, with no animation. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) * 0.9f;
        // With no data, this stub draws no slices and no message, unlike MPAndroidChart, which
        // shows its no-data text in the chart's middle.
        if (data != null && radius > 0) {
            PieDataSet dataSet = data.getDataSet();
            List<Entry> entries = dataSet.getEntries();
            float total = 0;
            for (Entry entry : entries) {
                total += entry.getVal();
            }
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float start = -90;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < entries.size() && total > 0; i++) {
                float sweep = entries.get(i).getVal() / total * 360f;
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
            if (drawHole) {
                paint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
                paint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
            }
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * density);
            paint.setTextAlign(Paint.Align.CENTER);
            float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.6f;
            start = -90;
            for (int i = 0; i < entries.size() && total > 0; i++) {
                float value = entries.get(i).getVal();
                float sweep = value / total * 360f;
                double middle = Math.toRadians(start + sweep / 2f);
                float shown = usePercentValues ? value / total * 100f : value;
                String text = data.getValueFormatter() != null
                        ? data.getValueFormatter().getFormattedValue(shown) : String.valueOf(shown);
                canvas.drawText(text, cx + (float) Math.cos(middle) * textRadius,
                        cy + (float) Math.sin(middle) * textRadius, paint);
                start += sweep;
            }
        }
        if (description != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12 * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - 4 * density, getHeight() - 4 * density, paint);
        }
    }
}
