/*
 * Wraps one HMJniInterface, one SessionState and one MessageDispatcher in a lazily created
 * singleton. The handles that JNI calls return are kept in the session and fed into later calls:
 * connectServer gives the connect handle used by device list, user, token, tree, binding and
 * server privacy calls, getTree gives the tree handle used by the node queries, and login or
 * loginEx gives the login handle used by the stream, alarm and record calls. Most handle-returning
 * calls map a JNI result of -1 to -1 and anything else to 0. Because each *Async method writes its
 * arguments into shared session fields before queueing, a second call made before the first task
 * runs replaces what the first task will read.
 */
package com.syrovan.control;

import android.util.Log;

import com.syrovan.api.HMCallback.LanSearchCallback;
import com.syrovan.api.HMCallback.NetworkCallback;
import com.syrovan.api.HMCallback.OSDCallback;
import com.syrovan.api.HMCallback.RenderCallback;
import com.syrovan.api.HMDefines.ChannelInfo;
import com.syrovan.api.HMDefines.DeviceToken;
import com.syrovan.api.HMDefines.LanSearchParam;
import com.syrovan.api.HMDefines.LocalPlaybackRes;
import com.syrovan.api.HMDefines.NodeCount;
import com.syrovan.api.HMDefines.OpenAudioParam;
import com.syrovan.api.HMDefines.OpenAudioRes;
import com.syrovan.api.HMDefines.OpenTalkParam;
import com.syrovan.api.HMDefines.OpenVideoParam;
import com.syrovan.api.HMDefines.OpenVideoRes;
import com.syrovan.api.HMDefines.RemotePlaybackParm;
import com.syrovan.api.HMDefines.RemotePlaybackRes;
import com.syrovan.api.HMJniInterface;
import com.syrovan.push.PushSettings;
import com.syrovan.patrol.PatrolWebService;

/**
 * Wraps the HM SDK. Synchronous calls go straight to the JNI interface;
 * the *Async methods store their arguments in the session and run a task
 * on the single task thread, which reports back through the dispatcher.
 */
public final class SdkEngine
{
	/**
	 * Created on the first getInstance call; nothing here replaces or clears it.
	 */
	private static SdkEngine instance = null;

	private HMJniInterface jni = null;
	private SessionState session = null;
	private MessageDispatcher dispatcher = null;

	private SdkEngine()
	{
		// The three members are created together and exposed through getters, so every caller
		// shares the same session and dispatcher.
		jni = new HMJniInterface();
		session = new SessionState();
		dispatcher = new MessageDispatcher();
	}

	/**
	 * Synchronized so that two threads calling first at the same time cannot both see null and
	 * create two engines.
	 */
	public static synchronized SdkEngine getInstance()
	{
		if (null == instance)
		{
			Log.e("see1000", "New HMEngine() called.");
			instance = new SdkEngine();
		}
		return instance;
	}

	public final SessionState getSession()
	{
		return session;
	}

	public final MessageDispatcher getDispatcher()
	{
		return dispatcher;
	}

	public final HMJniInterface getJni()
	{
		return jni;
	}

	/* SDK */

	public final void initSdkAsync()
	{
		// The result comes back as message 11 or 21 from InitSdkTask, not as a return value.
		TaskExecutor.getInstance().execute(new InitSdkTask(dispatcher));
	}

	public final void uninitSdkAsync()
	{
		TaskExecutor.getInstance().execute(new UninitSdkTask(dispatcher));
	}

	public final int init()
	{
		return jni.init();
	}

	public final int uninit()
	{
		return jni.uninit();
	}

	/* OpenGL */

	public final void initGL()
	{
		// The GL calls take no handle and return nothing, so failures are not reported through
		// this class.
		jni.gLInit();
	}

	public final void uninitGL()
	{
		jni.gLUninit();
	}

	public final void resizeGL(final int width, final int height)
	{
		jni.gLResize(width, height);
	}

	public final void renderGL()
	{
		jni.gLRender();
	}

	/* Server */

