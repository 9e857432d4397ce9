/*
 * Process-wide player for the push notification sound choice. The constructor loads three bundled
 * sounds into a SoundPool under keys 1 to 3. It also queues DefaultRingtoneLoader to add the
 * system notification sound under key 0, so the map keys match positions in the push_sounds name
 * array. The chosen position is kept in preferences; setting it stops any running preview and
 * plays the new choice at the current music volume.
 */
package com.syrovan.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.utility.PrefsHelper;

import java.util.HashMap;

public final class PushSoundPlayer {
    private static PushSoundPlayer instance = null;

    private String[] soundNames = YunApplication.appContext.getResources().getStringArray(R.array.push_sounds);

    /**
     * The pool allows one stream fewer than there are names; setSelectedIndex stops the previous
     * preview before starting a new one.
     */
    SoundPool soundPool = new SoundPool(soundNames.length - 1, AudioManager.STREAM_MUSIC, 0);
    /**
     * Maps a list position to the sound id returned by load; entry 0 appears only after
     * DefaultRingtoneLoader succeeds.
     */
    HashMap soundIdMap = new HashMap();

    /**
     * Stream id returned by play, or -1 when nothing has been started.
     */
    int playingStreamId = -1;

    private int selectedIndex = 0;

    private PushSoundPlayer() {
        // The ringtone lookup is posted to the main looper rather than run here, so entry 0 may be
        // missing right after construction.
        new Handler(YunApplication.appContext.getMainLooper()).post(new DefaultRingtoneLoader(this));

        soundIdMap.put(Integer.valueOf(1),
                this.soundPool.load(YunApplication.appContext, R.raw.push_sound_alarm, 1));
        soundIdMap.put(Integer.valueOf(2),
                this.soundPool.load(YunApplication.appContext, R.raw.push_sound_smalldog_bark, 1));
        soundIdMap.put(Integer.valueOf(3),
                this.soundPool.load(YunApplication.appContext, R.raw.push_sound_bigdog_bark, 1));

        this.playingStreamId = -1;

        this.selectedIndex = loadSavedIndex();
    }

    public static synchronized PushSoundPlayer getInstance() {
        if (instance == null) {
            instance = new PushSoundPlayer();
        }
        return instance;
    }

    /**
     * Reads the _data column of the first row for uri. Returns null when there is no resolver, no
     * row, or the query throws, and closes any cursor it opened.
     */
    public static String getPathFromUri(Uri uri) {
        String[] projection = new String[1];
        projection[0] = "_data";

        String path = null;
        Cursor cursor = null;
        try {
            ContentResolver resolver = YunApplication.appContext.getContentResolver();// 获得ContentResolver
            if (resolver != null) {
                cursor = resolver.query(uri, projection, null, null, null);
            } else {
                cursor = null;
            }
            if ((cursor != null) && (cursor.moveToFirst())) {
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                path = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            } else {
                path = null;
            }
        } catch (Exception ex) {
            Log.e("", "", ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    private static int loadSavedIndex() {
        return PrefsHelper.getPreferences().getInt("push_music_select_index", 0);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        SharedPreferences preference = PrefsHelper.getPreferences();
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt("push_music_select_index", this.selectedIndex);
        editor.commit();

        // Stopping first keeps two previews from overlapping when choices are tapped quickly.
        if (this.playingStreamId >= 0)
            this.soundPool.stop(this.playingStreamId);
        this.playingStreamId = -1;
        if (this.selectedIndex >= 0) {
            AudioManager audioManager = (AudioManager) YunApplication.appContext
                    .getSystemService(Context.AUDIO_SERVICE);
            // 按当前音量比例播放
            int streamVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Volume is the stream's fraction of its maximum; for example, level 6 of 15 gives 0.4
            // for both channels.
            float volume = (float) streamVol / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // No sound plays when the position has no loaded id, such as index 0 before the
            // default ringtone has been loaded.
            if (this.soundIdMap.get(Integer.valueOf(this.selectedIndex)) != null) {
                this.playingStreamId = this.soundPool
                        .play(((Integer) this.soundIdMap.get(Integer.valueOf(this.selectedIndex))).intValue(),
                                volume, volume, 1, 0, 1.0F);
            }
        }
    }

    public final void reloadSelectedIndex() {
        this.selectedIndex = loadSavedIndex();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final String[] getSoundNames() {
        return this.soundNames;
    }

    public final String getSelectedName() {
        return this.soundNames[this.selectedIndex];
    }
}
