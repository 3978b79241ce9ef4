// Stand-in for jjoe64 GraphView 3.x CustomLabelFormatter: gives the text of an axis label.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
