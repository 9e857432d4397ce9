/*
 * Caches one sound row's name text and check icon; PushSoundListAdapter stores it as the row
 * view's tag.
 */
package com.syrovan.setting;

import android.widget.ImageView;
import android.widget.TextView;

final class PushSoundViewHolder {
    TextView nameText;

    ImageView checkIcon;

    final PushSoundListAdapter adapter;
    
    PushSoundViewHolder(PushSoundListAdapter adapter) {
        this.adapter = adapter;
    }
}
