package com.syrovan.control;

/**
 * What the playback screens share: local or remote mode, the local record folder, the login
 * session of the chosen remote file.
 */
public final class PlaybackInfo {

    /**
     * The defaults mean remote mode, with no folder and no session chosen.
     */
    public boolean isLocal = false;

    public String localRecordDir = "";

    public int sessionId = 0;
}
