/*
 * Click handler that lowers the hour in the field by one, wrapping 0 to 23, and writes it back
 * through HMTime.formatTwoDigits; the text must parse as an integer or parseInt throws.
 */
package com.syrovan.custom;

import android.view.View;

final class HourDecrementListener implements View.OnClickListener
{

    final HMTime time;

    HourDecrementListener(HMTime time)
    {
        this.time = time;
    }

    @Override
    public final void onClick(View v)
    {
        int hour =
                Integer.parseInt(time.hourText.getText().toString()) - 1;
        if (hour < 0)
        {
            time.hourText.setText(HMTime.formatTwoDigits(23));
        }
        else
        {
            time.hourText.setText(HMTime.formatTwoDigits(hour));
        }
    }

}
