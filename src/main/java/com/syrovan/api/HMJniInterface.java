/*
 * Declares the Java side of the native hmsdk library: the static block loads it when the class is
 * first initialised, and every other member is a native instance method with no Java body. Callers
 * reach these methods through an instance, as SoapTransport does through SdkEngine's getJni().
 * Arguments are plain values, parameter objects and callback interfaces. Results come back as int
 * codes, strings, arrays or objects, and some methods also take caller-created holders such as a
 * StringBuilder or NodeCount for native code to fill. Section comments group the calls into
 * rendering, base setup, server and device tree, live lists, video, audio, talk, LAN search,
 * playback, alarms and device configuration.
 */
package com.syrovan.api;

import android.util.Log;

import com.syrovan.api.HMCallback.AlarmCallback;
import com.syrovan.api.HMCallback.LanSearchCallback;
import com.syrovan.api.HMCallback.NativeCrashCallback;
import com.syrovan.api.HMCallback.NetworkCallback;
import com.syrovan.api.HMCallback.OSDCallback;
import com.syrovan.api.HMCallback.PushCallback;
import com.syrovan.api.HMCallback.RenderCallback;
import com.syrovan.api.HMDefines.APKUpgradeInfo;
import com.syrovan.api.HMDefines.AlarmHistoryInfo;
import com.syrovan.api.HMDefines.ChannelCapacity;
import com.syrovan.api.HMDefines.ChannelInfo;
import com.syrovan.api.HMDefines.DeviceInfo;
import com.syrovan.api.HMDefines.DeviceSystemInfo;
import com.syrovan.api.HMDefines.DeviceToken;
import com.syrovan.api.HMDefines.LanSearchParam;
import com.syrovan.api.HMDefines.LiveDeviceInfo;
import com.syrovan.api.HMDefines.LocalPlaybackRes;
import com.syrovan.api.HMDefines.LoginServerInfo;
import com.syrovan.api.HMDefines.NodeCount;
import com.syrovan.api.HMDefines.OpenAudioParam;
import com.syrovan.api.HMDefines.OpenAudioRes;
import com.syrovan.api.HMDefines.OpenTalkParam;
import com.syrovan.api.HMDefines.OpenVideoParam;
import com.syrovan.api.HMDefines.OpenVideoRes;
import com.syrovan.api.HMDefines.RemoteFileInfo;
import com.syrovan.api.HMDefines.RemoteFindFileParam;
import com.syrovan.api.HMDefines.RemotePlaybackParm;
import com.syrovan.api.HMDefines.RemotePlaybackRes;
import com.syrovan.api.HMDefines.ShareDeviceInfo;
import com.syrovan.api.HMDefines.SysNotificationInfo;
import com.syrovan.api.HMDefines.UpgradeProgress;
import com.syrovan.api.HMDefines.UpgradeSystemInfo;
import com.syrovan.api.HMDefines.UserInfo;
import com.syrovan.api.HMDefines.WifiConfig;

/**
 * Has no fields or constructors of its own, so any state these calls keep is held on the native
 * side, not in this class.
 */
public class HMJniInterface {
    static {
        // Runs once, when the class is initialised, before any native method here can be bound.
        try {
            // On Android the short name maps to libhmsdk.so, which is linked into the process; the
            // native methods only work after this succeeds.
            System.loadLibrary("hmsdk");
        } catch (UnsatisfiedLinkError e) {
            // A load failure is logged and swallowed, so class initialisation still completes; the
            // first native call after that fails with UnsatisfiedLinkError.
            Log.e("HMJNI", "Couldn't load libhmsdk.so - " + e.getMessage());
        }
    }
    /* OpenGL -------------------------------------------------------------------- */
    /**
     * Init openGL
     */
    public native void gLInit();
    /**
     * Resize frame
     * @param x x
     * @param y y
     */
    public native void gLResize(int x, int y);
    /**
     * Resize frame matrix
     * @param matrix matrix elements
     */
    public native void gLResizeMaritx(float[] matrix);
    /**
     * Render video data
     */
    public native void gLRender();
    /**
     * Clear render 
     */
    public native void gLClear();
    /**
     * Uninit openGL 
     */
    public native void gLUninit();
    
