/*
 * Holds app-wide session data as public mutable fields: server and app settings, account and
 * binding input, permission flags, and UI selections. It also holds one slot for the current
 * device's DeviceState and a single PlaybackInfo. ConnectServerTask writes several flags here
 * after a successful connect. Per-device tasks reach their state through getDeviceState, which
 * creates the record on first use. No method here synchronizes access.
 */
package com.syrovan.control;

import android.content.Context;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

public final class SessionState {

    public boolean isInitialized = false;

    /**
     * This flag and the next three are set back to these same defaults by ConnectServerTask after
     * every successful connect.
     */
    public boolean isVideoEnabled = true;

    public boolean isNetworkReady = true;

    public boolean isLanSearching = false;

    public boolean isAutoLogin = true;

    public HMDefines.LoginServerInfo loginServerInfo = null;

    public String upgradeServerAddress = "";

    public int upgradeServerPort = 0;

    public String webServiceAddress = "";

    public int webServicePort = 0;

    public String pushApiKey = "";

    public String appNameEn = "";

    public String appNameCn = "";

    public String oemTel = "";

    public String oemCopyright = "";

    /**
     * The business type starts at 1, unlike the other numeric fields, which start at 0.
     */
    public int appBusiness = 1;

    /**
     * Stays null until assigned; nothing in this class sets it.
     */
    public Context context = null;

    public int channelIndex = 0;

    public boolean isRecording = false;

    public String localSavePath = "";

    public String capturePath = "";

    public String pictureName = "";

    public boolean isArmed = false;

    public boolean isTalking = false;

    public int alarmStatus = 0;

    public HMDefines.LanSearchParam lanSearchParam = null;

    public HMCallback.LanSearchCallback lanSearchCallback = null;

    public HMDefines.WifiConfig wifiConfig = null;

    public boolean isPlaybackPaused = false;

    public int playbackSpeed = 0;

    public HMDefines.APKUpgradeInfo upgradeInfo = null;

    public String upgradeUrl = "";

    public int upgradeState = 0;

    public int videoChannel = 0;

    public int audioChannel = 0;

    public HMDefines.UserInfo userInfo = null;

    public long lastLoginTime = 0;

    /**
     * Created eagerly with the session, unlike the HMDefines fields, which stay null until
     * assigned.
     */
    public ChannelNavigator channelNavigator = new ChannelNavigator();

    public int audioState = 0;

    public String talkTarget = "";

    public String recordTarget = "";

    public String snapshotTarget = "";

    public String ptzTarget = "";

    public int mediaState = 0;

    public String wifiSsid = "";

    public String wifiPassword = "";

    public String ipAddress = "";

    public String macAddress = "";

    public String firmwareVersion = "";

    public boolean isDebugMode = true;

    public int networkType = 0;

    /**
     * Starts at -1, as does selectedDevice, whereas every other int field here starts at 0 or 1.
     */
    public int selectedChannel = -1;

    public int mode = 0;

    public int selectedDevice = -1;

    public String statusText = "";

    public int connectHandle = 0;

    public int treeHandle = 0;

    public int rootNodeId = 0;

    public int deviceNodeId = 0;

    public String filterKeyword = "";

    public int lanSearchHandle = 0;

    public boolean userExistResult = false;

    public int privacyDeviceId = 0;

    public int privacyValue = 0;

    public String accountName = "";

    public String accountPassword = "";

    public String accountMobile = "";

    public String accountEmail = "";

    public String captchaCode = "";

    public String bindSerial = "";

    public String bindUser = "";

    public String bindExtra = "";

    public int bindHandle = 0;

    public int accessCode = 0;

    public String serverPrivacyCode = "";

    public String pushToken = "";

    public boolean hasNewPush = false;

    public boolean mainStarted = false;

    public boolean deviceListChanged = false;

    public int unreadCount = 0;

    /**
     * ConnectServerTask sets this from PatrolWebService.hasPowerFlag after a successful connect.
     * It stays false before that.
     */
    public boolean hasVcaRight = false;

    public boolean hasAlarmRight = false;

    public boolean hasRemotePlaybackRight = false;

    public boolean hasDeleteRight = false;

    /**
     * Final and created with the session, so getPlaybackInfo returns this same object for the
     * whole session's life.
     */
    private final PlaybackInfo playbackInfo = new PlaybackInfo();

    /**
     * The array has exactly one slot, and currentDeviceIndex is never changed in this class, so
     * every caller of getDeviceState works on the same DeviceState.
     */
    private final DeviceState[] deviceStates = new DeviceState[1];

    private int currentDeviceIndex = 0;

    public SessionState() {
    }

    /**
     * Creates the DeviceState on the first call and returns that same object on every later call,
     * so the result is never null.
     */
    public final DeviceState getDeviceState() {
        if (deviceStates[currentDeviceIndex] == null) {
            deviceStates[currentDeviceIndex] = new DeviceState();
        }

        return deviceStates[currentDeviceIndex];
    }

    /**
     * The playback screens' shared settings.
     */
    public final PlaybackInfo getPlaybackInfo() {
        // Settings written by one caller through this object are seen by every later caller, since
        // no copy is made.
        return playbackInfo;
    }

}
