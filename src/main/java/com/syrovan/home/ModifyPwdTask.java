/*
 * Worker-thread half of the password change. It calls PatrolWebService.modifyPassword and posts
 * the boolean result as a ModifyPwdResultRunnable to the activity's main looper, where views may
 * be touched.
 */
package com.syrovan.home;

import android.os.Handler;

import com.syrovan.patrol.PatrolWebService;

final class ModifyPwdTask implements Runnable {
    final ModifyPwdClickListener parent;
    final String oldPassword;
    final String newPassword;

    ModifyPwdTask(final ModifyPwdClickListener parent, final String oldPassword, final String newPassword) {
        this.parent = parent;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        new Handler(this.parent.activity.getMainLooper()).post(new ModifyPwdResultRunnable(this, PatrolWebService.modifyPassword(this.oldPassword, this.newPassword)));
    }
}
