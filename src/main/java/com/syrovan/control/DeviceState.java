/*
 * Mutable record for one device, holding login parameters, SDK handles, open and playback
 * parameters, and activity flags. SessionState creates it lazily and hands it out through
 * getDeviceState. The tasks read and write its public fields directly, with no accessor or
 * synchronization.
 */
package com.syrovan.control;

import com.syrovan.api.HMCallback;
import com.syrovan.api.HMDefines;

public final class DeviceState {

    /**
     * This handle and the other int handles below default to 0, and the strings default to empty
     * rather than null.
     */
    public int loginHandle = 0;

    public String loginHost = "";

    public short loginPort = 0;

    public String loginSn = "";

    public String loginUser = "";

    public String loginPassword = "";

    public HMDefines.DeviceInfo deviceInfo = null;

    public HMDefines.ChannelCapacity[] channelCapacities = null;

    public int videoStreamIndex = 0;

    public int audioStreamIndex = 0;

    public HMDefines.OpenVideoParam openVideoParam = null;

    public HMDefines.OpenVideoRes openVideoResult = null;

    public int videoHandle = 0;

    public HMDefines.OpenAudioParam openAudioParam = null;

    public HMDefines.OpenAudioRes openAudioResult = null;

    public int audioHandle = 0;

    public HMDefines.OpenTalkParam openTalkParam = null;

    public int talkHandle = 0;

    public String localRecordPath = "";

    /**
     * Path that LocalCaptureTask hands to AppUtils.saveBitmapAsPng for every captured frame.
     */
    public String capturePath = "";

    public int localRecordHandle = 0;

    public boolean isLiveStream = true;

    public String playbackTime = "";

    public String localPlaybackPath = "";

    public HMDefines.LocalPlaybackRes localPlaybackResult = null;

    public int localPlaybackHandle = 0;

    public HMDefines.RemoteFileInfo remoteFileInfo = null;

    public HMDefines.RemoteFindFileParam remoteFindFileParam = null;

    public int remoteFindHandle = 0;

    public HMDefines.RemotePlaybackParm remotePlaybackParam = null;

    public HMDefines.RemotePlaybackRes remotePlaybackResult = null;

    public int remotePlaybackHandle = 0;

    public HMCallback.AlarmCallback alarmCallback = null;

    public boolean isAlarmSubscribed = false;

    public int alarmChannel = 0;

    public String alarmMessage = "";

    /**
     * LoginDeviceWithIdTask sets this to true or false according to the result of loginEx.
     */
    public boolean isLoggedInWithId = false;

    /**
     * StartVideoTask sets this from the result of startVideo: true on 0, false otherwise.
     */
    public boolean isVideoOpened = false;

    /**
     * StartAudioTask sets this from its result. CloseAudioTask clears it whether or not stopping
     * succeeds.
     */
    public boolean isAudioPlaying = false;

    /**
     * StartTalkTask sets this from its result. CloseTalkTask clears it on both paths.
     */
    public boolean isTalkingActive = false;

    /**
     * StartLocalRecordTask sets this from its result. StopLocalRecordTask clears it even when
     * stopping fails.
     */
    public boolean isLocalRecording = false;

    public boolean isRemoteRecording = false;

    public DeviceState() {
    }
}