    /* base -------------------------------------------------------------------- */
    /**
     * Initialize sdk
     */
    public native int init();

    /**
     * Uninitialize sdk
     */
    public native int uninit();
    /**
     * Return last SDK error code
     */
    public native int getLastSDKError();
    /**
     * Get the last error description
     * @return error description text
     */
    public native String getLastErrorDes(int timeout);

    /**
     * Set video renderer callback
     */
    public native void setRenderCallback(RenderCallback cb);

    /**
     * Registers an OSDCallback with native code, in the same way setRenderCallback registers the
     * renderer callback; it returns nothing, so there is no status to check.
     */
    public native void setOSDCallback(OSDCallback cb);
    /**
     * Takes only the login handle, with no channel argument, and hands the capture back as a byte
     * array.
     */
    public native byte[] localCapture(int loginHandle);
    /**
     * Get the sdk version
     */
    public native String getSDKVersion();
    
    /**
     * Unlike setNetworkCallback, this takes no handle argument, only the callback object.
     */
    public native void setNativeCrashCallback(NativeCrashCallback cb);
    /* Server -------------------------------------------------------------------- */
    /**
     * Login to a device
     * @param host Device address
     * @param port Device port
     * @param sn Device serial number
     * @param user User name
     * @param password User password
     */
    public native int login(String host, short port, String sn, String user, String password);
    /**
     * Takes a timeout and two URL strings and returns an int; unlike login, it has no device
     * address, serial number or credentials among its parameters.
     */
    public native int loginWithStat(int timeout, String apiUrl, String timeUrl);
    /**
     * Login variant that takes a message port alongside the node id.
     */
    public native int loginEx(int nodeId, int msgPort);

    /**
     * Connect to server
     * @param info @see HMDefines.LoginServerInfo
     * @param nodeInfo node info returned by the sdk
     */
    public native int connectServer(LoginServerInfo info, StringBuilder nodeInfo);
    /**
     * Disconnect from server
     */
    public native int disconnectServer(int connectHandle);
    /**
     * Get user info
     */
    public native UserInfo getUserInfo(int connectHandle);
    /**
     * nick name exists check
     */
    public native  boolean isNickNameExist(String name, short type, String extra);
    /**
     * username exists check
     */
    public native boolean isUserExist(String address, short port, String user);
    /**
     * register by email
     */
    public native int registerByEmail(String address, short port, String user, String password,
            String email);
    /**
     * register by mobile
     */
    public native int registerByMobile(String address, short port, String user,String password,
            String mobile,String captcha);
    /**
     * register only by mobile
     */
    public native int registerByMobileOnly(String name, short type, String password,String nick,
            String userToken,String captcha);

    /**
     * update username
     */
    public native int upgradeUserName(int timeout, String oldName, String newName);

    /**
     * PatrolWebService.modifyPassword is a separate SOAP call and does not go through this method.
     */
    public native int modifyPassword(int timeout, String oldPass, String newPass);
    /**
     * get auth captcha
     */
    public native int requestAuthCaptcha(String userName, short type, String mobile,
            String extra);
    /**
     * get login captcha
     */
    public native int requestCaptcha(String address, short port, String user,
            String mobile);

    /**
     * Email-based reset; unlike resetPasswordByMobile, it takes no new password and no captcha.
     */
    public native int resetPasswordByEmail(String address, short port, String user,
            String email);

    /**
     * Sends the new password together with the mobile number and a captcha string in a single
     * call.
     */
    public native int resetPasswordByMobile(String address, short port, String user,
            String password,String mobile,String captcha);
    /**
     * get device list
     */
    public native int getDeviceList(int connectHandle);
    /**
     * The tree methods that follow take an int named treeHandle, and the node methods an int named
     * nodeId; both are plain ints with no type checking between them.
     */
    public native int getTree(int connectHandle);
    public native int sortTree(int treeHandle);

