// A stand-in for MPAndroidChart (v2 API as this app calls it), written for this project.
package com.github.mikephil.charting.data;

/** One value of a data set, at the index of its x label. */
public class Entry {

    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
