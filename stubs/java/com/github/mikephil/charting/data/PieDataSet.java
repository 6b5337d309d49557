// Stand-in for the chart library's PieDataSet, written from this app's callers.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie chart and the colours they are drawn in.
 */
public class PieDataSet {
    private final List<Entry> yVals;
    private final List<Integer> colors = new ArrayList<>();

    /**
     * The label is not kept: the stand-in chart draws no legend.
     */
    public PieDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    /**
     * Slice i takes colour i, wrapping round when there are fewer colours than slices.
     */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        this.colors.addAll(colors);
    }

    /**
     * Colour of slice index, or black when no colours were set.
     */
    public int getColor(int index) {
        return colors.isEmpty() ? 0xFF000000 : colors.get(index % colors.size());
    }

    /**
     * Accepted; the stand-in chart draws no value text.
     */
    public void setValueTextSize(float size) {
    }
}
