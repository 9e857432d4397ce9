// Stand-in for achartengine's org.achartengine.renderer.XYSeriesRenderer: how one series is drawn
// (line colour, point marker, value labels). Only the setters custom/PeopleFlowChartBuilder calls,
// plus the getters the line chart reads. No gradient start/stop colours can be set here, so an
// enabled gradient blends the series colour with itself, i.e. the line keeps its plain colour.
package org.achartengine.renderer;

import java.io.Serializable;

import org.achartengine.chart.PointStyle;

public class XYSeriesRenderer implements Serializable {

	private int color = 0xFF0000FF;
	private PointStyle pointStyle = null;
	private boolean fillPoints = false;
	private boolean displayChartValues = false;
	private float chartValuesTextSize = 10f;
	private float chartValuesSpacing = 5f;
	private boolean gradientEnabled = false;

	public void setColor(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	public void setPointStyle(PointStyle style) {
		this.pointStyle = style;
	}

	public PointStyle getPointStyle() {
		return pointStyle;
	}

	public void setFillPoints(boolean fill) {
		this.fillPoints = fill;
	}

	public boolean isFillPoints() {
		return fillPoints;
	}

	public void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}

	public boolean isDisplayChartValues() {
		return displayChartValues;
	}

	public void setChartValuesTextSize(float textSize) {
		this.chartValuesTextSize = textSize;
	}

	public float getChartValuesTextSize() {
		return chartValuesTextSize;
	}

	/** Distance between a point and its value label, in pixels. */
	public void setChartValuesSpacing(float spacing) {
		this.chartValuesSpacing = spacing;
	}

	public float getChartValuesSpacing() {
		return chartValuesSpacing;
	}

	public void setGradientEnabled(boolean enabled) {
		this.gradientEnabled = enabled;
	}
}
