// Stand-in for achartengine's org.achartengine.chart.AbstractChart: a chart that draws itself into
// a rectangle of a canvas. Serializable, as it travels in an intent extra.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.Serializable;

public abstract class AbstractChart implements Serializable {

	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
