/*
 * Turns task results into Handler messages: each task reads the handler from the callback given to
 * setCallback and posts an event code with optional data. The callback starts null, so setCallback
 * must run before any task does, while a callback whose handler is null makes every message drop.
 * The two static helpers run teardowns of several steps, posting one message per step and going on
 * after a failed step.
 */
package com.syrovan.control;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.utility.ProgressHolder;

/**
 * Send message to Handler.
 *
 */
public final class MessageDispatcher
{
	ProgressHolder callback = null;
	
	public MessageDispatcher()
	{
		callback = null;
	}
	
	static void sendMessage(final Handler handler, final int event)
	{
		sendMessage(handler, event, null);
	}
	
	static void sendMessage(final Handler handler, final int event, final Object data)
	{
		// With no handler the event is dropped rather than queued, so nothing is retried later.
		if (null != handler)
		{
			Message m = new Message();
			m.what = event;
			m.obj = data;
			handler.sendMessage(m);
		}
	}
	
	/**
	 * Releases the device tree, then disconnects from the server.
	 */
	static void releaseTreeAndDisconnect(final MessageDispatcher dispatcher)
	{
		final Handler handler = dispatcher.callback.handler;
		if (0 != SdkEngine.getInstance().releaseTree())
		{
			Log.e("see1000", "Release tree fail.");
			sendMessage(handler, 208, null);
		}
		else
		{
			Log.i("see1000", "Release tree success.");
			sendMessage(handler, 108, null);
		}
		// Disconnect runs even when releasing the tree failed, so 208 can be followed by 102 or
		// 202.
		if (0 != SdkEngine.getInstance().disconnectServer())
		{
			Log.e("see1000", "Disconnect server fail.");
			sendMessage(handler, 202, null);
		}
		else
		{
			Log.i("see1000", "Disconnect server success.");
			sendMessage(handler, 102, null);
		}
	}
	
	/**
	 * Closes talk, audio, local record and video if open, then logs out of the device.
	 */
	static void closeDevice(final MessageDispatcher dispatcher)
	{
		final Handler handler = dispatcher.callback.handler;
		// Each stream is stopped only if its flag says it is open, and all of them are handled
		// before the logout at the end.
		if (SdkEngine.getInstance().getSession().getDeviceState().isTalkingActive)
		{
			if (0 != SdkEngine.getInstance().stopTalk())
			{
				Log.e("see1000", "Close talk fail.");
				sendMessage(handler, 225, null);
			}
			else
			{
				Log.i("see1000", "Close talk success.");
				sendMessage(handler, 125, null);
			}
			// The flag is cleared even when stopTalk failed, so a later closeDevice does not try
			// to close talk again; audio, record and video follow the same rule.
			SdkEngine.getInstance().getSession().getDeviceState().isTalkingActive = false;
		}
		if (SdkEngine.getInstance().getSession().getDeviceState().isAudioPlaying)
		{
			if (0 != SdkEngine.getInstance().stopAudio())
			{
				Log.e("see1000", "Close audio fail.");
				sendMessage(handler, 221, null);
			}
			else
			{
				Log.i("see1000", "Close audio success.");
				sendMessage(handler, 121, null);
			}
			SdkEngine.getInstance().getSession().getDeviceState().isAudioPlaying = false;
		}
		if (SdkEngine.getInstance().getSession().getDeviceState().isLocalRecording)
		{
			if (0 != SdkEngine.getInstance().stopLocalRecord())
			{
				Log.e("see1000", "close local record fail.");
				sendMessage(handler, 236, null);
			}
			else
			{
				Log.i("see1000", "close local record success.");
				sendMessage(handler, 136, null);
			}
			SdkEngine.getInstance().getSession().getDeviceState().isLocalRecording = false;
		}
		if (SdkEngine.getInstance().getSession().getDeviceState().isVideoOpened)
		{
			if (0 != SdkEngine.getInstance().stopVideo())
			{
				Log.e("see1000", "Stop play video fail.");
				sendMessage(handler, 215, null);
			}
			else
			{
				Log.i("see1000", "Stop play video success.");
				sendMessage(handler, 115, null);
			}
			SdkEngine.getInstance().getSession().getDeviceState().isVideoOpened = false;
		}
		// A device logged in with the 5-argument login has a handle but no flag; it is logged out too.
		if (SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId
				|| 0 < SdkEngine.getInstance().getSession().getDeviceState().loginHandle)
		{
			if (0 != SdkEngine.getInstance().logout())
			{
				Log.e("see1000", "Logout device fail.");
				sendMessage(handler, 211, null);
			}
			else
			{
				Log.i("see1000", "Logout device success.");
				sendMessage(handler, 111, null);
			}
			// logout already resets loginHandle to 0, so after this line both parts of the login
			// check above are false.
			SdkEngine.getInstance().getSession().getDeviceState().isLoggedInWithId = false;
		}
	}
	
	/**
	 * Replacing the callback sends the messages of any task that has not yet read the handler to
	 * the new one.
	 */
	public synchronized void setCallback(final ProgressHolder view)
	{
		this.callback = view;
		return;
	}
}
