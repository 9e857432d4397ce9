/*
 * Builds an AChartEngine line chart of people flow with two series, entering in red and leaving in
 * blue, plotted at x positions 0..n-1, where n is the number of labels in xText. buildRenderer
 * makes one styled series renderer per color, and buildChartView then sets axes, labels, range and
 * margins on it. buildDataset pairs each title with its x and y arrays. The y axis runs to the
 * largest value of both series plus a quarter. The finished chart is put into an Intent's extras,
 * read back out and wrapped in the returned GraphicalView.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.GraphicalActivity;
import org.achartengine.GraphicalView;

/**
 * 人流量示例图表
 * 
 * 
 */
public final class PeopleFlowChartBuilder
{
    /**
     * enter and exit must each hold at least xText.length values: buildDataset reads as many as
     * the shared x array holds, so shorter arrays throw ArrayIndexOutOfBoundsException and extra
     * values are not plotted.
     */
    public static View buildChartView(Activity context, String[] xText,
            double[] enter, double[] exit, boolean showEnterValues,
            boolean showExitValues)
    {

        // 定义数据集，用于展示XY曲线的X轴和Y轴数据
        List<double[]> xValues = new ArrayList<double[]>();
        List<double[]> yValues = new ArrayList<double[]>();

        // 获取最大的人流数
        double max_value = 0;
        // max_value starts at 0, so negative values never raise it; if every value is 0 or less,
        // the y range is 0..0. Example: enter {3, 8} and exit {5} give 8 and a y maximum of 10.
        for (int i = 0; i < enter.length; i++)
        {
            max_value = enter[i] > max_value ? enter[i] : max_value;
        }
        for (int i = 0; i < exit.length; i++)
        {
            max_value = exit[i] > max_value ? exit[i] : max_value;
        }

        // 曲线的名称
        String[] titles = new String[] { "进", "出" };
        // 将人流量数据加入曲线数据中
        yValues.add(enter);
        // Order matters: index 0 is entering and index 1 is leaving, matching titles, colors and
        // the showEnterValues/showExitValues choice below.
        yValues.add(exit);

        int[] colors = new int[] { Color.RED, Color.BLUE };
        // buildRenderer reads styles at each color index, so this array needs at least as many
        // entries as colors.
        org.achartengine.chart.PointStyle[] styles = new org.achartengine.chart.PointStyle[] {
                org.achartengine.chart.PointStyle.CIRCLE, org.achartengine.chart.PointStyle.CIRCLE };

        // x positions are the label indices; the view range set later runs from -0.9 to n-0.1, for
        // example -0.9..6.9 for 7 labels, which leaves room around the first and last points.
        double[] x = new double[xText.length];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = i;
        }
        // Both series share the same x array.
        for (int i = 0; i < titles.length; i++)
        {
            xValues.add(x);
        }

        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);

        // Two renderers, one per color passed to buildRenderer.
        int length = renderer.getSeriesRendererCount();
        for (int i = 0; i < length; i++)
        {
            org.achartengine.renderer.XYSeriesRenderer r = (org.achartengine.renderer.XYSeriesRenderer)renderer.getSeriesRendererAt(i);
            r.setFillPoints(true);

            // 设置是否基于输入显示大小
            r.setChartValuesTextSize(20f);

            // 显示图表上相关点的数值，通过setChartValuesSpacing()调整文字相对点的位置
            r.setChartValuesSpacing(10f);

            // 开启面积图的渐变效果，当startColor和stopColor相同时效果消失
            r.setGradientEnabled(true);

            // 设置是否显示当前曲线各点的数值
            r.setDisplayChartValues(i == 0 ? showEnterValues : showExitValues);
        }

        // 设置图表标题
        renderer.setChartTitle("");
        // 设置X轴标题
        renderer.setXTitle("日期");
        // 设置Y轴标题
        renderer.setYTitle("人数");

        // 设置是否显示图标上的X轴信息
        renderer.setShowAxes(true);

        // 显示图表上X轴的对齐网格信息，默认值true
        renderer.setShowGridX(true);

        // 设置是否显示坐标轴刻度，默认true
        renderer.setShowCustomTextGrid(true);

        // 位于X、Y轴末端的数据值可能被显示不全,因此这里设置了最大值
        renderer.setYAxisMax(max_value + max_value / 4);

        // 设置是否显示图例信息
        renderer.setShowLegend(true);

        // 设置图表的边距背景是否显示默认true
        renderer.setApplyBackgroundColor(true);

        // 设置是否显示图表刻度值，默认true
        renderer.setShowLabels(true);

        // 设置X轴刻度和Y轴刻度的数量
        renderer.setXLabels(0);

        // 设置图表图例文本大小
        renderer.setLegendTextSize(30f);

        // 设置X轴上图标文本的旋转角度
        renderer.setXLabelsAngle(0f);

        renderer.setXLabelsColor(Color.BLACK);

        // 设置图例边框显示为false
        renderer.setFitLegend(false);

        // 设置Y轴对齐方式
        renderer.setYAxisAlign(Paint.Align.LEFT, 0);

        // 设置X轴标签的对齐方式
        renderer.setXLabelsAlign(Paint.Align.CENTER);

        // 设置Y轴标签的位置
        renderer.setYLabelsAlign(Paint.Align.LEFT);

        // 清除所有缓存列表信息
        renderer.clearXTextLabels();

        // Each text label sits at the integer x of its data point, so label i names point i.
        for (int i = 0; i < xText.length; i++)
        {
            renderer.addXTextLabel(i, String.valueOf(xText[i]));
        }

        // 设置最初显示的X和Y轴范围,依次为左、右、上、下,即左x轴的起点位置，左x轴的终点位置，底y轴的起点位置，底y轴的终点位置
        // 位于X、Y轴末端的数据值可能被显示不全,因此这里设置了最大值
        renderer.setRange(new double[] { -0.9, xText.length - 0.1, 0,
                max_value + max_value / 4 });

        // 表格与图表边的距离(顶部， 底部， 左边，右边)
        renderer.setYLabelsPadding(10f);

        // 设置Y轴标签和底坐标的文本颜色
        renderer.setYLabelsColor(0, Color.BLACK);

        // 设置图例边距(从上 、左 、下 、 右)
        renderer.setMargins(new int[] { 50, 50, 50, xText.length > 7 ? 0 : 20 });

        // 设置x轴的标签是否沿图表边框横向居中
        renderer.setXLabelsPadding(10f);

        // 设置图表是否可以放大(参数为true时可以放大，反之则不可以)
        renderer.setZoomEnabled(false);

        renderer.setBackgroundColor(-1);

        // 创建数据集

        org.achartengine.model.XYMultipleSeriesDataset dataset =
                buildDataset(titles, xValues, yValues);

        if (dataset == null || renderer == null
                || dataset.getSeriesCount() != renderer.getSeriesRendererCount())
        {
            throw new IllegalArgumentException(
                "Dataset and renderer should be not null and should have the same number of series");
        }

        /* 使用插件页面显示 */
        Intent intent = new Intent(context, GraphicalActivity.class);
        // The LineChart is stored in the Intent's extras and read straight back; the Intent only
        // carries it here, and no activity is started.
        org.achartengine.chart.LineChart chart = new org.achartengine.chart.LineChart(dataset, renderer);
        intent.putExtra("chart", chart);
        intent.putExtra("title", "人流量统计");
        Bundle extras = intent.getExtras();
        org.achartengine.chart.AbstractChart graphicalChart =
                (org.achartengine.chart.AbstractChart)extras.getSerializable("chart");
        return new GraphicalView(
            context, graphicalChart);
    }

    /**
     * 创建数据集对象
     * 
     * @param titles
     * @param xValues
     * @param yValues
     * @return
     */
    private static org.achartengine.model.XYMultipleSeriesDataset buildDataset(String[] titles,
            List<double[]> xValues, List<double[]> yValues)
    {
        org.achartengine.model.XYMultipleSeriesDataset dataset = new org.achartengine.model.XYMultipleSeriesDataset();

        int length = titles.length;
        // One series per title; xValues and yValues are read at the same index, so both lists need
        // at least titles.length entries.
        for (int i = 0; i < length; i++)
        {
            // 创建数据组
            org.achartengine.model.XYSeries series = new org.achartengine.model.XYSeries(titles[i]);

            // x轴坐标数据
            double[] xV = xValues.get(i);
            // y轴坐标数据
            double[] yV = yValues.get(i);

            // 元素个数必须一致
            int seriesLength = xV.length;
            // The x array sets the point count; the y array must be at least as long.
            for (int k = 0; k < seriesLength; k++)
            {
                series.add(xV[k], yV[k]);
            }

            // 将创建好的series作为数据集的一组数据进行添加
            dataset.addSeries(series);
        }
        return dataset;
    }

    /**
     * 创建渲染器对象
     * 
     * @param colors
     * @param styles
     * @return
     */
    private static org.achartengine.renderer.XYMultipleSeriesRenderer buildRenderer(
        int[] colors, org.achartengine.chart.PointStyle[] styles)
    {
        org.achartengine.renderer.XYMultipleSeriesRenderer renderer = new org.achartengine.renderer.XYMultipleSeriesRenderer();

        // buildChartView later sets legend text to 30 and its own margins, replacing these values.
        renderer.setLegendTextSize(16f);

        // 设置图表是否显示网格（默认true）
        renderer.setShowGrid(true);

        renderer.setAxisTitleTextSize(16f);

        // 设置图表是否支持滑动
        renderer.setPanEnabled(false);

        // 设置轴控件的精度
        renderer.setPointSize(5f);

        // 设置图表左、顶、右、底位置间距
        renderer.setMargins(new int[] { 20, 30, 15, 20 });

        // The series count comes from colors, so styles must have at least as many entries.
        int seriesCount = colors.length;

        for (int i = 0; i < seriesCount; i++)
        {
            org.achartengine.renderer.XYSeriesRenderer r = new org.achartengine.renderer.XYSeriesRenderer();
            // 设置线显示的颜色
            r.setColor(colors[i]);
            // 设置线上点的样式, 例如圆形
            r.setPointStyle(styles[i]);
            // 添加渲染对象
            renderer.addSeriesRenderer(r);
        }

        return renderer;
    }

}
