/*
 * Click handler that raises the hour in the field by one, wrapping 23 to 0, and writes it back
 * through HMTime.formatTwoDigits; the text must parse as an integer or parseInt throws.
 */
package com.syrovan.custom;

import android.view.View;

final class HourIncrementListener implements View.OnClickListener
{

    final HMTime time;

    HourIncrementListener(HMTime time)
    {
        this.time = time;
    }

    @Override
    public final void onClick(View v)
    {
        int hour =
                Integer.parseInt(time.hourText.getText().toString()) + 1;
        if (hour > 23)
        {
            time.hourText.setText(HMTime.formatTwoDigits(0));
        }
        else
        {
            time.hourText.setText(HMTime.formatTwoDigits(hour));
        }
    }

}
