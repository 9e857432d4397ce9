/*
 * A ProgressBar that draws its percentage as centered white text over itself. setProgress works
 * out the text, and onDraw paints it after the bar.
 */
package com.syrovan.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HMProgressBar extends ProgressBar
{
  private String percentText;
  private boolean showPercent = false;
  private Paint paint;

  public HMProgressBar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initPaint();
  }

  public HMProgressBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initPaint();
  }

  public HMProgressBar(Context context)
  {
    super(context);
    initPaint();
  }

  private void initPaint()
  {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white; the size 25 is in pixels.
    this.paint.setColor(-1);
    this.paint.setTextSize(25.0F);
  }

  public final void setShowPercent(boolean showPercent)
  {
    this.showPercent = showPercent;
  }

  @Override
  protected synchronized void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    Rect rect = new Rect();
    this.paint.getTextBounds(this.percentText, 0, this.percentText.length(), rect);
    // Text bounds are measured relative to the baseline, so centerY is negative. With height 40
    // and bounds from -18 to 0, y = 20 - (-9) = 29, which centers the glyphs vertically.
    int x = getWidth() / 2 - rect.centerX();
    int y = getHeight() / 2 - rect.centerY();

    canvas.drawText(this.percentText, x, y, this.paint);
  }

  @Override
  public void setProgress(int progress)
  {
    if (this.showPercent)
    {
      float f = progress * 1.0F;
      // Float division truncated toward zero: progress 37 of max 120 gives 30.83, shown as "30".
      // With max 0, progress 0 gives NaN and becomes 0.
      float percent = f / getMax() * 100.0F;
      int cent = (int)percent;
      this.percentText = String.valueOf(cent);
    }
    else
    {
      this.percentText = "";
    }

    super.setProgress(progress);
  }
}
