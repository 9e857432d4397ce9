/*
 * Keeps a row's name TextView so RecordListAdapter looks it up once per inflated view.
 */
package com.syrovan.playback;

import android.widget.TextView;

final class ViewHolder {
    TextView nameText;
    final RecordListAdapter adapter;

    ViewHolder(RecordListAdapter adapter) {
        this.adapter = adapter;
    }
}
