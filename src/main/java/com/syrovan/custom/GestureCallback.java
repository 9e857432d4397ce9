/*
 * Receives gestures in reduced form: a confirmed single tap, a fling with horizontal velocity
 * only, scroll distances, and a scale with its focus point and factor.
 */
package com.syrovan.custom;

import android.view.MotionEvent;

/**
 * 手势操作回调接口
 * 
 *
 */
public interface GestureCallback
{
    public boolean onSingleTap(MotionEvent event);

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX);

    public boolean onScroll(float distanceX, float distanceY);

    public boolean onScale(float scaleX, float scaleY, float scaleFactor);
}
