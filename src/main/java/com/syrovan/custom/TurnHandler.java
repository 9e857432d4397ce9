/*
 * Handler for the turn control's UI updates: codes 1 and 2 set the two slider frames that
 * AutoTurnThread alternates, and code 20 sets the volume icon from volumeIcons at the current
 * volume, which TurnTouchListener keeps within 1 to 10.
 */
package com.syrovan.custom;

import android.os.Handler;
import android.os.Message;

import com.deshengzhineng.client.R;

final class TurnHandler extends Handler
{

    final HMTurn turn;

    TurnHandler(HMTurn turn)
    {
        this.turn = turn;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1:
                turn.sliderView.setImageResource(R.drawable.hm_slider_1);
                break;
            case 2:
                turn.sliderView.setImageResource(R.drawable.hm_slider_2);
                break;
            case 20:
                turn.volumeIcon.setImageResource(turn.volumeIcons[turn.volume]);
                break;
        }
    }
}
