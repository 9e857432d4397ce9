/*
 * Settings screen that binds each row and switch to a small listener class holding a reference
 * back to this activity. Those listeners share state through package-visible fields here: the
 * static progressDialog, selectedDevices and privacyEnabled for the privacy sync, pushSoundLayout
 * for the push toggle and speedTurn for the PTZ speed. loadPushSettings reads the push summary
 * values from the user_info preferences and refreshPushSummary shows them, at creation and again
 * after a child screen returns RESULT_OK. While it exists, the activity is registered as
 * DownloadService.hostActivity, and onDestroy clears that link and closes open dialogs.
 */
package com.syrovan.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.HMTurn;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.HMActivity;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends HMActivity
{
    /**数据加载状态提示框*/
    public static LoadingDialogHelper progressDialog = null;
    
    /**关机模式复选框*/
    private CheckBox shutdownCheckBox = null;
    
    /**隐私模式复选框*/
    private CheckBox privacyCheckBox = null;
    
    /**推送摄像切换按钮*/
    private ImageButton selectCameraSwitch = null;
    
    /**推送时段切换按钮*/
    private ImageButton selectTimeSwitch = null;
    
    /**桌面快捷方式按钮*/
    private ImageButton desktopShortcutSwitch = null;
    
    /**版本更新按钮*/
    private ImageButton checkUpdateSwitch = null;

    /**平台地址按钮*/
    private ImageButton platformAddressSwitch = null;
    
    /**时间选择文本*/
    private TextView selectTimeText = null;
    
    /**摄像头选择文本*/
    private TextView selectCameraText = null;

    /**推送默认提示音文本*/
    private TextView pushSoundText;
    
    /**推送布局*/
    private RelativeLayout pushLayout = null;
    
    /**摄像头选择布局*/
    private RelativeLayout selectCameraLayout = null;
    
    /**时间选择布局*/
    private RelativeLayout selectTimeLayout = null;
    
    /**桌面快捷方式布局*/
    private RelativeLayout desktopShortcutLayout = null;
    
    /**平台地址布局*/
    private RelativeLayout platformAddressLayout = null;
    
    /**版本更新布局*/
    private RelativeLayout checkUpdateLayout = null;
    
    /**推送提示音布局*/
    View pushSoundLayout;
    
    /**云台速度设置*/
    HMTurn speedTurn = null;
    
    /**推送开始时间*/
    private String pushTimeStart = "00:00";
    
    /**推送结束时间*/
    private String pushTimeEnd = "23:59";
    
    /**是否推送全部设备*/
    private boolean pushForAll = true;
    
    /**已选择推送设备的详细信息*/
    private String pushDeviceDetail = "";
    
    /**已选择推送的设备个数*/
    private int pushDeviceCount = 0;
    
    /**所有设备个数*/
    private int pushDeviceAllCount = 0;

    /**
     * Device numbers added by ShutdownCheckListener and walked by PrivacySyncThread; a raw List
     * holding Integer values.
     */
    final List selectedDevices = new ArrayList();
    /**
     * Privacy value to apply: 1 when the shutdown box is checked, 0 when cleared.
     * ShutdownCheckListener writes it before starting PrivacySyncThread, which reads it.
     */
    int privacyEnabled = 0;
    /* 获取Resources对象 */
    Resources resources = null;
    /* 工程包名 */
    String packageName = null;
    
    private Uri ringtoneUri = null;
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK is ignored for every request code, so a cancelled child
		// screen leaves stored settings and summaries untouched.
		if (RESULT_OK != resultCode) {
			return;
		}

		// 9999 stores the picked sound and 9527 closes this screen. Any other code, such as 30
		// from SelectCamera or 40 from SelectAlarmTime, reloads push settings and refreshes both
		// summaries.
		switch (requestCode)
		{
            case 9999:
            {
                // The sound goes to the default shared preferences, not to the user_info file that
                // loadPushSettings reads.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(YunApplication.appContext).edit();
                if(resultCode == RESULT_OK) {
                    switch (requestCode) {
                    case 9999:
                    {
                        // URI returned by the system ringtone picker for the chosen sound; none
                        // for the silent choice, stored as an empty URI.
                        ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);  
                        
                        editor.putString("notification_sounds", ringtoneUri == null ? "" : ringtoneUri.toString());
                        editor.commit();
                        
                        break;
                     }
                 }
             } 
            }
                break;
            case 9527:
            {
                // Passes RESULT_OK on to whatever started this screen, then closes it, after
                // ModifyPwdActivity returned RESULT_OK.
                setResult(RESULT_OK);
                finish();

                break;
            }
			default:
				loadPushSettings();
				refreshPushSummary();
				break;
		}
	}
	
	/**
	 * Overrides HMActivity.setHandlers. It puts DefaultMessageHandler on handlers and puts
	 * UpdateMessageHandler, which forwards 1008 progress messages to progressDialog, on
	 * progressUpdater.
	 */
	@Override
	public void setHandlers()
	{
        handlers.handler = new DefaultMessageHandler(this);
        progressUpdater.handler = new UpdateMessageHandler(this);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.setting_activity);

        shutdownCheckBox = (CheckBox)this.findViewById(R.id.cb_setting_shutdown);
        privacyCheckBox = (CheckBox)this.findViewById(R.id.cb_setting_privacy);
        selectCameraSwitch = (ImageButton)this.findViewById(R.id.switch_setting_select_camera);
        selectTimeSwitch = (ImageButton)this.findViewById(R.id.switch_setting_select_time);
        desktopShortcutSwitch = (ImageButton)this.findViewById(R.id.switch_setting_desktop_shortcut);
        checkUpdateSwitch = (ImageButton)this.findViewById(R.id.switch_setting_check_update);
        platformAddressSwitch = (ImageButton)this.findViewById(R.id.switch_setting_platform_address);
        selectTimeText = (TextView)this.findViewById(R.id.tv_setting_select_time_des);
        selectCameraText = (TextView)this.findViewById(R.id.tv_setting_select_camera_des);
        pushLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_push);
        pushSoundLayout = this.findViewById(R.id.rl_push_sound);
        pushSoundText = (TextView)this.findViewById(R.id.tv_push_sound_select);
        selectCameraLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_select_camera);
        selectTimeLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_select_time);
        desktopShortcutLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_desktop_shortcut);
        checkUpdateLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_check_update);
        platformAddressLayout = (RelativeLayout)this.findViewById(R.id.rl_setting_platform_address);
        speedTurn = (HMTurn)this.findViewById(R.id.turn_setting_set_speed);
        
        /* 清空图片缓存 */
        this.findViewById(R.id.rl_clear_cache).setOnClickListener(new ClearCacheClickListener(this));
        
        //设置修改密码
        this.findViewById(R.id.rl_setting_modifypwd).setOnClickListener(new ModifyPwdClickListener(this));


        /** 注册选择摄像头行的监听事件 */
        selectCameraLayout.setOnClickListener(new SelectCameraRowListener(this));
        
        /** 注册选择时段行的监听事件 */
        selectTimeLayout.setOnClickListener(new SelectTimeRowListener(this));
        
        /** 注册桌面快捷方式行的监听事件 */
        desktopShortcutLayout.setOnClickListener(new DesktopShortcutRowListener(this));
        
        /** 注册版本更新行的监听事件 */
        checkUpdateLayout.setOnClickListener(new CheckUpdateRowListener(this));

        /** 注册修改平台地址行的监听事件 */
        platformAddressLayout.setOnClickListener(new PlatformAddressRowListener(this));
        platformAddressSwitch.setOnClickListener(new PlatformAddressSwitchListener(this));

        //隐私按钮
        if ( PushManager.getInstance().isPushTurnedOn(YunApplication.appContext) ) {
            // The initial checked state mirrors PushManager and is set before PrivacyCheckListener
            // is attached, so it does not re-run the push start or stop calls.
            privacyCheckBox.setChecked(true);
            pushSoundLayout.setVisibility(View.VISIBLE);
        }else{
            privacyCheckBox.setChecked(false);
            pushSoundLayout.setVisibility(View.GONE);
        }

        //设置推送开关监听事件
        privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));

        //设置推送提示音控件
        pushSoundLayout.setOnClickListener(new PushSoundClickListener(this));
        
        // The shutdown box gets no setChecked here, so it starts as the layout defines it and the
        // listener fires only on user changes.
        shutdownCheckBox.setOnCheckedChangeListener(new ShutdownCheckListener(this));
        
        /** 注册切换摄像头推送的监听事件 */
        selectCameraSwitch.setOnClickListener(new SelectCameraSwitchListener(this));
        
        /** 注册切换时段推送的监听事件 */
        selectTimeSwitch.setOnClickListener(new SelectTimeSwitchListener(this));
        
        /** 注册创建快捷方式的监听事件 */
        desktopShortcutSwitch.setOnClickListener(new DesktopShortcutSwitchListener(this));

        /** 注册检查版本的监听事件 */
        checkUpdateSwitch.setOnClickListener(new CheckUpdateSwitchListener(this));
        
        speedTurn.setVolumeListener(new SetSpeedCallback(this));

        resources = getResources();
        packageName = getPackageName();
        // Gives DownloadService a reference to this screen; onDestroy sets it back to null so the
        // service stops pointing at a destroyed activity.
        DownloadService.hostActivity = this;
        // Restores the PTZ speed that SetSpeedCallback saved through AppUtils.
        speedTurn.setVolume(AppUtils.getPtzSpeed(this));

        // Assigned after the listeners are registered, which works because none can run before
        // onCreate returns. It replaces any dialog a previous instance left in the static field.
        progressDialog = new LoadingDialogHelper(this, false);

        // Fills the push fields first, because refreshPushSummary formats them.
        loadPushSettings();

        refreshPushSummary();
        
        // 如果不是平台用户，隐藏平台地址
        if(SdkEngine.getInstance().getSession().appBusiness != 3)
        {
        	// Only sessions whose appBusiness is 3 keep the platform address row visible.
        	platformAddressLayout.setVisibility(View.GONE);
        }
	}
	
	private void loadPushSettings()
	{
        // The total device count is the fallback for both counts, so with nothing saved and five
        // devices the summary reads (5/5).
        int deviceCount = SdkEngine.getInstance().getAllDeviceCount();
        
        // Reads the private user_info file; missing keys fall back to 00:00 to 23:59, push for all
        // devices and an empty detail string.
        SharedPreferences sharedPreferences = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        pushTimeStart = sharedPreferences.getString("push_time_start", "00:00");
        pushTimeEnd = sharedPreferences.getString("push_time_end", "23:59");
        pushDeviceDetail = sharedPreferences.getString("push_device_detail", "");
        pushForAll = sharedPreferences.getBoolean("push_for_all", true);
        pushDeviceCount = sharedPreferences.getInt("push_device_count", deviceCount);
        pushDeviceAllCount = sharedPreferences.getInt("push_device_all_count", deviceCount);
    }
	
	private void refreshPushSummary()
	{
        // Example: 2 of 5 devices selected gives (2/5), and the time line reads like 00:00 -
        // 23:59.
        selectCameraText.setText("(" + pushDeviceCount + "/" + pushDeviceAllCount + ")");
        selectTimeText.setText(pushTimeStart + " - " + pushTimeEnd);
	}

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        // Undoes the registration made in onCreate.
        DownloadService.hostActivity = null;

        /** 升级通知窗口 */
        if( DownloadService.dialog != null && DownloadService.dialog.isShowing() )
        {
            // Dismissed only when the dialog exists and is showing.
            DownloadService.dialog.dismiss();
        }
        Log.d("see1000", "DownloadService Dialog is dismiss");
        
        // The static dialog may still be loading from an update check, so it is hidden before the
        // screen goes away.
        if (null != progressDialog && progressDialog.isLoading())
        {
            progressDialog.hide();
        }
    }
	
	@Override
	protected void onResume()
	{
	    // Read on each resume, so a sound chosen on another screen is shown on return.
	    pushSoundText.setText(PushSoundPlayer.getInstance().getSelectedName());
	    super.onResume();
	}
}
