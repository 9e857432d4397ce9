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
import org.achartengine.a_2;

/**
 * 人流量示例图表
 * 
 * 
 */
public final class PeopleFlowChartBuilder
{
    /**
     * Builds a two-series chart, enter and exit, with each x position being the label's index; the
     * label array length sets both series' lengths, so the data arrays must be at least that long.
     */
    public static View buildChartView(Activity context, String[] xText,
            double[] enter, double[] exit, boolean scale_weekly,
            boolean scal_monthly)
    {

        // 定义数据集，用于展示XY曲线的X轴和Y轴数据
        List<double[]> xValues = new ArrayList<double[]>();
        List<double[]> yValues = new ArrayList<double[]>();

        // 获取最大的人流数
        double max_value = 0;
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
        yValues.add(exit);

        int[] colors = new int[] { Color.RED, Color.BLUE };
        org.achartengine.a.d[] styles = new org.achartengine.a.d[] {
                org.achartengine.a.d.CIRCLE, org.achartengine.a.d.CIRCLE };

        // Both series share the same x array of indices 0 to length minus one.
        double[] x = new double[xText.length];
        for (int i = 0; i < x.length; i++)
        {
            x[i] = i;
        }
        for (int i = 0; i < titles.length; i++)
        {
            xValues.add(x);
        }

        org.achartengine.c.d renderer = buildRenderer(colors, styles);

        int length = renderer.d();
        for (int i = 0; i < length; i++)
        {
            org.achartengine.c.f r = (org.achartengine.c.f)renderer.a(i);
            r.h();

            // 设置是否基于输入显示大小
            r.m();

            // 显示图表上相关点的数值，通过setChartValuesSpacing()调整文字相对点的位置
            r.o();

            // 开启面积图的渐变效果，当startColor和stopColor相同时效果消失
            r.q();

            // 设置是否显示当前曲线
            r.a(i == 0 ? scale_weekly : scal_monthly);
        }

        // 设置图表标题
        renderer.a("");
        // 设置X轴标题
        renderer.b("日期");
        // 设置Y轴标题
        renderer.c("人数");

        // 设置是否显示图标上的X轴信息
        renderer.X();

        // 显示图表上X轴的对齐网格信息，默认值true
        renderer.Y();

        // 设置是否显示坐标轴刻度，默认true
        renderer.Z();

        // 位于X、Y轴末端的数据值可能被显示不全,因此这里设置了最大值
        renderer.a(max_value + max_value / 4);

        // 设置是否显示图例信息
        renderer.h();

        // 设置图表的边距背景是否显示默认true
        renderer.l();

        // 设置是否显示图表刻度值，默认true
        renderer.ab();

        // 设置X轴刻度和Y轴刻度的数量
        renderer.ae();

        // 设置图表图例文本大小
        renderer.b(30f);

        // 设置X轴上图标文本的旋转角度
        renderer.au();

        renderer.av();

        // 设置图例边框显示为false
        renderer.t();

        // 设置Y轴对齐方式
        renderer.x();

        // 设置图表标题的位置
        renderer.a(Paint.Align.CENTER);

        // 设置Y轴标签的位置
        renderer.b(Paint.Align.LEFT);

        // 清除所有缓存列表信息
        renderer.K();

        for (int i = 0; i < xText.length; i++)
        {
            renderer.a(i, String.valueOf(xText[i]));
        }

        // 设置最初显示的X和Y轴范围,依次为左、右、上、下,即左x轴的起点位置，左x轴的终点位置，底y轴的起点位置，底y轴的终点位置
        // 位于X、Y轴末端的数据值可能被显示不全,因此这里设置了最大值
        renderer.a(new double[] { -0.9, xText.length - 0.1, 0,
                max_value + max_value / 4 });

        // 表格与图表边的距离(顶部， 底部， 左边，右边)
        renderer.I();

        // 设置Y轴标签和底坐标的文本颜色
        renderer.ak();

        // 设置图例边距(从上 、左 、下 、 右)
        renderer.a(new int[] { 50, 50, 50, xText.length > 7 ? 0 : 20 });

        // 设置x轴的标签是否沿图表边框横向居中
        renderer.ah();

        // 设置图表是否可以放大(参数为true时可以放大，反之则不可以)
        renderer.f();

        renderer.l(-1);

        // 创建数据集

        org.achartengine.b.b dataset =
                buildDataset(titles, xValues, yValues);

        // Guards against a dataset and renderer built with different series counts.
        if (dataset == null || renderer == null
                || dataset.a() != renderer.d())
        {
            throw new IllegalArgumentException(
                "Dataset and renderer should be not null and should have the same number of series");
        }

        /* 使用插件页面显示 */
        Intent intent = new Intent(context, GraphicalActivity.class);
        org.achartengine.a.c chart = new org.achartengine.a.c(dataset, renderer);
        intent.putExtra("chart", chart);
        intent.putExtra("title", "人流量统计");
        // The chart is read back from the intent extras before the view is built; the intent
        // itself is never started.
        Bundle extras = intent.getExtras();
        org.achartengine.a.a graphicalChart =
                (org.achartengine.a.a)extras.getSerializable("chart");
        return new a_2(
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
    private static org.achartengine.b.b buildDataset(String[] titles,
            List<double[]> xValues, List<double[]> yValues)
    {
        org.achartengine.b.b dataset = new org.achartengine.b.b();

        int length = titles.length;
        for (int i = 0; i < length; i++)
        {
            // 创建数据组
            org.achartengine.b.c series = new org.achartengine.b.c(titles[i]);

            // x轴坐标数据
            double[] xV = xValues.get(i);
            // y轴坐标数据
            double[] yV = yValues.get(i);

            // 元素个数必须一致
            int seriesLength = xV.length;
            // Iterates by the x length, so a shorter y array throws an index error.
            for (int k = 0; k < seriesLength; k++)
            {
                series.a(xV[k], yV[k]);
            }

            // 将创建好的series作为数据集的一组数据进行添加
            dataset.a(series);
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
    private static org.achartengine.c.d buildRenderer(
        int[] colors, org.achartengine.a.d[] styles)
    {
        org.achartengine.c.d renderer = new org.achartengine.c.d();

        renderer.b(16f);

        // 设置图表是否显示网格（默认true）
        renderer.c();

        renderer.n();

        // 设置图表是否支持滑动
        renderer.D();

        // 设置轴控件的精度
        renderer.ar();

        // 设置图表左、顶、右、底位置间距
        renderer.a(new int[] { 20, 30, 15, 20 });

        // One series renderer per color; the styles array must be at least as long.
        int seriesCount = colors.length;

        for (int i = 0; i < seriesCount; i++)
        {
            org.achartengine.c.f r = new org.achartengine.c.f();
            // 设置线显示的颜色
            r.a(colors[i]);
            // 设置线上点的样式, 例如圆形
            r.a(styles[i]);
            // 添加渲染对象
            renderer.a(r);
        }

        return renderer;
    }

}
