/*
 * Translates touches on the video view into player actions. Single taps are routed by screen
 * region to PlayActivity. Horizontal flings move to the next or previous device in LAN mode, or to
 * the next or previous channel otherwise. Flings are ignored while switchingVideo is set, which
 * PlayOpenThread sets while a new video is opening.
 */
package com.syrovan.client;

import android.view.MotionEvent;

import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.TouchEventListener;
import com.syrovan.home.LanListActivity;

final class PlayGestureListener implements TouchEventListener {
	final PlayActivity activity;

	PlayGestureListener(PlayActivity playActivity) {
		activity = playActivity;
	}

	@Override
	public final boolean onSingleTap(MotionEvent event) {
		// Taps inside the rapid-click window are dropped, but the event is still reported as
		// consumed.
		if (!AppUtils.isRapidClick()) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Regions 1 to 4 go to handleTapRegion; region 5 flips controlsVisible and posts
			// message 312 so the UI handler applies it; any other value does nothing.
			switch (PlayActivity.getTapRegion(this.activity, x, y)) {
			case 1:
				PlayActivity.handleTapRegion(this.activity, 1);
				break;
			case 2:
				PlayActivity.handleTapRegion(this.activity, 2);
				break;
			case 3:
				PlayActivity.handleTapRegion(this.activity, 3);
				break;
			case 4:
				PlayActivity.handleTapRegion(this.activity, 4);
				break;
			case 5:
				this.activity.controlsVisible = !this.activity.controlsVisible;
				this.activity.progressUpdater.handler.sendEmptyMessage(312);
				break;
			}
		}
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent startEvent,
			MotionEvent endEvent, float velocity) {
		//向左划动
		int channel;
		if (!activity.switchingVideo) {
			// A left fling needs the finger to move more than 200 px leftward, with a velocity
			// above 500 in either direction.
			if ((startEvent.getX() - endEvent.getX() > 200.0F)
					&& (Math.abs(velocity) > 500.0F)) {
				if (this.activity.isLanMode) {
					if (LanListActivity.lanDevices.size() > 0) {
						// The index wraps forward: with 3 LAN devices, index 2 becomes (2 + 1) % 3
						// = 0.
						this.activity.lanIndex = (1 + this.activity.lanIndex)
								% LanListActivity.lanDevices.size();
						PlayActivity.playNextLanDevice(this.activity);
					}
				} else {
					channel = SdkEngine.getInstance().getSession().channelNavigator.nextChannel();
					// -1 from the navigator means there is no next channel, so playback stays
					// unchanged.
					if (channel != -1) {
						PlayActivity.playChannel(this.activity, channel);
					}
				}
			}
			//向右划动
			else if ((startEvent.getX() - endEvent.getX() < -200.0F)
					&& (velocity > 500.0F)) {
				if (this.activity.isLanMode) {
					if (LanListActivity.lanDevices.size() > 0) {
						// Java's % keeps the sign, so from index 0 with 3 devices this gives -1,
						// and the correction below turns it into 2.
						this.activity.lanIndex = (-1 + this.activity.lanIndex)
								% LanListActivity.lanDevices.size();
						if (this.activity.lanIndex < 0) {
							this.activity.lanIndex += LanListActivity.lanDevices
									.size();
						}
						PlayActivity.playNextLanDevice(this.activity);
					}
				} else {
					// A right fling uses previousChannel, with the same -1 meaning there is none.
					channel = SdkEngine.getInstance().getSession().channelNavigator.previousChannel();
					if (channel != -1) {
						PlayActivity.playChannel(this.activity, channel);
					}
				}
			}
		}
		return true;
	}
}
