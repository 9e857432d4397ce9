/*
 * Takes each device the LAN search reports and records new serials in the activity's parallel
 * lists. It starts binding a device only when no bind is running. Devices found later wait in the
 * lists, and AudioHandler takes them by index after a failed bind.
 */
package com.syrovan.bind;

import android.util.Log;

import com.syrovan.api.HMCallback.LanSearchCallback;
import com.syrovan.api.HMDefines.LanSearchInfo;
import com.syrovan.control.SdkEngine;

final class LanDeviceListener implements LanSearchCallback{
    final BindByAudioActivity activity;

     LanDeviceListener(BindByAudioActivity activity){
        this.activity = activity;
    }

    @Override
   public void onLanDeviceFound(int channelCount, LanSearchInfo lansearchinfo) {
    	Log.e("open lansearch", "Bind lan device, SN:" + lansearchinfo.sn);
    	// A serial reported again is ignored, so each device is listed and tried once.
    	if(!activity.foundSns.contains(lansearchinfo.sn)){
    		 activity.foundSns.add(lansearchinfo.sn);
    		 activity.foundDevices.add(lansearchinfo);
             // isBinding keeps a second found device from starting a bind while one is running.
             if(!activity.foundSns.isEmpty() && !activity.isBinding) {
                 //保存当前设备sn,Key
                 activity.currentDevice = lansearchinfo;
                 activity.isBinding = true;
                 Log.e("", "Bind lan device, SN:" + activity.currentDevice.sn+",position"+activity.index);
                 //开始设备绑定
                 SdkEngine.getInstance().bindDeviceAsync(activity.currentDevice.sn, activity.currentDevice.loginKey);
             }
    	}
    }
}