    /**
     * Takes the source tree handle, an int for the new tree and the keyword text to match, and
     * returns an int.
     */
    public native int filterTree(int treeHandle, int treeNewId, String keyword);
    /**
     * Counts go into the NodeCount object the caller creates rather than into the return value,
     * which is an int.
     */
    public native int getOnlineCount(int nodeId, NodeCount count);
    /**
     * Count and index pair in the same pattern as getChildrenCount and getChildAt, with the index
     * passed as an int.
     */
    public native int getAllDeviceCount(int treeHandle);
    public native int getAllDeviceAt(int treeHandle, int index);

    public native int getRoot(int treeHandle);
    public native int releaseTree(int treeHandle);
    /**
     * Together with getChildAt and getParentId, lets a caller walk a tree by node id, downward by
     * count and index and upward by parent.
     */
    public native int getChildrenCount(int nodeId);
    public native int getChildAt(int nodeId, int index);
    public native int getParentId(int nodeId);
    public native String getNodeName(int nodeId);
    public native String getNodeGUID(int timeout);
    public native int getNodeType(int nodeId);
    public native String getNodeUrl(int timeout);
    /**
     * add device by sn
     */
    public native int bindDevice(int connectHandle, String sn, String key);
    
    /**
     * unbind device
     * @param deviceId   deviceId from node, @see Node#getDeviceId
     */
    public native int unbindDevice(int connectHandle, int deviceId);
    
    /**
     * update device
     * @param deviceId   deviceId from node, @see Node#getDeviceId
     */
    public native int updateDevice(int timeout, int deviceId);
    
    /**
     * find device by sn
     */
    public native int findDeviceBySn(int treeHandle, String sn);
    /**
     * get device info
     */
    public native DeviceInfo getDeviceInfo(int loginHandle);
    public native String getSnapshotUrl(int timeout);
    public native int getTransferInfo(int connectHandle);
    public native int getDeviceId(int nodeId);
    public native String getDeviceSn(int nodeId);
    public native int getDevicePower(int nodeId);
    
    /**
     * Reads privacy by node id, while setServerPrivacy writes through a connect handle with a
     * serials string and a level.
     */
    public native int getServerPrivacy(int nodeId);
    /**
     * Set server privacy
     */
    public native int setServerPrivacy(int connectHandle, String serials, int level);

    /**
     * get share device status
     */
    public native int getShareDeviceStatus(int timeout);
    /**
     * Share device
     */
    public native int shareDevice(int timeout, ShareDeviceInfo share_info, int share_msg_type);
    /**
     * pushtype is a Java short, so it can only carry values from -32768 to 32767.
     */
    public native int startPush(String regid, short pushtype, String config);
    public native int stopPush(int timeout);
    public native int setPushDataCallback(int timeout, PushCallback cb);
    /**
     * Close share
     */
    public native int unShareDevice(int timeout, String id);
    public native int updateShareDeviceInfo(int timeout, ShareDeviceInfo share_info, int share_msg_type);

    public native String getShareDeviceDescription(int timeout);
    public native int saveToken(int connectHandle, DeviceToken token);

    public native int logout(int loginHandle);

    /**
     * Registers the network callback against one login handle, unlike the render, OSD and crash
     * callbacks, which take no handle.
     */
    public native int setNetworkCallback(int loginHandle, NetworkCallback callback);
    /* LiveDeviceList -------------------------------------------------------------------- */
    /**
     * open live device list
     */
    public native int openLiveDeviceList(String zoneAbbr, int types, int deviceTypes, String name,
            boolean bSetDataSource);
    /**
     * get live device count
     */
    public native int getLiveDeviceListCount(int timeout);
    /**
     * get live device info
     */
    public native  LiveDeviceInfo getLiveDeviceInfo(int timeout, int index);
    /**
     * close live device list
     */
    public native int closeLiveDeviceList(int timeout);
    /* RealPlay-Video -------------------------------------------------------------------- */
    /**
     * Start video
     */
    public native int startVideo(int loginHandle, OpenVideoParam param, OpenVideoRes res);
    /**
     * Switch between HD/SD
     */
    public native int switchHDSD(int loginHandle, int videoHandle, OpenVideoParam param, OpenVideoRes res);
    public native int forceIFrame(int timeout);
    /**
     * Stop video
     */
    public native int stopVideo(int videoHandle);

