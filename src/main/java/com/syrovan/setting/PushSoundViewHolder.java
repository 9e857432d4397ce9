package com.syrovan.setting;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the name and check views of one sound row.
 */
final class PushSoundViewHolder {
    TextView nameText;

    ImageView checkIcon;

    final PushSoundListAdapter adapter;
    
    private PushSoundViewHolder(PushSoundListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument only selects this constructor; its value is not used.
     */
    PushSoundViewHolder(PushSoundListAdapter adapter, byte unused) {
        this(adapter);
    }
}
