/*
 * A two-field hour and minute picker inflated from hm_time, with up and down buttons for each
 * field. Button listeners receive this view and change hourText and minText, which are
 * package-private for that reason. Time passes in and out as "HH:MM" text joined by a colon.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;

public class HMTime extends RelativeLayout
{
  private ImageButton hourUpButton = null;
  private ImageButton hourDownButton = null;
  private ImageButton minUpButton = null;
  private ImageButton minDownButton = null;
  TextView hourText = null;
  TextView minText = null;

  public HMTime(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.hm_time, this, true);

    this.hourUpButton = ((ImageButton)findViewById(R.id.ib_hm_time_hour_up));
    this.hourDownButton = ((ImageButton)findViewById(R.id.ib_hm_time_hour_down));
    this.minUpButton = ((ImageButton)findViewById(R.id.ib_hm_time_min_up));
    this.minDownButton = ((ImageButton)findViewById(R.id.ib_hm_time_min_down));

    this.hourText = ((TextView)findViewById(R.id.tv_hm_time_hour));
    this.minText = ((TextView)findViewById(R.id.tv_hm_time_min));

    this.hourUpButton.setOnClickListener(new HourIncrementListener(this));
    this.hourDownButton.setOnClickListener(new HourDecrementListener(this));
    this.minUpButton.setOnClickListener(new MinuteIncrementListener(this));
    this.minDownButton.setOnClickListener(new MinuteDecrementListener(this));
  }

  // pads single-digit values with a leading zero
  static String formatTwoDigits(int value)
  {
    // Pads only values below 10: 7 becomes "07" and 12 stays "12".
    return value < 10 ? "0" + String.valueOf(value) : String.valueOf(value);
  }

  public final String getTime()
  {
    // Returns both fields exactly as they are shown, with no check of range.
    return this.hourText.getText().toString() + ":" + this.minText.getText().toString();
  }

  public final void setTime(String time)
  {
    // The input must contain a colon, or array[1] throws ArrayIndexOutOfBoundsException; parts
    // after a second colon are dropped, so "10:30:00" shows 10 and 30.
    String[] array = time.split(":");
    this.hourText.setText(array[0].toString());
    this.minText.setText(array[1].toString());
  }
}
