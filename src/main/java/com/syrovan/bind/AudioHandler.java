package com.syrovan.bind;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syrovan.api.HMDefines.LanSearchInfo;
import com.syrovan.control.SdkEngine;

 /**
  * Handles native bind results on the UI thread for the sound binding screen.
  */
 final class AudioHandler extends Handler
{
    final BindByAudioActivity mHandler;

    AudioHandler(BindByAudioActivity activity1)
    {
    	mHandler = activity1;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        	// 238: bind failed, so try the next found device in search order; once the list runs
        	// out it waits for more results or the timeout.
        	case 238:
             {
             //本次设备没有绑定成功尝试绑定下一个设备
             mHandler.issetbind = false;
             mHandler.index++;
             if(mHandler.index < mHandler.foundSns.size()){
                 mHandler.position = 2;
                 mHandler.issetbind = true;
                 LanSearchInfo LanSearchInfo = (LanSearchInfo) mHandler.foundDevices.get(mHandler.index);
                 //保存当前设备sn
                 mHandler.Devicesn = LanSearchInfo;
                 //开始设备绑定
                 SdkEngine.getInstance().bindDeviceAsync(mHandler.Devicesn.sn, mHandler.Devicesn.loginKey);

             }
        	 break;
             }
            // 138: bind succeeded, so stop timers and native work, set state 3 and show the
            // success layout; the button then returns to the main screen.
            case 138://音频绑定成功
             {
             if(SdkEngine.getInstance().getSession().lanSearchHandle != 0){
    	    		SdkEngine.getInstance().closeLanSearchAsync();
    	    	}
            mHandler.time2.cancel();
        	 mHandler.time.cancel();
        	   if(mHandler.bindbyaudio){
     	    		SdkEngine.getInstance().getJni().stopBindByAudio();
     	    		mHandler.bindbyaudio=false;
            	}
             mHandler.recommand.setEnabled(true);
             mHandler.issetbind = false;
             mHandler.position = 3;
             mHandler.sendaudio.setVisibility(View.GONE);
         	mHandler.bindsuccess.setVisibility(View.VISIBLE);
         	mHandler.recommand.setVisibility(View.VISIBLE);
         	mHandler.recommand.setText("确定");
         	SdkEngine.getInstance().getSession().deviceListChanged = true;
                 break;
             }
            
            case 109:
            SdkEngine.getInstance().pauseRemotePlaybackAsync();
            break;
        }
    }
}
