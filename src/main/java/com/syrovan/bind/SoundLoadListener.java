/*
 * Plays the prompt clip once it has loaded, then enables the restart button. The bind therefore
 * cannot start before the clip is ready.
 */
package com.syrovan.bind;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    final BindByAudioActivity activity;
    final int soundId;
    SoundLoadListener(BindByAudioActivity activity,int audioId) {
    	this.activity = activity;
    	soundId = audioId;
    }
    public final void onLoadComplete(SoundPool soundpool, int sampleId, int status) {
    	// Loop 0 plays the clip once, at rate 1.0 for normal speed.
    	activity.soundpool.play(soundId, (float) 50.0, (float) 100.0, 1, 0, 1.0f); //播放声音
    	activity.restartButton.setEnabled(true);
    }
}