	public final void connectServerAsync()
	{
		TaskExecutor.getInstance().execute(new ConnectServerTask(dispatcher));
	}

	/**
	 * @return null on success, otherwise the error text returned by the SDK
	 */
	public final String connectServer()
	{
		// The JNI call can put an error text into carrier; only a handle of -1 turns that text
		// into the result, while any other handle, 0 included, counts as connected and yields
		// null.
		StringBuilder carrier = new StringBuilder();
		session.connectHandle = jni.connectServer(session.loginServerInfo, carrier);
		return -1 != session.connectHandle ? null : carrier.toString();
	}

	public final void disconnectServerAsync()
	{
		TaskExecutor.getInstance().execute(new DisconnectServerTask(dispatcher));
	}

	public final int disconnectServer()
	{
		// The handle is reset to 0 whatever the status, so later calls pass 0 instead of the old
		// handle.
		int status = jni.disconnectServer(session.connectHandle);
		session.connectHandle = 0;
		return status;
	}

	public final void getDeviceListAsync()
	{
		TaskExecutor.getInstance().execute(new GetDeviceListTask(dispatcher));
	}

	public final int getDeviceList()
	{
		// The status from the JNI call is passed on unchanged, with no -1 mapping.
		return jni.getDeviceList(session.connectHandle);
	}

	public final void getUserInfoAsync()
	{
		TaskExecutor.getInstance().execute(new GetUserInfoTask(dispatcher));
	}

	public final int getUserInfo()
	{
		session.userInfo = jni.getUserInfo(session.connectHandle);
		// A null user info is the only failure signal; a non-null object stays in session.userInfo
		// for callers to read.
		return null == session.userInfo ? -1 : 0;
	}

	public final void getTransferInfoAsync()
	{
		TaskExecutor.getInstance().execute(new GetTransferInfoTask(dispatcher));
	}

	public final int getTransferInfo()
	{
		return jni.getTransferInfo(session.connectHandle);
	}

	public final void saveTokenAsync()
	{
		TaskExecutor.getInstance().execute(new SaveTokenTask(dispatcher));
	}

	public final int saveToken()
	{
		int handle = session.connectHandle;
		// The token is built from the push settings at call time, not taken from a stored session
		// field.
		DeviceToken token = PushSettings.getInstance().buildDeviceToken();
		return jni.saveToken(handle, token);
	}

	/* Tree */

	public final void getTreeAsync()
	{
		TaskExecutor.getInstance().execute(new TreeFetchTask(dispatcher));
	}

	/**
	 * @return 0 on success, -1 on error
	 */
	public final int getTree()
	{
		// Example: a JNI result of 7 stores 7 and returns 0; a result of -1 stores -1 and returns
		// -1, and treeHandle keeps that -1 until the next getTree or releaseTree.
		session.treeHandle = jni.getTree(session.connectHandle);
		return -1 != session.treeHandle ? 0 : -1;
	}

	public final void sortTreeAsync()
	{
		TaskExecutor.getInstance().execute(new SortTreeTask(dispatcher));
	}

	public final int sortTree()
	{
		return jni.sortTree(session.treeHandle);
	}

	public final void filterTreeAsync(final String keyword)
	{
		// Stored before queueing because filterTree reads the keyword from the session on the task
		// thread.
		session.filterKeyword = keyword;
		TaskExecutor.getInstance().execute(new FilterTreeTask(dispatcher));
	}

	public final int filterTree()
	{
		return jni.filterTree(session.treeHandle, 0, session.filterKeyword);
	}

	public final int releaseTree()
	{
		int status = jni.releaseTree(session.treeHandle);
		// Reset to 0 even when the release fails, in the same way as the connect handle.
		session.treeHandle = 0;
		return status;
	}

	/**
	 * Releases the tree, then disconnects: 108/208, then 102/202.
	 */
	public final void releaseTreeAndDisconnectAsync()
	{
		TaskExecutor.getInstance().execute(new ReleaseTreeAndDisconnectTask(dispatcher));
	}

