/*
 * Declares eight listener interfaces, each with a single method, that a caller implements to
 * receive device pushes, alarms, LAN search hits, network status, native crash notice, render
 * requests, upgrade progress and OSD data, most with payload records from HMDefines.
 */
package com.syrovan.api;

public class HMCallback
{
	/*设备状态推送*/
	public interface PushCallback	{
		/**
		 * The handle passed with each push or alarm lets one listener tell apart several open
		 * sessions that share it.
		 */
		public void onPush(int handle, HMDefines.PushInfo pushInfo);
	}

	/*告警推送*/
	public interface AlarmCallback	{
		public void onAlarm(int handle, HMDefines.AlarmInfo alarm);
	}

	/*设备局域网状态推送*/
	public interface LanSearchCallback	{
		public void onLanDeviceFound(int id, HMDefines.LanSearchInfo devInfo);
	}

	/*网络连接状态推送*/
	public interface NetworkCallback	{
		public void onNetwork(int status);
	}

	/*native库crash回调*/
	public interface NativeCrashCallback	{
		public void onNativeCrash();
	}

	/*渲染回调*/
	public interface RenderCallback	{
		public void onRequest();
	}

	/*设备升级回调*/
	public interface UpgradeDeviceCallback	{
		public void onUpgrade(int process);
	}
	
	/*设备OSD设置回调*/
	public interface OSDCallback   
	{
		public void onGetOSD( HMDefines.OSDInfo osdInfo);
	}
}
