/*
 * Feeds each touch event to a gesture detector and a scale detector. Their forwarders turn taps,
 * flings, scrolls and pinches into calls on the GestureCallback held in the package-visible
 * listener field.
 */
package com.syrovan.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A touch handler which provides basic gesture support out of the box.
 *
 */
public final class TouchGestureController
{

    // 外部接口
    GestureCallback listener;

    private final GestureDetector gestureDetector;

    private final ScaleGestureDetector scaleDetector;

    public TouchGestureController(Context context, GestureCallback listener)
    {
        // 设置回调监听器
        this.listener = listener;
        // 初始化手势检测器
        gestureDetector =
                new GestureDetector(context, new GestureForwarder(this), null,
                    true /* ignoreMultitouch */);
        // 初始化缩放手势检测器
        scaleDetector = new ScaleGestureDetector(context, new ScaleForwarder(this));
    }

    public final void handleTouch(MotionEvent event)
    {
        // Both detectors receive every event; the gesture detector was built to ignore multitouch,
        // which leaves pinches to the scale detector.
        gestureDetector.onTouchEvent(event);
        scaleDetector.onTouchEvent(event);
    }

}