	public final int getRoot()
	{
		// The root id is cached in session.rootNodeId and returned unchanged, with no -1 mapping.
		session.rootNodeId = jni.getRoot(session.treeHandle);
		return session.rootNodeId;
	}

	/**
	 * With getAllDeviceAt this lets ChannelNavigator walk every device: indexes 0 to count minus 1
	 * each give a node id.
	 */
	public final int getAllDeviceCount()
	{
		return jni.getAllDeviceCount(session.treeHandle);
	}

	public final int getAllDeviceAt(final int index)
	{
		return jni.getAllDeviceAt(session.treeHandle, index);
	}

	public final int findDeviceBySn(final String sn)
	{
		return jni.findDeviceBySn(session.treeHandle, sn);
	}

	public final int getNodeType(final int nodeId)
	{
		// ChannelNavigator treats type 2 as a node whose children are channels and type 1 as a
		// channel itself.
		return jni.getNodeType(nodeId);
	}

	public final int getChildAt(final int nodeId, final int childIndex)
	{
		// Node-level queries take the node id alone, not the tree handle.
		return jni.getChildAt(nodeId, childIndex);
	}

	public final int getChildrenCount(final int nodeId)
	{
		return jni.getChildrenCount(nodeId);
	}

	public final int getOnlineCount(final int nodeId, final NodeCount online)
	{
		return jni.getOnlineCount(nodeId, online);
	}

	public final String getNodeName(final int nodeId)
	{
		return jni.getNodeName(nodeId);
	}

	public final boolean isOnline(final int nodeId)
	{
		// ChannelNavigator lists channels only for nodes this reports as online.
		return jni.isOnline(nodeId);
	}

	public final ChannelInfo getChannelInfo(final int nodeId)
	{
		return jni.getChannelInfo(nodeId);
	}

	public final String getDeviceSn(final int nodeId)
	{
		return jni.getDeviceSn(nodeId);
	}

	public final int getParentId(final int nodeId)
	{
		return jni.getParentId(nodeId);
	}

	public final int getDeviceId(final int nodeId)
	{
		return jni.getDeviceId(nodeId);
	}

	public final int getDevicePower(final int nodeId)
	{
		// Asked with the node itself; session.deviceNodeId stays the one a queued loginExAsync
		// reads.
		return jni.getDevicePower(nodeId);
	}

	public final int getServerPrivacy(final int nodeId)
	{
		return jni.getServerPrivacy(nodeId);
	}

	/* Binding and privacy */

	public final void bindDeviceAsync(final String sn, final String code)
	{
		// The serial and code are kept as bindSerial and bindUser, which bindDevice sends with the
		// connect handle.
		session.bindSerial = sn;
		session.bindUser = code;
		TaskExecutor.getInstance().execute(new BindDeviceTask(dispatcher));
	}

	public final void bindDeviceWithCodeAsync(final String sn, final String code, final String extra)
	{
		session.bindSerial = sn;
		session.bindUser = code;
		// bindExtra is written only here, so a later bindDeviceWithCode reads the extra value from
		// the last call of this method.
		session.bindExtra = extra;
		TaskExecutor.getInstance().execute(new BindDeviceWithCodeTask(dispatcher));
	}

	/**
	 * @return 0 on success, -1 on error
	 */
	public final int bindDevice()
	{
		// A successful bind keeps the returned handle in bindHandle for unbindDevice;
		// unbindDeviceAsync can replace it with a handle from the caller.
		session.bindHandle = jni.bindDevice(session.connectHandle, session.bindSerial, session.bindUser);
		return -1 != session.bindHandle ? 0 : -1;
	}

	public final int bindDeviceWithCode()
	{
		// Goes through PatrolWebService instead of the JNI interface, and its status is passed on
		// unchanged.
		return PatrolWebService.bindDevice(session.bindSerial, session.bindUser, session.bindExtra);
	}

	public final void unbindDeviceAsync(final int handle)
	{
		session.bindHandle = handle;
		TaskExecutor.getInstance().execute(new UnbindDeviceTask(dispatcher));
	}

