/*
 * Renders video through OpenGL ES 2 on request and lets touch gestures pan and zoom the picture.
 * Touches go to TouchGestureController, which calls back onScroll, onScale, onSingleTap and
 * onFling. Zoom and pan update the shared ZoomMatrixHelper, push its matrix to the SDK's native
 * side and request a redraw. Gestures do nothing until transformer is set and gestureEnabled is
 * true; panning is allowed only after a zoom, and flings are forwarded only while not zoomed.
 */
package com.syrovan.custom;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.syrovan.control.SdkEngine;

public class HMPlayView extends GLSurfaceView
  implements GestureCallback
{
  boolean gestureEnabled = true;
  private PlayRenderer renderer = null;
  boolean firstFrame = true;
  ZoomMatrixHelper transformer = null;
  private TouchGestureController gestureHandler;
  boolean zoomed = false;
  private TouchEventListener gestureListener;

  public HMPlayView(Context context)
  {
    this(context, null);
  }

  public HMPlayView(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    setEGLContextClientVersion(2);
    this.renderer = new PlayRenderer(this);
    setRenderer(this.renderer);
    // Mode 0 is render-when-dirty, so a frame is drawn only after requestRender, such as from
    // updateMatrix or the SDK's render callback.
    setRenderMode(0);

    SdkEngine.getInstance().setRenderCallback(new RenderRequestListener(this));
    this.gestureHandler = new TouchGestureController(getContext(), this);
  }

  private void updateMatrix()
  {
    // The native matrix is set before requestRender, so the next frame already uses the new
    // transform.
    SdkEngine.getInstance().getJni().gLResizeMaritx(this.transformer.getTransformMatrix());
    requestRender();
  }

  static boolean clearFirstFrame(HMPlayView view)
  {
    view.firstFrame = false;
    return false;
  }

  /**
   * Draws the first frame as a cleared surface, then hands later frames to the SDK.
   */
  final void renderFrame()
  {
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
    clearFirstFrame(this);
  }

  public final void setGestureListener(TouchEventListener gestureListener)
  {
    this.gestureListener = gestureListener;
  }

  @Override
  public final boolean onScroll(float distanceX, float distanceY)
  {
    boolean flag = false;

    if ((this.transformer != null) && (this.gestureEnabled))
    {
      // zoomed becomes true only through onScale, and nothing in this class sets it back to false.
      if (!this.zoomed)
      {
        Log.d("onScroll", " no scale， so you cannot scroll……");
        return flag;
      }

      this.zoomed = true;
      this.transformer.pan(-distanceX, -distanceY);
      updateMatrix();
      flag = true;
    }

    return flag;
  }

  @Override
  public final boolean onScale(float focusX, float focusY, float distance)
  {
    boolean flag = false;

    if ((this.transformer != null) && (this.gestureEnabled))
    {
      // Marking the view zoomed here is what unlocks panning in onScroll and blocks flings.
      this.zoomed = true;
      this.transformer.zoom(distance, focusX, focusY);
      updateMatrix();
      flag = true;
    }

    return flag;
  }

  @Override
  public final boolean onSingleTap(MotionEvent event)
  {
    performClick();
    if (this.gestureListener != null)
    {
      this.gestureListener.onSingleTap(event);
      return false;
    }

    return false;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX)
  {
    // Returns false while zoomed, so a swipe then moves the picture instead of being passed on as
    // a fling.
    if (this.zoomed)
    {
      Log.d("OnFling", "zoomed,so you cannot on fling……");
      return false;
    }

    if (this.gestureListener != null)
    {
      this.gestureListener.onFling(e1, e2, velocityX);
    }
    return true;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    this.gestureHandler.handleTouch(event);
    // Every event is consumed, so parent views never receive touches over the video.
    return true;
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    super.surfaceDestroyed(holder);
    // Releases the SDK's GL resources once the base class has torn down the surface.
    SdkEngine.getInstance().uninitGL();
  }
}
