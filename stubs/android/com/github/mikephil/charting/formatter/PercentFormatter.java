// A stand-in for MPAndroidChart (v2 API as this app calls it), written for this project.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

/** Writes a slice's value as a percentage, e.g. 42.5 gives "42.5 %". */
public class PercentFormatter {

    private final DecimalFormat format = new DecimalFormat("0.0");

    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