	public final int unbindDevice()
	{
		return jni.unbindDevice(session.connectHandle, session.bindHandle);
	}

	public final int setDevicePrivacy()
	{
		// Reads privacyDeviceId and privacyValue straight from the session, and this class never
		// writes them, so callers must set both before calling.
		return jni.setDevicePrivacy(session.privacyDeviceId, session.privacyValue);
	}

	public final void setServerPrivacyAsync(final String privacy, final int code)
	{
		// Both values are stored before queueing because setServerPrivacy reads them on the task
		// thread together with the connect handle.
		session.accessCode = code;
		session.serverPrivacyCode = privacy;
		TaskExecutor.getInstance().execute(new SetServerPrivacyTask(dispatcher));
	}

	public final int setServerPrivacy()
	{
		return jni.setServerPrivacy(session.connectHandle, session.serverPrivacyCode, session.accessCode);
	}

	/* Account */

	public final void isUserExistAsync(final String user)
	{
		session.accountName = user;
		TaskExecutor.getInstance().execute(new CheckUserExistTask(dispatcher));
	}

	public final int isUserExist()
	{
		// The answer goes to session.userExistResult and the method returns 0 whatever the answer
		// is, so callers must read that field instead.
		session.userExistResult = jni.isUserExist(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName);
		return 0;
	}

	public final void registerByMobileAsync(final String user, final String password, final String mobile, final String captcha)
	{
		session.accountName = user;
		session.accountPassword = password;
		session.accountMobile = mobile;
		session.captchaCode = captcha;
		TaskExecutor.getInstance().execute(new RegisterByMobileTask(dispatcher));
	}

	public final int registerByMobile()
	{
		// Account calls pass the server ip and port from loginServerInfo instead of the connect
		// handle, so they do not depend on connectServer having run.
		return jni.registerByMobile(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName, session.accountPassword,
				session.accountMobile, session.captchaCode);
	}

	public final void registerByEmailAsync(final String user, final String password, final String email)
	{
		session.accountName = user;
		session.accountPassword = password;
		session.accountEmail = email;
		TaskExecutor.getInstance().execute(new RegisterByEmailTask(dispatcher));
	}

	public final int registerByEmail()
	{
		return jni.registerByEmail(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName, session.accountPassword,
				session.accountEmail);
	}

	public final void requestCaptchaAsync(final String user, final String mobile)
	{
		session.accountName = user;
		session.accountMobile = mobile;
		TaskExecutor.getInstance().execute(new RequestCaptchaTask(dispatcher));
	}

	public final int requestCaptcha()
	{
		// Sends the stored account name and mobile number; the captcha the user later types is
		// passed to the register or reset call, not here.
		return jni.requestCaptcha(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName, session.accountMobile);
	}

	public final void resetPasswordByEmailAsync(final String user, final String email)
	{
		session.accountName = user;
		session.accountEmail = email;
		TaskExecutor.getInstance().execute(new ResetPasswordByEmailTask(dispatcher));
	}

	public final int resetPasswordByEmail()
	{
		return jni.resetPasswordByEmail(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName, session.accountEmail);
	}

	public final void resetPasswordByMobileAsync(final String user, final String password, final String mobile, final String captcha)
	{
		session.accountName = user;
		session.accountPassword = password;
		session.accountMobile = mobile;
		session.captchaCode = captcha;
		TaskExecutor.getInstance().execute(new ResetPasswordByMobileTask(dispatcher));
	}

	public final int resetPasswordByMobile()
	{
		return jni.resetPasswordByMobile(session.loginServerInfo.ip, session.loginServerInfo.port, session.accountName, session.accountPassword,
				session.accountMobile, session.captchaCode);
	}

	/* Device login */

	public final void loginAsync(final String host, final short port, final String sn, final String user, final String password)
	{
		// The five login arguments stay in the device state until login reads them on the task
		// thread.
		session.getDeviceState().loginHost = host;
		session.getDeviceState().loginPort = port;
		session.getDeviceState().loginSn = sn;
		session.getDeviceState().loginUser = user;
		session.getDeviceState().loginPassword = password;
		TaskExecutor.getInstance().execute(new LoginDeviceTask(dispatcher));
	}