    /* Alarm sound ------------------------------------------------------------------------------*/
    public native int getAlarmSoundEnable(int timeout);
    /**
     * Returns a boolean, while getAlarmSoundEnable above returns an int.
     */
    public native boolean setAlarmSoundEnable(int timeout, boolean bflag);
    /* AudioPlay-Voice -------------------------------------------------------------------- */
    /**
     * Start audio
     */
    public native int startAudio(int loginHandle, OpenAudioParam param, OpenAudioRes res);
    /**
     * Stop audio
     */
    public native int stopAudio(int audioHandle);

    /* Talk-Voice-------------------------------------------------------------------- */
    /**
     * Start talk
     */
    public native int startTalk(int loginHandle, OpenTalkParam param);

    /**
     * Stop talk
     */
    public native int stopTalk(int talkHandle);

    /* Lan search -------------------------------------------------------------------- */
    public native int runLanSearch(int handle);
    /**
     * Start lan search 
     */
    public native int openLanSearch(LanSearchParam param, LanSearchCallback cb);
        
    /**
     * Stop lan search
     */
    public native int closeLanSearch(int handle);
    public native boolean isOnline(int nodeId);
    public native int ptzControl(int loginHandle, int channel, int command, int step);
    public native int getConnectMode(int loginHandle);
    public native int getLeftTime(int timeout);
    /**
     * Opens a remote file search with the given parameters; CloseFindRemoteFile and
     * findRemoteNextFile then take an int named findHandle.
     */
    public native int OpenFindRemoteFile(int loginHandle, RemoteFindFileParam param);
    public native int CloseFindRemoteFile(int findHandle);
    /**
     * Returns one RemoteFileInfo per call, so a listing is read by calling it repeatedly with the
     * same findHandle.
     */
    public native RemoteFileInfo findRemoteNextFile(int findHandle);
    /**
     * Start remote playback
     */
    public native int startRemotePlayback(int loginHandle, RemotePlaybackParm param, RemotePlaybackRes res);
    /**
     * Pause, resume and stop each take only the int handle, with no login handle.
     */
    public native int pauseRemotePlayback(int handle);
    public native int resumeRemotePlayback(int handle);
    public native int stopRemotePlayback(int handle);

    /**
     * Takes a file path string instead of a login handle, and passes a LocalPlaybackRes object
     * supplied by the caller alongside it.
     */
    public native int startLocalPlayback(String sdpath, LocalPlaybackRes res);
    public native int pauseLocalPlayback(int handle);
    public native int resumeLocalPlayback(int handle);
    public native int stopLocalPlayback(int handle);
    public native int getLocalPlaybackRate(int timeout);
    public native int setLocalPlaybackRate(int timeout, int speed);
    public native int getLocalPlaybackpostion(int handle);
    /**
     * Position is set as a double named percent but is read back by getLocalPlaybackpostion as an
     * int.
     */
    public native int setLocalPlaybackpostion(int timeout, double percent);
    /**
     * This method and getRemoteCurrentTime take no arguments and return long values, so neither
     * selects a playback session by handle.
     */
    public native long getRemoteStartPlayTime();
    public native long getRemoteCurrentTime();
    public native int stepRemotePlayback(int timeout);
    /**
     * Records to the given path; stopLocalRecord and getLocalRecordTime take an int named
     * recordHandle.
     */
    public native int startLocalRecord(int loginHandle, String path);
    public native int stopLocalRecord(int recordHandle);
    public native int getLocalRecordTime(int recordHandle);
    public native int startUpgradeDevice(int timeout);
    /**
     * Progress comes back as an UpgradeProgress object rather than as an int.
     */
    public native UpgradeProgress getUpgradeProgress(int timeout);
    public native int stopUpgradeDevice(int timeout);
    public native int isUpgrade(int timeout);
    public native String getCurrVersion(int timeout);
    public native UpgradeSystemInfo getUpgradeSystemInfo(int timeout);
    /**
     * The port is a Java short, so a port above 32767 has to be narrowed with a cast; for example,
     * (short) 37777 is -27759.
     */
    public native APKUpgradeInfo getAPKUpgradeInfo(String address, short port, String currentVersion);
    /**
     * Get alarm list
     */
    public native int getAlarmHistoryList(int timeout, String start, String end, int timezone);

