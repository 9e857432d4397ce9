package com.syrovan.custom;

import android.view.ScaleGestureDetector;

/**
 * A scale gesture listener which forwards scale gestures to the parent touch
 * controller's listener. Main use is to not expose touch controller methods to
 * gesture detectors.
 *
 */
final class ScaleForwarder
        extends ScaleGestureDetector.SimpleOnScaleGestureListener
{

    final TouchGestureController owner;

    ScaleForwarder(TouchGestureController owner)
    {
        this.owner = owner;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        // The focus point plus this step's incremental factor are forwarded; the listener must
        // accumulate the scale itself.
        return owner.listener.onScale(detector.getFocusX(),
            detector.getFocusY(), detector.getScaleFactor());
    }

    /**
     * Returning true is required, or the scale detector ignores the rest of the pinch.
     */
    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector)
    {
        detector.getFocusX();
        detector.getFocusY();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
    }

}
