/*
 * Reacts to SDK messages for the bind-by-audio screen by changing that activity's shared fields
 * and views. After a failed bind it moves on to the next device the LAN search found and binds it.
 * After a successful bind it stops the search, both timers and the audio sending, and switches to
 * the success layout.
 */
package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.control.SdkEngine;

 final class AudioHandler extends Handler
{
    final BindByAudioActivity activity;

    AudioHandler(BindByAudioActivity activity)
    {
    	this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        	// isBinding is cleared first so it stays false when no device is left. With devices A
        	// and B found and index 0, the index becomes 1 and B is bound.
        	case 238:
             {
             //本次设备没有绑定成功尝试绑定下一个设备
             activity.isBinding = false;
             activity.index++;
             // foundSns and foundDevices grow together in LanDeviceListener, so this bound also
             // holds for the get below.
             if(activity.index < activity.foundSns.size()){
                 activity.bindState = 2;
                 activity.isBinding = true;
                 //保存当前设备sn
                 activity.currentDevice = activity.foundDevices.get(activity.index);
                 //开始设备绑定
                 SdkEngine.getInstance().bindDeviceAsync(activity.currentDevice.sn, activity.currentDevice.loginKey);

             }
        	 break;
             }
            case 138://音频绑定成功
             {
             // A nonzero handle means a search is still open.
             if(SdkEngine.getInstance().getSession().lanSearchHandle != 0){
    	    		SdkEngine.getInstance().closeLanSearchAsync();
    	    	}
            activity.bindTimer.cancel();
        	 activity.retryTimer.cancel();
        	   if(activity.bindbyaudio){
     	    		SdkEngine.getInstance().getJni().stopBindByAudio();
     	    		activity.bindbyaudio=false;
            	}
             activity.restartButton.setEnabled(true);
             activity.isBinding = false;
             // State 3 makes both the back key and the restart button go to the main screen.
             activity.bindState = 3;
             activity.sendaudio.setVisibility(View.GONE);
         	activity.bindsuccess.setVisibility(View.VISIBLE);
         	activity.restartButton.setVisibility(View.VISIBLE);
         	activity.restartButton.setText("确定");
         	SdkEngine.getInstance().getSession().deviceListChanged = true;
                 break;
             }
            
            case 109:
            SdkEngine.getInstance().pauseRemotePlaybackAsync();
            break;
        }
    }
}
