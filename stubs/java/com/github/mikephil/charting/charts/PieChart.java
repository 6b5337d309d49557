// Stand-in for the chart library's PieChart, written from this app's callers; draws the slices as a plain ring.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Draws each value of the data set as a coloured slice, clockwise from the top, sized by its share
 * of the total. With the hole on, the slices form a ring whose inner radius is holeRadius percent
 * of the outer one. No text, legend, animation or touch selection is drawn or handled.
 */
public class PieChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private PieData data;
    private boolean drawHole = true;
    private float holeRadius = 50f;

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

    /**
     * Accepted; the stand-in draws no description.
     */
    public void setDescription(String description) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
        invalidate();
    }

    /**
     * Inner radius of the ring, in percent of the outer radius.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /**
     * Accepted; the stand-in draws no translucent circle.
     */
    public void setTransparentCircleRadius(float percent) {
    }

    /**
     * Accepted; the stand-in handles no touches, so the listener is never called.
     */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
    }

    /**
     * No animation: the chart is simply redrawn in full.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Accepted; the stand-in draws no slice labels.
     */
    public void setDrawSliceText(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet dataSet = data.getDataSet();
        List<Entry> entries = dataSet.getYVals();
        float total = 0f;
        for (Entry entry : entries) {
            total += Math.max(0f, entry.getVal());
        }
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (total <= 0f || radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        float drawRadius = radius;
        if (drawHole) {
            // A stroke centred between the hole's edge and the outer edge fills exactly the ring.
            float ringWidth = radius * (100f - Math.max(0f, Math.min(100f, holeRadius))) / 100f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            drawRadius = radius - ringWidth / 2f;
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        oval.set(cx - drawRadius, cy - drawRadius, cx + drawRadius, cy + drawRadius);

        float start = -90f;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = 360f * Math.max(0f, entries.get(i).getVal()) / total;
            if (sweep > 0f) {
                paint.setColor(dataSet.getColor(i));
                canvas.drawArc(oval, start, sweep, !drawHole, paint);
            }
            start += sweep;
        }
    }
}
