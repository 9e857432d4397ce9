// Stand-in for achartengine's org.achartengine.chart.PointStyle: the marker drawn at each data
// point (only the circle is used here).
package org.achartengine.chart;

public enum PointStyle {
	CIRCLE
}
