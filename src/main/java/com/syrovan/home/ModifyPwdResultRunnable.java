/*
 * Applies the result of a password change on the main thread, where ModifyPwdTask posts it. The
 * loading dialog is hidden in both cases. On success the saved password of the logged-in user is
 * removed, RESULT_OK is set and the activity finishes. On failure only a toast is shown and the
 * form stays open.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.syrovan.control.SdkEngine;

final class ModifyPwdResultRunnable implements Runnable {
    final ModifyPwdTask parent;
    final boolean success;

    ModifyPwdResultRunnable(final ModifyPwdTask parent, final boolean success) {
        this.parent = parent;
        this.success = success;
    }

    @Override
    public final void run() {
        this.parent.parent.activity.loadingDialog.hide();
        if (this.success) {
            Toast.makeText(this.parent.parent.activity, "\u4fee\u6539\u5bc6\u7801\u6210\u529f", Toast.LENGTH_SHORT).show();
            final SharedPreferences sharedPreferences = this.parent.parent.activity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
            final String string = sharedPreferences.getString("user1", "");
            final String string2 = sharedPreferences.getString("user2", "");
            final String string3 = sharedPreferences.getString("user3", "");
            // Slots user1 to user3 are tested in order, and at most one pwd key is removed. The
            // length check stops an empty login name from matching a slot that was never saved,
            // since an unset slot reads as the empty string. For example, if user2 holds the login
            // name, only pwd2 is removed.
            if (SdkEngine.getInstance().getSession().loginServerInfo.user.equals(string) && string.length() > 0) {
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.remove("pwd1");
                edit.commit();
            }
            else if (SdkEngine.getInstance().getSession().loginServerInfo.user.equals(string2) && string2.length() > 0) {
                final SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.remove("pwd2");
                edit2.commit();
            }
            else if (SdkEngine.getInstance().getSession().loginServerInfo.user.equals(string3) && string3.length() > 0) {
                final SharedPreferences.Editor edit3 = sharedPreferences.edit();
                edit3.remove("pwd3");
                edit3.commit();
            }
            // RESULT_OK tells the caller the password changed.
            this.parent.parent.activity.setResult(Activity.RESULT_OK);
            this.parent.parent.activity.finish();
        }
        else {
            Toast.makeText(this.parent.parent.activity, "\u4fee\u6539\u5bc6\u7801\u5931\u8d25\uff0c\u53ef\u80fd\u56e0\u4e3a\u662f\u5b50\u5e10\u53f7\u800c\u6ca1\u6709\u6743\u9650", Toast.LENGTH_SHORT).show();
        }
    }
}
