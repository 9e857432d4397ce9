/*
 * Caches the views of one alarm row; AlarmMessageAdapter stores it as the row's tag and rebinds
 * recycled rows through it instead of looking the views up again.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class AlarmViewHolder {
    final MessageFragment fragment;
    TextView timeView;
    ImageView thumbnailView;
    TextView cameraNameView;
    ImageView unreadMarkView;
    TextView contentView;
    TextView recordView;
    Button deleteButton;
    View deleteContainer;

    AlarmViewHolder(MessageFragment messageFragment) {
        fragment = messageFragment;
    }

}
