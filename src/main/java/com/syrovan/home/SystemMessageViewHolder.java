/*
 * Holds the title, content and time views of one system message row for SystemMessageAdapter to
 * reuse.
 */
package com.syrovan.home;

import android.widget.TextView;

final class SystemMessageViewHolder {
    final MessageFragment fragment;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    SystemMessageViewHolder(MessageFragment fragment) {
        this.fragment = fragment;
    }
}
