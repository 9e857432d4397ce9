/*
 * A layout-backed image button: it inflates hm_image_button, then applies an optional icon and an
 * optional button image from layout attributes. Clicks are wired only to the inner ImageButton, so
 * the icon drawn over it does not receive the listener.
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

import com.deshengzhineng.client.R;
import com.syrovan.client.res.StyleableIds;

public class HMImageButton extends RelativeLayout
{
  private ImageButton button = null;
  private ImageView icon = null;

  /**
   * This constructor inflates nothing, so button and icon stay null.
   */
  public HMImageButton(Context context)
  {
    super(context);
  }

  public HMImageButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    LayoutInflater.from(context).inflate(R.layout.hm_image_button, this, true);

    this.button = ((ImageButton)findViewById(R.id.ib_hm_ib_bg));
    this.icon = ((ImageView)findViewById(R.id.iv_hm_ib_bg));

    // Index 0 is the icon and index 1 the button image; a missing attribute gives null, and the
    // layout's default image stays.
    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.imageButtonAttrs);

    Drawable bgDrawable = a.getDrawable(1);
    Drawable iconDrawable = a.getDrawable(0);

    if (iconDrawable != null)
      this.icon.setImageDrawable(iconDrawable);

    if (bgDrawable != null)
      this.button.setImageDrawable(bgDrawable);

    // The TypedArray is recycled only after both drawables have been read from it.
    a.recycle();
  }

  public final void setButtonClickListener(View.OnClickListener clickListener)
  {
    this.button.setOnClickListener(clickListener);
  }
}
