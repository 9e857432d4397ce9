/*
 * Turns horizontal drags into volume steps: each 30 pixels of travel moves the volume by one, down
 * for leftward and up for rightward, within 1 to 10; lifting the finger reports completion.
 */
package com.syrovan.custom;

import android.view.MotionEvent;
import android.view.View;

final class TurnTouchListener implements View.OnTouchListener
{

    final HMTurn turn;

    TurnTouchListener(HMTurn turn)
    {
        this.turn = turn;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                turn.downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                turn.moveX = event.getX();

                if (Math.abs(turn.downX - turn.moveX) >= 30)
                {
                    if (turn.downX > turn.moveX)
                    {
                        turn.volume--;
                        turn.volume = turn.volume <= 0 ? 1 : turn.volume;
                    }
                    else
                    {
                        turn.volume++;
                        turn.volume = turn.volume <= 10 ? turn.volume : 10;
                    }
                    // Moving the anchor lets one long drag give several steps: starting at 100, a
                    // move to 135 steps up and anchors at 135, then a move to 150 is under 30 away
                    // and does nothing.
                    turn.downX = turn.moveX;

                    HMTurn.startTurnThread(turn);

                }
                break;
            case MotionEvent.ACTION_UP:
                turn.moveX = event.getX();
                turn.volumeListener.onComplete();
                break;
        }
        // Returning true from ACTION_DOWN keeps the later move and up events coming to this
        // listener.
        return true;
    }

}
