package com.syrovan.custom;

import android.view.View;

final class MinuteDecrementListener implements View.OnClickListener
{

    final HMTime time;

    MinuteDecrementListener(HMTime time)
    {
        this.time = time;
    }

    /**
     * The text must be a plain integer or parsing throws. Wraps below 0 to 59, e.g. 00 becomes 59.
     */
    @Override
    public final void onClick(View v)
    {
        int min = Integer.parseInt(time.minText.getText().toString()) - 1;
        if (min < 0)
        {
            time.minText.setText(HMTime.formatTwoDigits(59));
        }
        else
        {
            time.minText.setText(HMTime.formatTwoDigits(min));
        }
    }

}