	public final int login()
	{
		session.getDeviceState().loginHandle = jni.login(session.getDeviceState().loginHost, session.getDeviceState().loginPort,
				session.getDeviceState().loginSn, session.getDeviceState().loginUser, session.getDeviceState().loginPassword);
		// A failed login leaves -1 in loginHandle, which closeDevice's test 0 < loginHandle treats
		// as not logged in.
		return -1 == session.getDeviceState().loginHandle ? -1 : 0;
	}

	public final void loginExAsync(final int nodeId)
	{
		// Only the node id is stored; the login code comes in as the argument of loginEx itself.
		session.deviceNodeId = nodeId;
		TaskExecutor.getInstance().execute(new LoginDeviceWithIdTask(dispatcher));
	}

	public final int loginEx(final int loginCode)
	{
		session.getDeviceState().loginHandle = jni.loginEx(session.deviceNodeId, loginCode);
		return null != session.getDeviceState() && -1 != session.getDeviceState().loginHandle ? 0 : -1;
	}

	public final void logoutAsync()
	{
		TaskExecutor.getInstance().execute(new LogoutTask(dispatcher));
	}

	public final int logout()
	{
		// The handle is reset to 0 even when logout fails, which clears the value closeDevice
		// checks.
		int status = jni.logout(session.getDeviceState().loginHandle);
		session.getDeviceState().loginHandle = 0;
		return status;
	}

	/**
	 * Closes the open talk, audio, record and video streams, then logs out of the device.
	 */
	public final void closeDeviceAsync()
	{
		TaskExecutor.getInstance().execute(new CloseDeviceTask(dispatcher));
	}

	public final int getConnectMode()
	{
		// This and the other device-level calls below read loginHandle, so they need a successful
		// login or loginEx first.
		return jni.getConnectMode(session.getDeviceState().loginHandle);
	}

	public final int setNetworkCallback(final NetworkCallback callback)
	{
		return jni.setNetworkCallback(session.getDeviceState().loginHandle, callback);
	}

	public final int setRenderCallback(final RenderCallback callback)
	{
		// Registered globally, not per login handle, and always reported as 0.
		jni.setRenderCallback(callback);
		return 0;
	}

	public final void setOSDCallback(final OSDCallback callback)
	{
		jni.setOSDCallback(callback);
	}

	public final void ptzControl(final int command, final int param1, final int param2)
	{
		// PTZ commands go out with the login handle and return no status.
		jni.ptzControl(session.getDeviceState().loginHandle, command, param1, param2);
	}

	public final void getDeviceInfoAsync()
	{
		TaskExecutor.getInstance().execute(new GetDeviceInfoTask(dispatcher));
	}

	public final int getDeviceInfo()
	{
		// A null from the SDK is the failure signal; the returned object, or null, replaces the
		// previous device info.
		session.getDeviceState().deviceInfo = jni.getDeviceInfo(session.getDeviceState().loginHandle);
		return null == session.getDeviceState().deviceInfo ? -1 : 0;
	}

	public final void getChannelCapacityAsync()
	{
		TaskExecutor.getInstance().execute(new GetChannelCapacityTask(dispatcher));
	}

	public final int getChannelCapacity()
	{
		session.getDeviceState().channelCapacities = jni.getChannelCapacity(session.getDeviceState().loginHandle);
		return null == session.getDeviceState().channelCapacities ? -1 : 0;
	}

	public final int getWifiConfig()
	{
		// Kept on the session itself, not on the device state as device info and capacities are.
		session.wifiConfig = jni.getWifiConfig(session.getDeviceState().loginHandle);
		return null == session.wifiConfig ? -1 : 0;
	}

	/* Video */

	public final void openVideoAsync(final OpenVideoParam param, final OpenVideoRes res)
	{
		// Param and result objects are kept so that the no-argument openVideoAsync can reopen
		// video with them.
		session.getDeviceState().openVideoParam = param;
		session.getDeviceState().openVideoResult = res;
		TaskExecutor.getInstance().execute(new StartVideoTask(dispatcher));
	}

