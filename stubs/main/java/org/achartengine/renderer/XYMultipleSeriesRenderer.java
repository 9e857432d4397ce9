// Stand-in for achartengine's org.achartengine.renderer.XYMultipleSeriesRenderer: the look of a
// whole XY chart (titles, margins, axis range, labels, grid, legend, background) and its series
// renderers. Only the setters custom/PeopleFlowChartBuilder calls, plus the getters the line chart
// reads. The chart view is static: the pan and zoom flags are recorded, and false (what the caller
// asks for) is what the view does; likewise fit-legend false is the plain legend it draws.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesRenderer implements Serializable {

	private final List<XYSeriesRenderer> renderers = new ArrayList<XYSeriesRenderer>();
	private String chartTitle = "";
	private String xTitle = "";
	private String yTitle = "";
	private float axisTitleTextSize = 12f;
	private float legendTextSize = 12f;
	private float pointSize = 3f;
	/** top, left, bottom, right */
	private int[] margins = { 20, 30, 10, 20 };
	/** x min, x max, y min, y max; NaN = from the data */
	private final double[] range = { Double.NaN, Double.NaN, Double.NaN, Double.NaN };
	private int xLabels = 5;
	private float xLabelsAngle = 0f;
	private float xLabelsPadding = 4f;
	private float yLabelsPadding = 4f;
	private int xLabelsColor = Color.DKGRAY;
	private int yLabelsColor = Color.DKGRAY;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.RIGHT;
	private Paint.Align yAxisAlign = Paint.Align.LEFT;
	/** x value -> text, in the order added */
	private final List<Double> xTextLabelValues = new ArrayList<Double>();
	private final List<String> xTextLabels = new ArrayList<String>();
	private boolean showGridX = false;
	private boolean showGridY = false;
	private boolean showCustomTextGrid = false;
	private boolean showAxes = true;
	private boolean showLabels = true;
	private boolean showLegend = true;
	private boolean applyBackgroundColor = false;
	private int backgroundColor = Color.TRANSPARENT;
	private boolean panEnabled = true;
	private boolean zoomEnabled = true;
	private boolean fitLegend = false;

	public void addSeriesRenderer(XYSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public XYSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setChartTitle(String title) {
		this.chartTitle = title;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setXTitle(String title) {
		this.xTitle = title;
	}

	public String getXTitle() {
		return xTitle;
	}

	public void setYTitle(String title) {
		this.yTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setAxisTitleTextSize(float textSize) {
		this.axisTitleTextSize = textSize;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setLegendTextSize(float textSize) {
		this.legendTextSize = textSize;
	}

	public float getLegendTextSize() {
		return legendTextSize;
	}

	/** Radius of the point markers, in pixels. */
	public void setPointSize(float size) {
		this.pointSize = size;
	}

	public float getPointSize() {
		return pointSize;
	}

	/** top, left, bottom, right, in pixels */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public int[] getMargins() {
		return margins;
	}

	/** x min, x max, y min, y max */
	public void setRange(double[] range) {
		System.arraycopy(range, 0, this.range, 0, 4);
	}

	public void setYAxisMax(double max) {
		range[3] = max;
	}

	public double getXAxisMin() {
		return range[0];
	}

	public double getXAxisMax() {
		return range[1];
	}

	public double getYAxisMin() {
		return range[2];
	}

	public double getYAxisMax() {
		return range[3];
	}

	/** Number of numeric x labels; 0 shows only the text labels. */
	public void setXLabels(int count) {
		// Here the x range is cut into exactly this many equal steps, while achartengine rounds
		// its labels to values near this count.
		this.xLabels = count;
	}

	public int getXLabels() {
		return xLabels;
	}

	/** Rotation of the x labels, in degrees. */
	public void setXLabelsAngle(float angle) {
		this.xLabelsAngle = angle;
	}

	public float getXLabelsAngle() {
		return xLabelsAngle;
	}

	/** Gap between the x axis and its labels, in pixels. */
	public void setXLabelsPadding(float padding) {
		this.xLabelsPadding = padding;
	}

	public float getXLabelsPadding() {
		return xLabelsPadding;
	}

	/** Gap between the y axis and its labels, in pixels. */
	public void setYLabelsPadding(float padding) {
		this.yLabelsPadding = padding;
	}

	public float getYLabelsPadding() {
		return yLabelsPadding;
	}

	public void setXLabelsColor(int color) {
		this.xLabelsColor = color;
	}

	public int getXLabelsColor() {
		return xLabelsColor;
	}

	/** The chart has one y scale, so scale is 0. */
	public void setYLabelsColor(int scale, int color) {
		// The scale argument is ignored here, while achartengine keeps one y label colour per
		// scale.
		this.yLabelsColor = color;
	}

	public int getYLabelsColor() {
		return yLabelsColor;
	}

	public void setXLabelsAlign(Paint.Align align) {
		this.xLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		this.yLabelsAlign = align;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	/** Side of the plot the y axis stands on (LEFT or RIGHT); the chart has one scale, 0. */
	public void setYAxisAlign(Paint.Align align, int scale) {
		// The scale argument is ignored here, while achartengine aligns each scale's axis on its
		// own.
		this.yAxisAlign = align;
	}

	public Paint.Align getYAxisAlign() {
		return yAxisAlign;
	}

	public void addXTextLabel(double x, String text) {
		xTextLabelValues.add(x);
		xTextLabels.add(text);
	}

	public void clearXTextLabels() {
		xTextLabelValues.clear();
		xTextLabels.clear();
	}

	public int getXTextLabelCount() {
		return xTextLabels.size();
	}

	public double getXTextLabelValue(int index) {
		return xTextLabelValues.get(index);
	}

	public String getXTextLabel(int index) {
		return xTextLabels.get(index);
	}

	/** Grid lines at both the x and the y labels. */
	public void setShowGrid(boolean showGrid) {
		this.showGridX = showGrid;
		this.showGridY = showGrid;
	}

	/** Vertical grid lines at the numeric x labels. */
	public void setShowGridX(boolean showGrid) {
		this.showGridX = showGrid;
	}

	public boolean isShowGridX() {
		return showGridX;
	}

	public boolean isShowGridY() {
		return showGridY;
	}

	/** Vertical grid lines at the x text labels. */
	public void setShowCustomTextGrid(boolean showGrid) {
		this.showCustomTextGrid = showGrid;
	}

	public boolean isShowCustomTextGrid() {
		return showCustomTextGrid;
	}

	public void setShowAxes(boolean showAxes) {
		this.showAxes = showAxes;
	}

	public boolean isShowAxes() {
		return showAxes;
	}

	/** Axis labels (values and texts). */
	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	public boolean isShowLabels() {
		return showLabels;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public boolean isShowLegend() {
		return showLegend;
	}

	public void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setPanEnabled(boolean enabled) {
		this.panEnabled = enabled;
	}

	public void setZoomEnabled(boolean enabled) {
		this.zoomEnabled = enabled;
	}

	public void setFitLegend(boolean fit) {
		this.fitLegend = fit;
	}
}
