// Stand-in for jjoe64 GraphView 3.x GraphView: a View drawing line series with axis labels from a CustomLabelFormatter (no legend, no title).
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws each series as straight lines scaled to the data's ranges, with grid lines and axis
 * labels; the title and legend are ignored, unlike GraphView, which can draw both.
 */
public abstract class GraphView extends View {

    public static class GraphViewData {
        final double valueX;
        final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    public static class GraphViewStyle {
        int horizontalLabelsColor = Color.GRAY;
        int verticalLabelsColor = Color.GRAY;
        int numHorizontalLabels = 5;
        int numVerticalLabels = 5;
        float textSize = 20;

        public void setHorizontalLabelsColor(int color) { horizontalLabelsColor = color; }
        public void setVerticalLabelsColor(int color) { verticalLabelsColor = color; }
        public void setNumHorizontalLabels(int count) { numHorizontalLabels = count; }
        public void setNumVerticalLabels(int count) { numVerticalLabels = count; }
        public void setTextSize(float size) { textSize = size; }
    }

    private final ArrayList<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomLabelFormatter formatter;
    private boolean manualY;
    private double manualMaxY, manualMinY;

    public GraphView(Context context, String title) {
        super(context);
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        this.formatter = formatter;
    }

    public void setShowLegend(boolean showLegend) {
    }

    /** The first value is drawn at the top, the second at the bottom. */
    public void setManualYAxisBounds(double max, double min) {
        manualY = true;
        manualMaxY = max;
        manualMinY = min;
        invalidate();
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void removeAllSeries() {
        series.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (200 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (GraphViewSeries s : series)
            for (GraphViewData d : s.values) {
                minX = Math.min(minX, d.valueX);
                maxX = Math.max(maxX, d.valueX);
                minY = Math.min(minY, d.valueY);
                maxY = Math.max(maxY, d.valueY);
            }
        if (minX > maxX)
            return;
        if (manualY) {
            minY = manualMinY;
            maxY = manualMaxY;
        }
        paint.setTextSize(style.textSize);
        int nv = Math.max(style.numVerticalLabels, 2), nh = Math.max(style.numHorizontalLabels, 2);
        String[] vLabels = new String[nv];
        float labelWidth = 0;
        for (int i = 0; i < nv; i++) {
            // The formatter is used without a null check, so drawing throws until one is set,
            // whereas the real GraphView falls back to its own number labels.
            vLabels[i] = formatter.formatLabel(maxY + (minY - maxY) * i / (nv - 1), false);
            labelWidth = Math.max(labelWidth, paint.measureText(vLabels[i]));
        }
        float left = labelWidth + style.textSize / 2, top = style.textSize / 2;
        float right = getWidth() - style.textSize, bottom = getHeight() - style.textSize * 1.5f;
        float w = right - left, h = bottom - top;

        paint.setStrokeWidth(1);
        for (int i = 0; i < nv; i++) {
            float y = top + h * i / (nv - 1);
            paint.setColor(Color.LTGRAY);
            canvas.drawLine(left, y, right, y, paint);
            paint.setColor(style.verticalLabelsColor);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(vLabels[i], left - style.textSize / 4, y + style.textSize / 3, paint);
        }
        paint.setColor(style.horizontalLabelsColor);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < nh; i++)
            canvas.drawText(formatter.formatLabel(minX + (maxX - minX) * i / (nh - 1), true),
                    left + w * i / (nh - 1), getHeight() - style.textSize / 3, paint);

        for (GraphViewSeries s : series) {
            paint.setColor(s.style.color);
            paint.setStrokeWidth(s.style.thickness);
            for (int i = 1; i < s.values.length; i++) {
                GraphViewData a = s.values[i - 1], b = s.values[i];
                canvas.drawLine(left + (float) ((a.valueX - minX) / (maxX - minX)) * w, top + (float) ((maxY - a.valueY) / (maxY - minY)) * h,
                        left + (float) ((b.valueX - minX) / (maxX - minX)) * w, top + (float) ((maxY - b.valueY) / (maxY - minY)) * h, paint);
            }
        }
    }
}