	/**
	 * Opens video again with the parameter and result objects already in the device state.
	 */
	public final void openVideoAsync()
	{
		TaskExecutor.getInstance().execute(new StartVideoTask(dispatcher));
	}

	public final int startVideo()
	{
		session.getDeviceState().videoHandle = jni.startVideo(session.getDeviceState().loginHandle, session.getDeviceState().openVideoParam,
				session.getDeviceState().openVideoResult);
		return -1 != session.getDeviceState().videoHandle ? 0 : -1;
	}

	public final void stopVideoAsync()
	{
		TaskExecutor.getInstance().execute(new StopVideoTask(dispatcher));
	}

	public final int stopVideo()
	{
		// Stops whatever handle the last startVideo or switchHDSD stored.
		return jni.stopVideo(session.getDeviceState().videoHandle);
	}

	public final void switchHDSDAsync(final OpenVideoParam param, final OpenVideoRes res)
	{
		session.getDeviceState().openVideoParam = param;
		session.getDeviceState().openVideoResult = res;
		TaskExecutor.getInstance().execute(new SwitchHdSdTask(dispatcher));
	}

	public final int switchHDSD()
	{
		// Example: with videoHandle 5 the call passes 5; a result of 9 makes 9 the handle
		// stopVideo later uses, while a result of -1 stores -1 and returns -1.
		session.getDeviceState().videoHandle = jni.switchHDSD(session.getDeviceState().loginHandle, session.getDeviceState().videoHandle,
				session.getDeviceState().openVideoParam, session.getDeviceState().openVideoResult);
		return session.getDeviceState().videoHandle != -1 ? 0 : -1;
	}

	/* Audio */

	public final void openAudioAsync(final OpenAudioParam param, final OpenAudioRes res)
	{
		session.getDeviceState().openAudioParam = param;
		session.getDeviceState().openAudioResult = res;
		TaskExecutor.getInstance().execute(new StartAudioTask(dispatcher));
	}

	public final int startAudio()
	{
		session.getDeviceState().audioHandle = jni.startAudio(session.getDeviceState().loginHandle, session.getDeviceState().openAudioParam,
				session.getDeviceState().openAudioResult);
		return -1 != session.getDeviceState().audioHandle ? 0 : -1;
	}

	public final void closeAudioAsync()
	{
		TaskExecutor.getInstance().execute(new CloseAudioTask(dispatcher));
	}

	public final int stopAudio()
	{
		// Uses the audio handle stored by startAudio; audio, talk and video each keep their own
		// handle.
		return jni.stopAudio(session.getDeviceState().audioHandle);
	}

	/* Talk */

	public final void openTalkAsync(final OpenTalkParam param)
	{
		session.getDeviceState().openTalkParam = param;
		TaskExecutor.getInstance().execute(new StartTalkTask(dispatcher));
	}

	public final int startTalk()
	{
		session.getDeviceState().talkHandle = jni.startTalk(session.getDeviceState().loginHandle, session.getDeviceState().openTalkParam);
		return -1 != session.getDeviceState().talkHandle ? 0 : -1;
	}

	public final void closeTalkAsync()
	{
		TaskExecutor.getInstance().execute(new CloseTalkTask(dispatcher));
	}

	public final int stopTalk()
	{
		return jni.stopTalk(session.getDeviceState().talkHandle);
	}

	/* Arming */

	public final void armingAsync(final String value)
	{
		// Arming and disarming both fix the alarm channel at 1; only the message text comes from
		// the caller.
		session.getDeviceState().alarmChannel = 1;
		session.getDeviceState().alarmMessage = value;
		TaskExecutor.getInstance().execute(new ArmTask(dispatcher));
	}

	public final int arming()
	{
		return jni.arming(session.getDeviceState().loginHandle, session.getDeviceState().alarmChannel, session.getDeviceState().alarmMessage);
	}

