package com.syrovan.custom;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A gesture listener which forwards gestures to the parent touch
 * controller's listener. Main use is to not expose touch controller methods to
 * gesture detectors.
 *
 */
final class GestureForwarder extends GestureDetector.SimpleOnGestureListener
{

    final TouchGestureController owner;

    GestureForwarder(TouchGestureController owner)
    {
        this.owner = owner;
    }

    /**
     * Returning false leaves a double tap unconsumed, so the listener never sees it.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event)
    {
        // 双击不转发给监听器
        event.getX();
        event.getY();
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent start, MotionEvent finish,
            float velocityX, float velocityY)
    {
        // The vertical velocity is not forwarded, matching the callback's three-argument shape.
        return owner.listener.onFling(start, finish, velocityX);
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2,
            float distanceX, float distanceY)
    {
        GestureCallback callback = owner.listener;
        e2.getX();
        e1.getX();
        e2.getY();
        e1.getY();
        // The distances are the detector's deltas since the last scroll event, passed through
        // unchanged.
        return callback.onScroll(distanceX, distanceY);
    }

    /**
     * The confirmed callback fires only once the detector rules out a double tap, so single taps
     * arrive delayed.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        return owner.listener.onSingleTap(event);
    }

}
