/*
 * GLSurfaceView renderer that hands GL setup, resizing and drawing to the SdkEngine singleton,
 * except that while the view's firstFrame flag is set, each frame is drawn by the view itself.
 */
package com.syrovan.custom;

import android.opengl.GLSurfaceView;

import com.syrovan.control.SdkEngine;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class PlayRenderer implements GLSurfaceView.Renderer
{

    final HMPlayView view;

    PlayRenderer(HMPlayView view)
    {
        this.view = view;
    }

    @Override
    public final void onDrawFrame(GL10 gl)
    {
        if (view.firstFrame)
        {
            view.renderFrame();
        }
        else
        {
            SdkEngine.getInstance().renderGL();
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height)
    {
        SdkEngine.getInstance().resizeGL(width, height);
        // The zoom helper is created once, only when gestures are enabled, and sized to the first
        // surface; later size changes keep it.
        if (null == view.transformer && view.gestureEnabled)
        {
            view.transformer = new ZoomMatrixHelper(width, height);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        SdkEngine.getInstance().initGL();
    }

}
