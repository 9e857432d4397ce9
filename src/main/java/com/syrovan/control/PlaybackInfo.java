package com.syrovan.control;

import com.syrovan.api.HMDefines;

/**
 * What the playback screens share: local or remote mode, the local record folder, the login
 * session of the chosen remote file, and the results of the running playback.
 */
public final class PlaybackInfo {

    public boolean isLocal = false;

    public String localRecordDir = "";

    public int sessionId = 0;

    public HMDefines.LocalPlaybackRes localInfo = null;

    public HMDefines.RemotePlaybackRes remoteInfo = null;
}
