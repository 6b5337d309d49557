// Stand-in for the chart library's Entry (one value at an x index), written from this app's callers.
package com.github.mikephil.charting.data;

/**
 * One value of a data set, placed at an x index.
 */
public class Entry {
    private final float val;

    /**
     * The stand-in chart draws values in list order, so the x index is not kept.
     */
    public Entry(float val, int xIndex) {
        this.val = val;
    }

    public float getVal() {
        return val;
    }
}
