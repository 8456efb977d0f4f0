/*
 * Draws a line chart of integer values scaled to their own maximum. Around it go two axes, the
 * maximum printed at the top left, an elapsed-time clock at the bottom right, and optional axis
 * titles, grid lines and point markers. Styling comes from XML attributes in the constructor or
 * from setters, and every draw rebuilds all paints from those fields. setValues keeps the given
 * list and requests a redraw, while the other setters only take effect at the next draw. The clock
 * counts from setInitialTime, or from view creation if that is never called.
 */
package com.jallebex.howismydriving.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.jallebex.howismydriving.R;

import java.util.ArrayList;
import java.util.List;

public class CustomGraph extends View {
    private float dataPointRadius = 0;
    private int slots;
    private List<Integer> values = new ArrayList<>();
    /**
     * At 0 the axes are drawn as one-pixel hairlines. No XML attribute sets this; only
     * setGraphAxisStroke does.
     */
    private int axisStroke = 0;
    private float lineStroke = 0;
    private int axisColor = Color.WHITE;
    private int dataPointColor = Color.WHITE;
    private int lineColor = Color.WHITE;
    private int gridColor = Color.GRAY;
    private Paint axisPaint;
    private Paint pointPaint;
    private Paint linePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private int textColor;
    private float textSize;
    private int labelCount;
    private int maxValue;
    private float margin;
    private boolean showGrid;
    private boolean showDataPoints;
    private String xLabel;
    private String yLabel;
    /**
     * Start of the elapsed-time clock.
     */
    private long initialTime = System.currentTimeMillis();

    public CustomGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources.Theme theme = context.getTheme();
        // Attributes missing from the XML fall back to the defaults given here. The finally block
        // releases the array even if a read throws.
        TypedArray attributes = theme.obtainStyledAttributes(attrs, R.styleable.DrawGraph, 0, 0);

