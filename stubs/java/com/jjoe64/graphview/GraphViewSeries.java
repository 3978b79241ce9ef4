// Stand-in for jjoe64 GraphView 3.x GraphViewSeries: a data series with its line colour and thickness.
package com.jjoe64.graphview;

public class GraphViewSeries {

    public static class GraphViewSeriesStyle {
        final int color;
        final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    final GraphViewSeriesStyle style;
    final GraphView.GraphViewData[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        // Description unused; GraphView's legend shows it.
        this.style = style;
        this.values = values;
    }
}
