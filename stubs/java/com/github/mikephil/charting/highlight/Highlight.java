// Stand-in for the chart library's Highlight, written from this app's callers.
package com.github.mikephil.charting.highlight;

/**
 * A selected value; callers read nothing from it.
 */
public class Highlight {
}
