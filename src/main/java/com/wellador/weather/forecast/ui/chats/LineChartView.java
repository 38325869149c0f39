/*
 * Draws the values left to right inside a 60-pixel margin, scaled so the smallest value sits at
 * the bottom and the largest at the top. Neighbouring points are joined by lines and each point is
 * labelled with its rounded value. setValues swaps the array and invalidates, so the next onDraw
 * shows it.
 */
package com.wellador.weather.forecast.ui.chats;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A plain line chart: one point for each value, with the value written at the point.
 */
public class LineChartView extends View {
    float[] values = new float[0];
    Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartView(Context context) {
        super(context);
        linePaint.setColor(Color.rgb(25, 118, 210));
        linePaint.setStrokeWidth(4);
        textPaint.setColor(Color.rgb(33, 33, 33));
        textPaint.setTextSize(28);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValues(float[] values) {
        this.values = values;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float pad = 60, width = getWidth() - 2 * pad, height = getHeight() - 2 * pad;
        float prevX = 0, prevY = 0;
        for (int i = 0; i < values.length; i++) {
            // Spreads points evenly and places a single value in the middle; e.g. three values
            // over a width of 300 land at x 60, 210 and 360.
            float x = pad + (values.length > 1 ? i * width / (values.length - 1) : width / 2);
            // Screen y grows downward, so the scaled value is subtracted from the bottom; equal
            // values would divide by zero and sit at half height instead. E.g. with min 10, max 20
            // and height 100, a value of 15 gives y 110.
            float y = pad + height - (max > min ? (values[i] - min) / (max - min) * height : height / 2);
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, linePaint);
            }
            canvas.drawCircle(x, y, 6, linePaint);
            canvas.drawText(String.valueOf(Math.round(values[i])), x, y - 16, textPaint);
            prevX = x;
            prevY = y;
        }
    }
}
