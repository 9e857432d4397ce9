/*
 * Posts five alternating pairs of slider-image messages (codes 1 and 2) to the turn's handler with
 * no delay between them, then code 20 to refresh the volume icon.
 */
package com.syrovan.custom;

final class AutoTurnThread extends Thread
{
    final HMTurn turn;

    AutoTurnThread(HMTurn turn)
    {
        this.turn = turn;
    }

    @Override
    public final void run()
    {
        int index = 5;
        while (true)
        {
            turn.volumeHandler.sendEmptyMessage(1);
            turn.volumeHandler.sendEmptyMessage(2);

            if (--index == 0)
            {
                break;
            }
        }
        turn.volumeHandler.sendEmptyMessage(20);
    }
}