        try {
            lineStroke = attributes.getDimension(R.styleable.DrawGraph_line_stroke, 1.0f);
            lineColor = attributes.getColor(R.styleable.DrawGraph_line_color, Color.WHITE);
            textColor = attributes.getColor(R.styleable.DrawGraph_text_color, Color.WHITE);
            dataPointColor = attributes.getColor(R.styleable.DrawGraph_point_color, Color.WHITE);
            showDataPoints = attributes.getBoolean(R.styleable.DrawGraph_show_data_points, false);
            showGrid = attributes.getBoolean(R.styleable.DrawGraph_show_grid, false);
            dataPointRadius = attributes.getDimension(R.styleable.DrawGraph_data_point_radius, 0.0f);
            textSize = attributes.getDimension(R.styleable.DrawGraph_text_size, 0.0f);
            labelCount = attributes.getInteger(R.styleable.DrawGraph_label_count, 0);
            maxValue = attributes.getInteger(R.styleable.DrawGraph_maxValue, 0);
            xLabel = attributes.getString(R.styleable.DrawGraph_x_label);
            yLabel = attributes.getString(R.styleable.DrawGraph_y_label);
            margin = attributes.getDimension(R.styleable.DrawGraph_standard_margin, 0.0f);
        } finally {
            attributes.recycle();
        }


    }

    /**
     * Reads no attributes, so sizes, margin, labels and text color keep their field defaults.
     */
    public CustomGraph(Context context) {
        super(context);
    }

    /**
     * Runs on every draw, which is how setter changes reach the paints.
     */
    private void getPaintReady() {
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(axisStroke);
        axisPaint.setColor(axisColor);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);

        pointPaint = new Paint();
        pointPaint.setColor(dataPointColor);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(lineStroke);
        linePaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        // Dashes run 10 px on and 15 px off, starting 5 px into the pattern.
        PathEffect pathEffect = new DashPathEffect(new float[]{10, 15}, 5);
        gridPaint.setPathEffect(pathEffect);
    }

    private String getTimeString() {
        long currentTime = System.currentTimeMillis();
        long diffMillis = currentTime - initialTime;

        StringBuilder time = new StringBuilder();

        // hh:mm:ss time format
        if (diffMillis > 60 * 60 * 1000) {
            // 3,725,000 ms gives 1 hour, and the 125,000 ms remainder gives 2 minutes and 5
            // seconds, shown as 01:02:05.
            int hours = (int) (diffMillis / (60 * 60 * 1000));
            int minutes = (int) (diffMillis % (60 * 60 * 1000) / (60 * 1000));
            int seconds = (int) (diffMillis % (60 * 60 * 1000) % (60 * 1000) / 1000);

            time.append(String.format("%02d", hours)).append(":");
            time.append(String.format("%02d", minutes)).append(":");
            time.append(String.format("%02d", seconds));
        } else { // mm:ss time format
            // Under an hour, 125,000 ms gives 02:05.
            int minutes = (int) (diffMillis % (60 * 60 * 1000) / (60 * 1000));
            int seconds = (int) (diffMillis % (60 * 60 * 1000) % (60 * 1000) / 1000);

            time.append(String.format("%02d", minutes)).append(":");
            time.append(String.format("%02d", seconds));
        }

        return time.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        getPaintReady();

        String time = getTimeString();

        // Determine maximum value
        int maxValue = 0;
        // This local maximum shadows the maxValue attribute field. It stays 0 for an empty list or
        // when no value is above 0.
        for (int item : values) {
            if (item > maxValue) {
                maxValue = item;
            }
        }

        int width = getWidth();
        int height = getHeight();

        float paddingBottom = getPaddingBottom();
        float paddingTop = getPaddingTop();
        float paddingStart = Math.max(getPaddingStart(), getPaddingLeft());
        float paddingEnd = Math.max(getPaddingEnd(), getPaddingRight());

        float tMaxLen = textPaint.measureText(String.valueOf(maxValue));
        float tTimeLen = textPaint.measureText(time);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int textHeight = (int) Math.ceil(metrics.descent - metrics.ascent);
        // Text height minus descent, which is the ascent height. It serves as a baseline offset
        // and spacing unit throughout the layout.
        int bh = (int) (textHeight - metrics.descent);

        String strItem = String.valueOf(maxValue);
        canvas.drawText(strItem, margin + paddingStart + bh, paddingTop + bh, textPaint);

        // Right-aligned to the end padding, just above the bottom padding and margin.
        canvas.drawText(time,
                width - paddingEnd - tTimeLen,
                height - (bh / 3 + bh + paddingBottom + margin) + 1,
                textPaint);

        // The plot starts past the start padding plus half the width of the maximum's label.
        float startX = paddingStart + bh + tMaxLen / 2;
        float endX = width - startX - (paddingEnd + tTimeLen);
        float endY = height - (bh + paddingBottom + (bh / 2) + paddingTop + bh);

        // Draw x label
        if (xLabel != null && xLabel.length() > 0) {
            float measuredXLabel = textPaint.measureText(xLabel);
            float x = startX + endX / 2 - measuredXLabel / 2;
            canvas.drawText(xLabel, x, height - paddingBottom, textPaint);
        }

        // Draw y label
        if (yLabel != null && yLabel.length() > 0) {
            // Rotating -90 degrees about the label's start point draws the label upward along the
            // y axis. save and restore confine the rotation to this label.
            canvas.save();
            float measuredYLabel = textPaint.measureText(yLabel);
            float y = (endY + measuredYLabel) / 2;
            float x = paddingTop + bh + y + margin;
            canvas.rotate(-90, paddingStart + bh, x);
            canvas.drawText(yLabel, paddingStart + bh, paddingTop + bh + margin + y, textPaint);
            canvas.restore();
        }

        float prevX = startX + margin;
        // Baseline of the x axis. Both axes and the first line segment start from this height.
        float axisY = height - (bh + (bh / 2) + paddingBottom + margin);
        float prevY = axisY - 1;
        // The x axis stops short of the clock text, leaving two margins of space.
        canvas.drawLine(prevX, prevY, width - paddingEnd - tTimeLen - margin - margin, prevY, axisPaint);
        canvas.drawLine(prevX, paddingTop + margin + bh, prevX, prevY, axisPaint);

        float originX = prevX;
        // Height available for plotting the data points
        float gpHeight = axisY - paddingTop - dataPointRadius * 4 - bh;
        // Each value gets an equal column of the width left after the origin, end padding and
        // clock text. Point i sits at the right edge of column i, so the first point is one column
        // in.
        float gpWidth = (width - originX - paddingEnd - tTimeLen) / values.size();
        // Draw graph
        for (int i = 0; i < values.size(); i++) {
            // Draw vertical grid line
            if (showGrid) {
                Path path = new Path();
                float posX = originX + (i + 1) * gpWidth;
                path.moveTo(posX, paddingTop - tMaxLen);
                path.lineTo(posX, axisY);
                canvas.drawPath(path, gridPaint);
            }

            int value = values.get(i);
            int percentage = 0;
            try {
                // Integer math scales each value to 0..100 of the maximum, truncating: values 10,
                // 30 and 60 give 16, 50 and 100. A maximum of 0 throws, which leaves the
                // percentage at 0.
                percentage = (value * 100) / maxValue;
            } catch (ArithmeticException e) {
                // Maximum value is zero
            }
            float x = originX + (i + 1) * gpWidth;
            // A percentage of 0 maps to axisY minus two radii, and 100 maps to the top padding
            // plus two radii plus bh, which keeps markers clear of both ends.
            float y = gpHeight - percentage * gpHeight / 100 + paddingTop + dataPointRadius * 2 + bh;
            if (showDataPoints) {
                canvas.drawCircle(x, y, dataPointRadius, pointPaint);
            }
            // Each segment joins the previous point; the first starts at the origin, one pixel
            // above the x axis.
            canvas.drawLine(prevX, prevY, x, y, linePaint);

            prevX = x;
            prevY = y;
        }
    }

    public void setDataPointRadius(int dataPointRadius) {
        // The value is only stored. Like the other style setters, it applies at the next draw, and
        // it also shifts the plotting height.
        this.dataPointRadius = dataPointRadius;
    }

    public void setGraphAxisColor(int color) {
        this.axisColor = color;
    }

    public void setGraphAxisStroke(int axisStroke) {
        this.axisStroke = axisStroke;
    }

    public void setGraphDataPointColor(int dataPointColor) {
        this.dataPointColor = dataPointColor;
    }

    public void setGraphLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setGraphLineStroke(int lineStroke) {
        this.lineStroke = lineStroke;
    }

    public void setInitialTime(long initialTime) {
        this.initialTime = initialTime;
    }

    public void setSlots(int slots) {
        this.slots = slots;
    }

    public void setValues(List<Integer> values) {
        // Keeps the caller's list itself, so later additions to it appear on the next draw.
        // invalidate schedules that draw and must be called on the UI thread.
        this.values = values;
        invalidate();
    }
}
