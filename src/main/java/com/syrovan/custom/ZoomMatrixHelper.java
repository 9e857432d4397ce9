/*
 * Keeps pan and zoom for the OpenGL view as an android.graphics.Matrix in device coordinates and
 * exports it as a 4x4 OpenGL matrix. zoom limits the total scale to 1..4 about the gesture focus,
 * and pan limits the shift so a zoomed picture stays within its edge. getTransformMatrix reads
 * scale and translation back into the fields, so pan clamps against the translation as of the last
 * call.
 */
package com.syrovan.custom;

import android.graphics.Matrix;

/**
 * 变换矩阵助手类，该类只对OpenGL浏览（画面）区域进行手势操作
 * 
 *
 */
public final class ZoomMatrixHelper
{
    public int viewWidth = 0;

    public int viewHeight = 0;

    /**
     * 坐标投影矩阵，此处定义二维坐标系
     */
    private float[] projectionMatrix = null;

    /**
     * 视图变换矩阵
     */
    private Matrix transformMatrix = null;

    /**
     * 变换矩阵(此处用于将Android矩阵转换为Opengl矩阵)
     */
    private float[] rotationMatrix = null;

    private float[] center = null;

    private float[] matrixValues = null;

    /**
     * 浏览视图比例参数
     */
    private float minScale = 1.0f, maxScale = 4.0f;

    private float scale = 1.0f;

    /**
     * 移动变换后的偏移量
     */
    private float translateX = 0, translateY = 0;

    public ZoomMatrixHelper(int viewWidth, int viewHeight)
    {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        // 初始化矩阵
        projectionMatrix = new float[16];
        rotationMatrix = new float[16];
        // A zero-degree rotation leaves this array as the identity matrix; within this class only
        // the four slots written in getTransformMatrix change.
        android.opengl.Matrix.setRotateM(rotationMatrix, 0, 0, 1, 0, 0);
        transformMatrix = new Matrix();
        matrixValues = new float[9];

        // 定义二维坐标系，左上角为原点
        android.opengl.Matrix.orthoM(projectionMatrix, 0, 0, this.viewWidth, 0,
            this.viewHeight, 0, 1);
        android.opengl.Matrix.translateM(projectionMatrix, 0, 0, this.viewHeight, 0);

        // 三维矩阵定义的y轴与二维矩阵定义的y轴方向相反
        // 将y轴翻转使得还原
        android.opengl.Matrix.scaleM(projectionMatrix, 0, 1f, -1f, 1f);

        // Together, a screen point (x, y) maps to (2x/w - 1, 1 - 2y/h): on an 800x600 view the
        // top-left corner gives (-1, 1), stored as center, and (600, 150) gives (0.5, 0.5).
        center = toWorld(0, 0);
    }

    /**
     * 坐标变换函数将屏幕坐标转换为OpenGL坐标
     * 
     * @param screenX
     * @param screenY
     * @return
     */
    private float[] toWorld(float screenX, float screenY)
    {
        // (x,y)为屏幕上的触摸坐标，(z,w)为固定值，用于计算转换后的新坐标(nx,ny,nz,nw)
        float[] xy = { screenX, screenY, 0, 1 };
        float[] pos = { 0, 0, 0, 1 };
        android.opengl.Matrix.multiplyMV(pos, 0, projectionMatrix, 0, xy, 0);
        return pos;
    }

    public final void pan(float screenX, float screenY)
    {
        // 计算平移量
        float[] loc = toWorld(screenX, screenY);

        // Subtracting the image of the screen origin turns a screen distance into a device-space
        // distance with y flipped: pan(80, 60) on an 800x600 view gives (0.2, -0.2).
        float offsetX = loc[0] - center[0];
        float offsetY = loc[1] - center[1];

        // The limit is scale - 1 because center[0] is -1: at scale 2 with translateX 0.9, an
        // offset of 0.2 is cut to 0.1.
        float limitX = Math.abs(center[0] * (scale - 1));
        if (translateX + offsetX > limitX)
        {
            offsetX = limitX - translateX;
        }
        else if (translateX + offsetX < -limitX)
        {
            offsetX = -limitX - translateX;
        }

        float limitY = Math.abs(center[0] * (scale - 1));
        if (translateY + offsetY > limitY)
        {
            offsetY = limitY - translateY;
        }
        else if (translateY + offsetY < -limitY)
        {
            offsetY = -limitY - translateY;
        }

        // 平移画面
        transformMatrix.postTranslate(offsetX, offsetY);
    }

    public final void zoom(float scaleFactor, float screenX, float screenY)
    {
        // 计算缩放中心点(手势中心坐标)
        float[] loc = this.toWorld(screenX, screenY);

        // 保存缩放比例
        float curScale = scale * scaleFactor;
        // Example: scale 3.5 with factor 1.5 gives 5.25, clamped to 4, so the matrix scales by
        // about 1.14; at scale 1, a factor of 0.8 changes nothing.
        curScale = Math.min(maxScale, Math.max(minScale, curScale));

        // 计算实际放大倍数
        float factor = curScale / scale;

        // 缩放画面
        transformMatrix.postScale(factor, factor, loc[0], loc[1]);
        // Kept current, so the next step before a frame clamps against this scale.
        scale = curScale;
    }

    /**
     * 获取OpenGL调用的变换矩阵
     * 
     * @return
     */
    public final float[] getTransformMatrix()
    {
        transformMatrix.getValues(matrixValues);
        // In column-major order, slots 0 and 5 hold the x and y scale and slots 12 and 13 the x
        // and y translation; skew values are not copied.
        rotationMatrix[0] = matrixValues[Matrix.MSCALE_X];
        rotationMatrix[12] = matrixValues[Matrix.MTRANS_X];
        rotationMatrix[5] = matrixValues[Matrix.MSCALE_Y];
        rotationMatrix[13] = matrixValues[Matrix.MTRANS_Y];

        scale = rotationMatrix[0];
        translateX = rotationMatrix[12];
        translateY = rotationMatrix[13];
        return rotationMatrix;
    }
}
