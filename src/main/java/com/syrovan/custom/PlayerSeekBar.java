/*
 * A SeekBar that ignores touch unless setClickable(true) was called, so the app can move the
 * position while the user cannot drag it.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class PlayerSeekBar extends SeekBar
{
  private boolean touchEnabled = false;

  public PlayerSeekBar(Context context)
  {
    super(context);
  }

  public PlayerSeekBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public PlayerSeekBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    if (this.touchEnabled)
      return super.onTouchEvent(event);
    // Returning false leaves the touch unhandled, so it can pass to the parent.
    return false;
  }

  @Override
  public void setClickable(boolean clickable)
  {
    // Only the touch gate changes; super is not called, so the base clickable state stays
    // unchanged.
    this.touchEnabled = clickable;
  }
}
