/*
 * Handles the audio bind screen's single button, choosing its action by bindState. State 0 starts
 * audio sending, the bind timer, a LAN search reporting to LanDeviceListener, and the retry timer.
 * State 2 restarts the audio and both timers while the search keeps running, and state 3 goes to
 * the main screen. State 4 clears the found lists and index, then starts sending and searching
 * again. States 0 and 2 refresh the network type first, and when the session's networkType is not
 * 1 they only show a toast.
 */
package com.syrovan.bind;

import android.view.View;
import android.widget.Toast;

import com.syrovan.api.HMDefines.LanSearchParam;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;

/**
 * Retry button; its action depends on activity.bindState.
 */
final class RestartClickListener implements View.OnClickListener {
    final BindByAudioActivity activity;
     RestartClickListener(BindByAudioActivity activity){
    	this.activity = activity;
    }
    
    public final void onClick(View view) {
    	// Stays disabled until RetryTimer.onFinish, a bind success or BindTimer.onFinish enables
    	// it again.
    	activity.restartButton.setEnabled(false);
    	activity.introduction1.setText("请确定手机连入wifi网络，并离路由器不超过2米，确定摄像机已接通电源;");
		activity.introduction2.setText("若配置音频播放完后摄像机没有播放'开始配置网络'的语音，请点击'再试一次';");
		activity.introduction3.setText("摄像机添加需要大约2分钟，请耐心等待，不要离开本页面");
    	switch(activity.bindState){
        case 0:
            AppUtils.updateNetworkType(activity);
    		int wifi = SdkEngine.getInstance().getSession().networkType;
       		if(wifi == 1){
       			SdkEngine.getInstance().getJni().startBindByAudio(activity.wifiname);
    			activity.bindState = 2;
       			activity.bindbyaudio=true;
       			activity.bindTimer.start();
    			//搜索局域网设备
    			LanSearchParam parm = new LanSearchParam();
    		    parm.lanSearchMode = 3;
    		    parm.ipAddress = (activity.networkInfoProvider.getIpAddress());
    			parm.gateway = (activity.networkInfoProvider.getGateway());
    			parm.mask = activity.networkInfoProvider.getMask();
    		    SdkEngine.getInstance().openLanSearchAsync(parm,new LanDeviceListener(activity));
    			activity.retryTimer.start();					
       		}else{
       			Toast.makeText(activity, "未连接WiFi", Toast.LENGTH_SHORT).show();
       		}
            break;
        case 2:
        	AppUtils.updateNetworkType(activity);
       		int networkType = SdkEngine.getInstance().getSession().networkType;
       		if(networkType == 1){
       			SdkEngine.getInstance().getJni().startBindByAudio(activity.wifiname);
       			activity.bindState = 2;
       			activity.bindbyaudio=true;
       			// Cancel before start restarts each countdown from full, so the bind timer gets a
       			// new 60 s, not what was left.
       			activity.bindTimer.cancel();
       			activity.bindTimer.start();
       			activity.retryTimer.cancel();
    			activity.retryTimer.start();
       		}else{
       			Toast.makeText(activity, "未连接WiFi", Toast.LENGTH_SHORT).show();
       		}
            break;
        case 3:
        	activity.returnToMain();
        	break;
        case 4:
        	// Restores the sending layout that BindTimer.onFinish replaced with the failure
        	// layout.
        	activity.bindState=2;
        	activity.sendaudio.setVisibility(View.VISIBLE);
        	activity.binderror.setVisibility(View.GONE);
        	activity.linear.setVisibility(View.VISIBLE);
         	activity.zxing.setVisibility(View.GONE);
	    	SdkEngine.getInstance().getJni().startBindByAudio(activity.wifiname);
			activity.bindState = 2;
			activity.bindbyaudio=true;
			activity.bindTimer.start();
			// The new search starts with nothing seen, so a camera the last one found can be bound.
			activity.foundSns.clear();
			activity.foundDevices.clear();
			activity.index = 0;
			//搜索局域网设备
			LanSearchParam parm = new LanSearchParam();
		    parm.lanSearchMode = 3;
		    parm.ipAddress = (activity.networkInfoProvider.getIpAddress());
			parm.gateway = (activity.networkInfoProvider.getGateway());
			parm.mask = activity.networkInfoProvider.getMask();
		    SdkEngine.getInstance().openLanSearchAsync(parm,new LanDeviceListener(activity));
        	break;
        }
    }
}
