// Stand-in for the chart library's PieData, written from this app's callers.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.List;

/**
 * The single data set of a pie chart.
 */
public class PieData {
    private final PieDataSet dataSet;

    /**
     * The x labels are not kept: the stand-in chart draws no slice labels.
     */
    public PieData(List<String> xVals, PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    /**
     * Accepted; the stand-in chart draws no value text.
     */
    public void setValueFormatter(DefaultValueFormatter formatter) {
    }

    /**
     * Accepted; the stand-in chart draws no value text.
     */
    public void setDrawValues(boolean enabled) {
    }
}
