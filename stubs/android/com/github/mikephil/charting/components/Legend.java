// A stand-in for MPAndroidChart (v2 API as this app calls it), written for this project.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

/** A chart's legend: a colour and a label per row. */
public class Legend {

    private List<Integer> colors = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public void setCustom(List<Integer> colors, List<String> labels) {
        this.colors = colors;
        this.labels = labels;
    }

    public String getLabel(int index) {
        return labels.get(index);
    }
}
