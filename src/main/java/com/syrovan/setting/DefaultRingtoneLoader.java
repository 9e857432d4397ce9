/*
 * Resolves the system default notification sound to a file path and loads it into
 * PushSoundPlayer's pool under key 0, which is the slot for list index 0. The player's constructor
 * posts it once to the main looper.
 */
package com.syrovan.setting;

import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;

import com.syrovan.app.YunApplication;

import java.io.File;

final class DefaultRingtoneLoader implements Runnable {

    final PushSoundPlayer player;
    
    DefaultRingtoneLoader(PushSoundPlayer player) {
        this.player = player;
    }

    @Override
    public final void run() {
        Uri soundUri = RingtoneManager.getActualDefaultRingtoneUri(YunApplication.appContext, RingtoneManager.TYPE_NOTIFICATION);
        // 获取默认的通知声音

        if (soundUri != null) {
            // Uri转换为string类型
            String path = PushSoundPlayer.getPathFromUri(soundUri);
            // Key 0 stays unset when no path resolves or the file does not exist.
            if ((!TextUtils.isEmpty(path)) && (new File(path).exists())) {
                this.player.soundIdMap.put(Integer.valueOf(0),
                        this.player.soundPool.load(path, 1));
            }
        }
    }
}
