/*
 * A toggle-style control inflated from hm_pu_control with an "on" and an "off" appearance, each an
 * icon and a label read from videoControlAttrs. It starts in the on appearance, and setOn switches
 * between the two. Click, long-click and touch listeners are attached to the inner button, not to
 * this layout.
 */
package com.syrovan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.client.res.StyleableIds;

public class HMVideoControl extends RelativeLayout
{
  private ImageButton button = null;
  private ImageView icon = null;
  private TextView label = null;
  private Drawable onDrawable = null;
  private Drawable offDrawable = null;
  private String onText = null;
  private String offText = null;

  public HMVideoControl(Context context)
  {
    this(context, null);
  }

  public HMVideoControl(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.hm_pu_control, this, true);

    this.button = ((ImageButton)findViewById(R.id.iv_hm_pu_bg));
    this.icon = ((ImageView)findViewById(R.id.iv_hm_pu_icon));
    this.label = ((TextView)findViewById(R.id.tv_hm_pu_text));

    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.videoControlAttrs);
    // Indices 0 and 1 are the on and off icons, and 2 and 3 the on and off labels.
    this.onDrawable = a.getDrawable(0);

    this.offDrawable = a.getDrawable(1);

    if (this.onDrawable != null)
      this.icon.setImageDrawable(this.onDrawable);

    this.onText = a.getString(2);

    this.offText = a.getString(3);

    if (this.onText != null)
      this.label.setText(this.onText);

    a.recycle();
  }

  public final void setButtonClickListener(View.OnClickListener clickListener)
  {
    this.button.setOnClickListener(clickListener);
  }

  public final void setButtonLongClickListener(View.OnLongClickListener clickListener)
  {
    this.button.setOnLongClickListener(clickListener);
  }

  public final void setButtonTouchListener(View.OnTouchListener touchListener)
  {
    this.button.setOnTouchListener(touchListener);
  }

  public final void setOn(boolean on)
  {
    // A state with a null drawable or label keeps what is shown now, so an off state without its
    // own text keeps the on text.
    if (on)
    {
      if (this.onDrawable != null)
        this.icon.setImageDrawable(this.onDrawable);

      if (this.onText != null)
        this.label.setText(this.onText);
    }
    else
    {
      if (this.offDrawable != null)
        this.icon.setImageDrawable(this.offDrawable);

      if (this.offText != null)
        this.label.setText(this.offText);
    }
  }

  @Override
  public void setClickable(boolean clickable)
  {
    // Only the inner button changes; super is not called, so this layout's own clickable flag
    // stays unchanged.
    this.button.setClickable(clickable);
  }
}
