/*
 * LinearLayout that paints a rounded rectangle behind its children. dispatchDraw fills the
 * measured bounds with innerPaint, strokes the same shape with borderPaint, and then lets the
 * children draw on top. Both constructors call init, which makes both paints transparent, so
 * nothing shows until visible paints are supplied through the setters.
 */
package com.velvitor.prepins.utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SlidingPanelUtility extends LinearLayout {
    private Paint borderPaint;

    /**
     * Only stores the Paint, which takes effect on the next draw pass.
     */
    public void setInnerPaint(Paint innerPaint) {
        this.innerPaint = innerPaint;
    }

    public void setBorderPaint(Paint borderPaint) {
        this.borderPaint = borderPaint;
    }

    private Paint innerPaint;

    public SlidingPanelUtility(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlidingPanelUtility(Context context) {
        super(context);
        init();
    }

    private void init() {
        innerPaint = new Paint();
        innerPaint.setColor(Color.TRANSPARENT);
        innerPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        RectF rect = new RectF();
        rect.set(0,0,this.getMeasuredWidth(),this.getMeasuredHeight());
        // Corner radii are 5 pixels on both axes and are not scaled by screen density.
        canvas.drawRoundRect(rect, 5,5, innerPaint);
        canvas.drawRoundRect(rect, 5,5, borderPaint);
        // Drawing the children last keeps them above the fill and the border.
        super.dispatchDraw(canvas);
    }
}