	public final void disarmingAsync(final String value)
	{
		session.getDeviceState().alarmChannel = 1;
		session.getDeviceState().alarmMessage = value;
		TaskExecutor.getInstance().execute(new DisarmTask(dispatcher));
	}

	public final int disarming()
	{
		return jni.disarming(session.getDeviceState().loginHandle, session.getDeviceState().alarmChannel, session.getDeviceState().alarmMessage);
	}

	public final void getArmingStateAsync()
	{
		TaskExecutor.getInstance().execute(new GetAlarmStateTask(dispatcher));
	}

	public final int getArmingState()
	{
		// The state is stored in isAlarmSubscribed and the method returns 0 whatever it is.
		session.getDeviceState().isAlarmSubscribed = jni.getArmingState(session.getDeviceState().loginHandle);
		return 0;
	}

	/* Local record and capture */

	public final void startLocalRecordAsync(final String path)
	{
		session.getDeviceState().localRecordPath = path;
		TaskExecutor.getInstance().execute(new StartLocalRecordTask(dispatcher));
	}

	public final int startLocalRecord()
	{
		String path = session.getDeviceState().localRecordPath;
		// The returned handle is what stopLocalRecord and getLocalRecordTime later pass; -1 marks
		// a failed start.
		session.getDeviceState().localRecordHandle = jni.startLocalRecord(session.getDeviceState().loginHandle, path);
		return -1 != session.getDeviceState().localRecordHandle ? 0 : -1;
	}

	public final void stopLocalRecordAsync()
	{
		TaskExecutor.getInstance().execute(new StopLocalRecordTask(dispatcher));
	}

	public final int stopLocalRecord()
	{
		return jni.stopLocalRecord(session.getDeviceState().localRecordHandle);
	}

	public final int getLocalRecordTime()
	{
		return jni.getLocalRecordTime(session.getDeviceState().localRecordHandle);
	}

	public final void localCaptureAsync(final String path)
	{
		session.getDeviceState().capturePath = path;
		TaskExecutor.getInstance().execute(new LocalCaptureTask(dispatcher));
	}

	public final byte[] localCapture()
	{
		// Sends only the login handle and returns the bytes the JNI call gives; capturePath,
		// stored by localCaptureAsync, is not read here.
		return jni.localCapture(session.getDeviceState().loginHandle);
	}

	/* Local playback */

	public final void startLocalPlaybackAsync(final String path, final LocalPlaybackRes res)
	{
		session.getDeviceState().localPlaybackPath = path;
		session.getDeviceState().localPlaybackResult = res;
		TaskExecutor.getInstance().execute(new StartLocalPlaybackTask(dispatcher));
	}

	public final int startLocalPlayback()
	{
		// Local playback opens the stored file path and takes no login handle, so it does not
		// depend on a device login.
		session.getDeviceState().localPlaybackHandle = jni.startLocalPlayback(session.getDeviceState().localPlaybackPath,
				session.getDeviceState().localPlaybackResult);
		return session.getDeviceState().localPlaybackHandle != -1 ? 0 : -1;
	}

