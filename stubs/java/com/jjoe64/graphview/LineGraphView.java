// Stand-in for jjoe64 GraphView 3.x LineGraphView: a GraphView drawing its series as lines.
package com.jjoe64.graphview;

import android.content.Context;

public class LineGraphView extends GraphView {
    public LineGraphView(Context context, String title) {
        super(context, title);
    }
}
