package com.syrovan.custom;

import android.view.View;

final class MinuteIncrementListener implements View.OnClickListener
{

    final HMTime time;

    MinuteIncrementListener(HMTime time)
    {
        this.time = time;
    }

    /**
     * The text must be a plain integer or parsing throws. Wraps past 59 back to 0, e.g. 59 becomes
     * 00.
     */
    @Override
    public final void onClick(View v)
    {
        int min = Integer.parseInt(time.minText.getText().toString()) + 1;
        if (min > 59)
        {
            time.minText.setText(HMTime.formatTwoDigits(0));
        }
        else
        {
            time.minText.setText(HMTime.formatTwoDigits(min));
        }
    }

}