	public final void stopLocalPlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new StopLocalPlaybackTask(dispatcher));
	}

	public final int stopLocalPlayback()
	{
		// Stop, pause, resume and position all act on localPlaybackHandle, so they reach the
		// playback that startLocalPlayback opened last.
		return jni.stopLocalPlayback(session.getDeviceState().localPlaybackHandle);
	}

	public final void pauseLocalPlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new PausePlaybackTask(dispatcher));
	}

	public final int pauseLocalPlayback()
	{
		return jni.pauseLocalPlayback(session.getDeviceState().localPlaybackHandle);
	}

	public final void resumeLocalPlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new ResumePlaybackTask(dispatcher));
	}

	public final int resumeLocalPlayback()
	{
		return jni.resumeLocalPlayback(session.getDeviceState().localPlaybackHandle);
	}

	public final double getLocalPlaybackPosition()
	{
		return jni.getLocalPlaybackpostion(session.getDeviceState().localPlaybackHandle);
	}

	/* Remote playback */

	public final void startRemotePlaybackAsync(final RemotePlaybackParm param, final RemotePlaybackRes res)
	{
		session.getDeviceState().remotePlaybackParam = param;
		session.getDeviceState().remotePlaybackResult = res;
		TaskExecutor.getInstance().execute(new StartRemotePlaybackTask(dispatcher));
	}

	public final int startRemotePlayback()
	{
		// Remote playback is keyed by the playback info's session id instead of the login handle,
		// so that id must be set before starting.
		session.getDeviceState().remotePlaybackHandle = jni.startRemotePlayback(session.getPlaybackInfo().sessionId,
				session.getDeviceState().remotePlaybackParam, session.getDeviceState().remotePlaybackResult);
		return session.getDeviceState().remotePlaybackHandle != -1 ? 0 : -1;
	}

	public final void stopRemotePlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new StopRemotePlaybackTask(dispatcher));
	}

	public final int stopRemotePlayback()
	{
		// Pause, resume and stop all pass remotePlaybackHandle, which only startRemotePlayback
		// sets.
		return jni.stopRemotePlayback(session.getDeviceState().remotePlaybackHandle);
	}

	public final void pauseRemotePlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new PauseRemotePlaybackTask(dispatcher));
	}

	public final int pauseRemotePlayback()
	{
		return jni.pauseRemotePlayback(session.getDeviceState().remotePlaybackHandle);
	}

	public final void resumeRemotePlaybackAsync()
	{
		TaskExecutor.getInstance().execute(new ResumeRemotePlaybackTask(dispatcher));
	}

	public final int resumeRemotePlayback()
	{
		return jni.resumeRemotePlayback(session.getDeviceState().remotePlaybackHandle);
	}

	public final long getRemoteCurrentTime()
	{
		// Takes no handle; the JNI call alone decides which playback the time refers to.
		return jni.getRemoteCurrentTime();
	}

	/* LAN search */

	public final void openLanSearchAsync(final LanSearchParam param, final LanSearchCallback callback)
	{
		// Both are kept on the session for openLanSearch to pass to the SDK on the task thread.
		session.lanSearchParam = param;
		session.lanSearchCallback = callback;
		TaskExecutor.getInstance().execute(new OpenLanSearchTask(dispatcher));
	}

	public final int openLanSearch()
	{
		// runLanSearch and closeLanSearch pass this handle, so open has to succeed before a run is
		// useful.
		session.lanSearchHandle = jni.openLanSearch(session.lanSearchParam, session.lanSearchCallback);
		return -1 != session.lanSearchHandle ? 0 : -1;
	}

	public final void runLanSearchAsync()
	{
		TaskExecutor.getInstance().execute(new RunLanSearchTask(dispatcher));
	}

	public final int runLanSearch()
	{
		return jni.runLanSearch(session.lanSearchHandle);
	}

	public final void closeLanSearchAsync()
	{
		TaskExecutor.getInstance().execute(new CloseLanSearchTask(dispatcher));
	}

	public final int closeLanSearch()
	{
		int status = jni.closeLanSearch(session.lanSearchHandle);
		// Reset to 0 even on failure, like the tree and connect handles.
		session.lanSearchHandle = 0;
		return status;
	}

	/* APK upgrade */

	public final void getApkUpgradeInfoAsync(final String url)
	{
		// Only the URL comes from the caller; the server address and port are read from the
		// session.
		session.upgradeUrl = url;
		TaskExecutor.getInstance().execute(new GetApkUpgradeTask(dispatcher));
	}

	/**
	 * @return 0 on success, -1 on error
	 */
	public final int getApkUpgradeInfo()
	{
		// The port is cast to short for the JNI call; if the stored value is wider, a port above
		// 32767 wraps, for example 40000 becomes -25536.
		session.upgradeInfo = jni.getAPKUpgradeInfo(session.upgradeServerAddress, (short) session.upgradeServerPort,
				session.upgradeUrl);
		return null == session.upgradeInfo ? -1 : 0;
	}
}
