// Stand-in for achartengine's org.achartengine.chart.LineChart: draws an XY line chart: the
// background, grid, axes, axis labels (numeric and text) and titles, each series as a polyline with
// its point markers and optional value labels, and a legend row at the bottom.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.Locale;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class LineChart extends AbstractChart {

	/**
	 * These colors are fixed here, while achartengine takes the axes, grid and title colors from
	 * the renderer.
	 */
	private static final int AXES_COLOR = Color.GRAY;
	private static final int GRID_COLOR = Color.LTGRAY;
	private static final int TITLE_COLOR = Color.DKGRAY;
	/**
	 * These text sizes are fixed here, while achartengine uses the renderer's labels text size and
	 * chart title text size.
	 */
	private static final float LABELS_TEXT_SIZE = 14f;
	private static final float CHART_TITLE_TEXT_SIZE = 18f;
	/**
	 * Every series is stroked 2 pixels wide here, while achartengine uses each series renderer's
	 * own line width.
	 */
	private static final float LINE_WIDTH = 2f;
	/**
	 * There are always five y steps here, while achartengine reads the y label count from the
	 * renderer.
	 */
	private static final int Y_LABELS = 5;

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;

	// Plot area and visible range of the draw in progress.
	private transient float left, top, right, bottom;
	private transient double minX, maxX, minY, maxY;

	public LineChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = renderer;
		paint.setAntiAlias(true);
		if (r.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(x, y, x + width, y + height, paint);
		}
		int[] margins = r.getMargins();
		float legendHeight = r.isShowLegend() ? r.getLegendTextSize() * 1.5f : 0f;
		left = x + margins[1];
		top = y + margins[0];
		right = x + width - margins[3];
		bottom = y + height - margins[2] - legendHeight;
		computeRange();

		drawGridAndLabels(canvas, paint);
		drawTitles(canvas, paint, x, y, width);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			drawSeries(canvas, paint, dataset.getSeriesAt(i), r.getSeriesRendererAt(i));
		}
		if (r.isShowLegend()) {
			drawLegend(canvas, paint, y + height - legendHeight / 2f);
		}
	}

	/** The renderer's range where set; the data's extent for the rest. */
	private void computeRange() {
		double dataMinX = Double.MAX_VALUE, dataMaxX = -Double.MAX_VALUE;
		double dataMinY = Double.MAX_VALUE, dataMaxY = -Double.MAX_VALUE;
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries series = dataset.getSeriesAt(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				dataMinX = Math.min(dataMinX, series.getX(k));
				dataMaxX = Math.max(dataMaxX, series.getX(k));
				dataMinY = Math.min(dataMinY, series.getY(k));
				dataMaxY = Math.max(dataMaxY, series.getY(k));
			}
		}
		if (dataMinX > dataMaxX) {
			dataMinX = 0; dataMaxX = 1; dataMinY = 0; dataMaxY = 1;
		}
		minX = Double.isNaN(renderer.getXAxisMin()) ? dataMinX : renderer.getXAxisMin();
		maxX = Double.isNaN(renderer.getXAxisMax()) ? dataMaxX : renderer.getXAxisMax();
		minY = Double.isNaN(renderer.getYAxisMin()) ? dataMinY : renderer.getYAxisMin();
		maxY = Double.isNaN(renderer.getYAxisMax()) ? dataMaxY : renderer.getYAxisMax();
		// A flat range (for example all counts 0) still needs a height to map onto.
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
	}

	private float toScreenX(double value) {
		return (float) (left + (value - minX) / (maxX - minX) * (right - left));
	}

	private float toScreenY(double value) {
		return (float) (bottom - (value - minY) / (maxY - minY) * (bottom - top));
	}

	private static String format(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
	}

	private void drawGridAndLabels(Canvas canvas, Paint paint) {
		XYMultipleSeriesRenderer r = renderer;
		boolean axisRight = r.getYAxisAlign() == Paint.Align.RIGHT;
		float axisX = axisRight ? right : left;
		paint.setStrokeWidth(1f);
		paint.setTextSize(LABELS_TEXT_SIZE);

		// y values: grid lines across the plot and labels beside the axis
		String[] yTexts = new String[Y_LABELS + 1];
		float widest = 0f;
		for (int k = 0; k <= Y_LABELS; k++) {
			// Labels split the range into equal steps here, so 0..7 gives 0, 1.4, 2.8, 4.2, 5.6
			// and 7, while achartengine rounds its labels to neat values.
			yTexts[k] = format(minY + k * (maxY - minY) / Y_LABELS);
			widest = Math.max(widest, paint.measureText(yTexts[k]));
		}
		Paint.Align yAlign = r.getYLabelsAlign();
		float yTextX;
		if (axisRight) {
			yTextX = axisX + r.getYLabelsPadding() + (yAlign == Paint.Align.RIGHT ? widest : yAlign == Paint.Align.CENTER ? widest / 2 : 0);
		} else {
			yTextX = axisX - r.getYLabelsPadding() - (yAlign == Paint.Align.LEFT ? widest : yAlign == Paint.Align.CENTER ? widest / 2 : 0);
		}
		for (int k = 0; k <= Y_LABELS; k++) {
			float py = toScreenY(minY + k * (maxY - minY) / Y_LABELS);
			if (r.isShowGridY()) {
				paint.setColor(GRID_COLOR);
				canvas.drawLine(left, py, right, py, paint);
			}
			if (r.isShowLabels()) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(r.getYLabelsColor());
				paint.setTextAlign(yAlign);
				canvas.drawText(yTexts[k], yTextX, py + LABELS_TEXT_SIZE / 3, paint);
			}
		}

		// x values: numeric labels, then the text labels
		for (int k = 0; k <= r.getXLabels() && r.getXLabels() > 0; k++) {
			double value = minX + k * (maxX - minX) / r.getXLabels();
			drawXLabel(canvas, paint, format(value), toScreenX(value), r.isShowGridX());
		}
		for (int i = 0; i < r.getXTextLabelCount(); i++) {
			double value = r.getXTextLabelValue(i);
			if (value >= minX && value <= maxX) {
				drawXLabel(canvas, paint, r.getXTextLabel(i), toScreenX(value), r.isShowCustomTextGrid());
			}
		}

		if (r.isShowAxes()) {
			paint.setColor(AXES_COLOR);
			canvas.drawLine(left, bottom, right, bottom, paint);
			canvas.drawLine(axisX, top, axisX, bottom, paint);
		}
	}

	private void drawXLabel(Canvas canvas, Paint paint, String text, float px, boolean grid) {
		XYMultipleSeriesRenderer r = renderer;
		if (grid) {
			paint.setColor(GRID_COLOR);
			canvas.drawLine(px, top, px, bottom, paint);
		}
		if (r.isShowLabels()) {
			float py = bottom + r.getXLabelsPadding() + LABELS_TEXT_SIZE;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getXLabelsColor());
			paint.setTextSize(LABELS_TEXT_SIZE);
			paint.setTextAlign(r.getXLabelsAlign());
			canvas.save();
			canvas.rotate(r.getXLabelsAngle(), px, py);
			canvas.drawText(text, px, py, paint);
			canvas.restore();
		}
	}

	private void drawTitles(Canvas canvas, Paint paint, int x, int y, int width) {
		XYMultipleSeriesRenderer r = renderer;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(TITLE_COLOR);
		paint.setTextAlign(Paint.Align.CENTER);
		if (r.getChartTitle() != null && r.getChartTitle().length() > 0) {
			paint.setTextSize(CHART_TITLE_TEXT_SIZE);
			canvas.drawText(r.getChartTitle(), x + width / 2f, y + CHART_TITLE_TEXT_SIZE, paint);
		}
		float size = r.getAxisTitleTextSize();
		paint.setTextSize(size);
		if (r.getXTitle() != null) {
			float py = bottom + r.getXLabelsPadding() + LABELS_TEXT_SIZE + size + 4;
			canvas.drawText(r.getXTitle(), (left + right) / 2f, py, paint);
		}
		if (r.getYTitle() != null) {
			float px = r.getYAxisAlign() == Paint.Align.RIGHT ? x + width - size / 2 : x + size;
			float py = (top + bottom) / 2f;
			canvas.save();
			canvas.rotate(-90, px, py);
			canvas.drawText(r.getYTitle(), px, py, paint);
			canvas.restore();
		}
	}

	private void drawSeries(Canvas canvas, Paint paint, XYSeries series, XYSeriesRenderer sr) {
		int count = series.getItemCount();
		if (count == 0) {
			return;
		}
		paint.setColor(sr.getColor());
		paint.setStrokeWidth(LINE_WIDTH);
		paint.setStyle(Paint.Style.STROKE);
		Path path = new Path();
		for (int k = 0; k < count; k++) {
			float px = toScreenX(series.getX(k));
			float py = toScreenY(series.getY(k));
			if (k == 0) {
				path.moveTo(px, py);
			} else {
				path.lineTo(px, py);
			}
		}
		canvas.drawPath(path, paint);

		for (int k = 0; k < count; k++) {
			float px = toScreenX(series.getX(k));
			float py = toScreenY(series.getY(k));
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(px, py, renderer.getPointSize(), paint);
			}
			if (sr.isDisplayChartValues()) {
				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(sr.getChartValuesTextSize());
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText(format(series.getY(k)), px, py - sr.getChartValuesSpacing(), paint);
			}
		}
	}

	/** One entry per series: a line sample with its marker, then the series title. */
	private void drawLegend(Canvas canvas, Paint paint, float centerY) {
		float size = renderer.getLegendTextSize();
		float lx = left;
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeriesRenderer sr = renderer.getSeriesRendererAt(i);
			String title = dataset.getSeriesAt(i).getTitle();
			paint.setColor(sr.getColor());
			paint.setStrokeWidth(LINE_WIDTH);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(lx, centerY, lx + size, centerY, paint);
			if (sr.getPointStyle() == PointStyle.CIRCLE) {
				paint.setStyle(sr.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
				canvas.drawCircle(lx + size / 2, centerY, renderer.getPointSize(), paint);
			}
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(TITLE_COLOR);
			canvas.drawText(title, lx + size * 1.3f, centerY + size / 3, paint);
			lx += size * 1.3f + paint.measureText(title) + size;
		}
	}
}
