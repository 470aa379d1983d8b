/*
 * Draws a circular progress ring inside the padded area: a light grey full circle with a rounded
 * arc on top for the finished share and the percentage centred in it. The constructor fixes the
 * stroke width and paints. setProgress clamps its value and invalidates, and onDraw recomputes all
 * geometry from the current size on each draw. The circle is as wide as the smaller padded side
 * and is centred along the longer side.
 */
package com.mellevia.IEN.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A progress ring: a grey ring, an arc over it for the finished part (0-100, clockwise from the
 * top) and the percent in the middle.
 */
public class DonutProgress extends View {

    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    /**
     * Four density-independent pixels turned into pixels, so 8 px on a screen of density 2.
     */
    private final float strokeWidth;
    private int progress;

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStrokeWidth(strokeWidth);
        unfinishedPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        finishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setStrokeWidth(strokeWidth);
        finishedPaint.setStrokeCap(Paint.Cap.ROUND);
        finishedPaint.setColor(Color.rgb(0x42, 0x9A, 0xD5));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.rgb(0x42, 0x9A, 0xD5));
    }

    /** The finished part, kept within 0-100. */
    public void setProgress(int progress) {
        // Values outside the range are clamped, e.g. 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /** The colour of the finished arc and of the percent. */
    public void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        textPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle's diameter: the smaller of the padded width and height.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when there is no room left inside the stroke.
        if (size <= strokeWidth)
            return;
        // Centres the square on the longer side and insets it by half the stroke so the stroke
        // stays inside; width 200, height 100, no padding, stroke 4 gives size 100 and left 50 + 2
        // = 52.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + strokeWidth / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + strokeWidth / 2f;
        ring.set(left, top, left + size - strokeWidth, top + size - strokeWidth);
        canvas.drawOval(ring, unfinishedPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25 / 100 =
        // 90 degrees, ending at three o'clock.
        canvas.drawArc(ring, -90f, 360f * progress / 100f, false, finishedPaint);
        textPaint.setTextSize(size / 4f);
        // The ascent is negative and the descent positive, so moving by half their sum puts the
        // glyphs' middle, not their baseline, at the ring's centre.
        float y = ring.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", ring.centerX(), y, textPaint);
    }
}
