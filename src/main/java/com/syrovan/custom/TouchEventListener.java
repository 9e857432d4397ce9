/*
 * Callback for a confirmed single tap and for a fling reduced to horizontal velocity.
 */
package com.syrovan.custom;

import android.view.MotionEvent;

public interface TouchEventListener
{
    public boolean onSingleTap(MotionEvent event);

    public boolean onFling(MotionEvent event1, MotionEvent event2,
            float velocityX);
}