    /**
     * Together with getAlarmHistoryAt, reads alarm entries one index at a time after the count is
     * known.
     */
    public native int getAlarmHistoryCount(int timeout);
    public native AlarmHistoryInfo getAlarmHistoryAt(int timeout,int index);
    /**
     * The unread count and both read-marking calls take a connect handle; marking a single entry
     * also needs its id string.
     */
    public native int getAlarmHistoryUnreadCount(int connectHandle);
    public native int markAlarmHistoryRead(int connectHandle, String id);
    public native int markAllAlarmHistoryRead(int connectHandle);
    public native int deleteAlarmMessage(int timeout, String msgid);

    public native int getSysNotifyList(int timeout, String start, String end);

    /**
     * Count and index pair for system notifications, following the same pattern as the alarm
     * history pair above.
     */
    public native int getSysNotifyCount(int timeout);
    public native SysNotificationInfo getSysNotifyAt(int timeout,int index);
    /**
     * Takes a caller-supplied StringBuilder named result alongside the command string, with the
     * int return kept separate from it.
     */
    public native int sendCmd2PU(int timeout, int svrkey, String pucmd, StringBuilder result);
    /**
     * SoapTransport calls this with the session's connect handle, the SOAP method name and the
     * serialized envelope, treats a return of 0 as success and then parses the XML text in out.
     */
    public native int sendCmd2Server(int connectHandle, String method, String request, StringBuilder out);
    /**
     * Takes the AlarmCallback that alarm events are passed to, while stopAlarm takes no callback.
     */
    public native int startAlarm(int timeout, AlarmCallback cb);
    public native int feedBack(int timeout, String content, String mobile, String email);
    public native int stopAlarm(int timeout);
    public native boolean getArmingState(int loginHandle);
    /**
     * 设置布防
     * @param puid pu注册ID
     */
    public native int arming(int loginHandle, int mode, String puid); 

    /**
     * 设置撤防
     * @param puid pu注册ID
     */
    public native int disarming(int loginHandle, int mode, String puid);
    /**
     * Start and stop pairs for audio and Wi-Fi binding; only the start calls take the Wi-Fi
     * password, and the stop calls take no arguments.
     */
    public native int startBindByAudio(String wifi_pwd);
    public native int stopBindByAudio();
    public native int startBindByWifi(String wifi_pwd);
    public native int stopBindByWifi();
    /**
     * WifiConfig goes in as an object on set and comes back as a WifiConfig object from
     * getWifiConfig.
     */
    public native int setWifiConfig(int timeout, WifiConfig wificonf);
    public native WifiConfig getWifiConfig(int timeout);
    public native DeviceSystemInfo getDeviceSystemInfo(int timeout);
    public native int modifyDeviceName(int timeout, int devid, String name);
    public native int setDevicePrivacy(int loginHandle, int level);
    /**
     * Returns every capacity at once as an array for the given login handle, rather than through a
     * count and index pair.
     */
    public native ChannelCapacity[] getChannelCapacity(int loginHandle);
    public native ChannelInfo getChannelInfo(int nodeId);
}
