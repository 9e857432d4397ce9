/*
 * A title bar inflated from hm_title that shows an optional title from layout attributes. It also
 * finds the push message count text and button in the inflated layout.
 */
package com.syrovan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.client.res.StyleableIds;

public class HMTitle extends RelativeLayout
{
  private Context context = null;
  private TextView titleText = null;

  private TextView pushCountText = null;
  private ImageButton pushMsgButton = null;

  public HMTitle(Context context)
  {
    // This constructor only stores the context; no layout is inflated, so every child view stays
    // null.
    super(context);
    this.context = context;
  }

  public HMTitle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    LayoutInflater.from(context).inflate(R.layout.hm_title, this, true);
    this.titleText = ((TextView)findViewById(R.id.iv_hm_title_text));

    this.pushCountText = ((TextView)findViewById(R.id.tv_hm_title_push_msg_count));
    this.pushMsgButton = ((ImageButton)findViewById(R.id.iv_hm_title_push_msg_count));

    TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.titleAttrs);

    // titleAttrs index 1 is the title; null or empty text keeps the layout's own default.
    String text = a.getString(1);

    if (text != null && !text.equals(""))
      this.titleText.setText(text);

    a.recycle();
  }
}
