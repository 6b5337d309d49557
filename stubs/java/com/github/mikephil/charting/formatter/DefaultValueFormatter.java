// Stand-in for the chart library's DefaultValueFormatter, written from this app's callers.
package com.github.mikephil.charting.formatter;

/**
 * Formats values with a fixed number of decimals; the stand-in chart draws no values, so it keeps
 * nothing.
 */
public class DefaultValueFormatter {

    public DefaultValueFormatter(int digits) {
    }
}
