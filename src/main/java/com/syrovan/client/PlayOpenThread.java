/*
 * Background thread that switches playback to a node. It marks a switch in progress, notifies the
 * UI with message 1028 and closes the current device. It then resolves the target device and
 * channel index and starts an asynchronous login to that device.
 */
package com.syrovan.client;

import com.syrovan.api.HMDefines;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

final class PlayOpenThread extends Thread {
	final PlayActivity activity;
	final int channel;

	PlayOpenThread(PlayActivity playActivity, int channelId) {
		activity = playActivity;
		channel = channelId;
		
	}

	public final void run() {
		super.run();
		// Set before any SDK call, so flings are blocked while the switch runs.
		activity.switchingVideo = true;
		//启动播放视频子线程
		AppUtils.updateNetworkType(activity);
		activity.progressUpdater.handler
				.sendEmptyMessage(1028);
		SdkEngine.getInstance().closeDeviceAsync();
		switch (SdkEngine.getInstance().getNodeType(channel)) {
		// Node type 1 is a device opened directly at channel index 0. Node type 4 is a channel, so
		// its parent id and the channel's index are used.
		case 1: 
			activity.deviceNodeId = channel;
			activity.channelIndex = 0;
			break;
		case 4:
			activity.deviceNodeId = SdkEngine.getInstance().getParentId(
					channel);
			HMDefines.ChannelInfo channelInfo = SdkEngine
					.getInstance().getChannelInfo(channel);
			activity.channelIndex = channelInfo.index;
			break;
		}
		// Runs after the switch, so an unmatched node type reuses the previous deviceNodeId.
		SdkEngine.getInstance().loginExAsync(activity.deviceNodeId);
	}
}
