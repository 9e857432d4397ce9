/*
 * A volume control inflated from hm_turn: a draggable slider image plus a status icon chosen from
 * 11 level drawables. Touches on the slider go to TurnTouchListener, and volume changes are posted
 * to TurnHandler, both given this view to work on.
 */
package com.syrovan.custom;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.deshengzhineng.client.R;

public class HMTurn extends RelativeLayout
{
  ImageView sliderView = null;
  ImageView volumeIcon = null;
  /**
   * Indexes 0 to 10 pick the icon, so a volume used as an index must stay in that range.
   */
  int[] volumeIcons = { R.drawable.hm_volume_0, R.drawable.hm_volume_1, R.drawable.hm_volume_2, R.drawable.hm_volume_3, R.drawable.hm_volume_4, R.drawable.hm_volume_5, R.drawable.hm_volume_6, R.drawable.hm_volume_7, R.drawable.hm_volume_8, R.drawable.hm_volume_9, R.drawable.hm_volume_10 };

  int volume = 1;
  float downX = 0.0F;
  float moveX = 0.0F;
  Callback volumeListener = null;
  Handler volumeHandler = new TurnHandler(this);

  public HMTurn(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.hm_turn, this, true);

    this.volumeIcon = ((ImageView)findViewById(R.id.hm_iv_volume_state));
    this.sliderView = ((ImageView)findViewById(R.id.hm_iv_slider));

    this.sliderView.setOnTouchListener(new TurnTouchListener(this));
  }

  static void startTurnThread(HMTurn turn)
  {
    // Starts a new AutoTurnThread on each call; nothing here stops or reuses one.
    new AutoTurnThread(turn).start();
  }

  public final int getVolume()
  {
    return this.volume;
  }

  public final void setVolume(int volume)
  {
    this.volume = volume;
    // Stores the value at once but only posts message 20, so any view update happens later on the
    // handler's thread.
    this.volumeHandler.sendEmptyMessage(20);
  }

  public final void setVolumeListener(Callback volumeListener)
  {
    this.volumeListener = volumeListener;
  }
}
