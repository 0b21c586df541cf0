// A stand-in for MPAndroidChart (v2 API as this app calls it), written for this project.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** The slices' values and the colours they are drawn in, used in turn. */
public class PieDataSet {

    private final List<Entry> entries;
    private final String label;
    private int[] colors = {Color.GRAY};

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int... colors) {
        this.colors = colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors.stream().mapToInt(Integer::intValue).toArray();
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
