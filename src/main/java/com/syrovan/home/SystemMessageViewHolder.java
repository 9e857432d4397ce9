package com.syrovan.home;

import android.widget.TextView;

/**
 * Caches the row views of one system message item.
 */
final class SystemMessageViewHolder {
    final MessageFragment fragment;
    TextView titleView;
    TextView contentView;
    TextView timeView;

    private SystemMessageViewHolder(MessageFragment fragment) {
        //private 访问修饰符申明的变量和方法，只有本类内部可以访问。
        this.fragment = fragment;
    }

    SystemMessageViewHolder(MessageFragment fragment, byte b) {
        // 缺省访问权限修饰的变量和方法，本类以及这个类所在的同一个包（package）内的其他类
        this(fragment);
    }
}
