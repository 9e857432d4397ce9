/*
 * Validates the three password fields of ModifyPwdActivity when clicked. When every check passes,
 * it shows the loading dialog and starts ModifyPwdTask on a new thread.
 */
package com.syrovan.home;

import android.view.View;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.control.SdkEngine;

final class ModifyPwdClickListener implements View.OnClickListener {
    final ModifyPwdActivity activity;

    ModifyPwdClickListener(final ModifyPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final String oldPwd = this.activity.oldPwdInput.getText();
        final String newPwd = this.activity.newPwdInput.getText();
        final String confirmPwd = this.activity.confirmPwdInput.getText();
        // The checks run in order, and only the first failure shows a toast. They test for an
        // empty field, for the new password and its confirmation differing, for the old password
        // not matching the session's login password, and for the old and new passwords being
        // equal. For example, old a, new b, confirm c fails the second check.
        if (oldPwd.equals("") || newPwd.equals("") || confirmPwd.equals("")) {
            Toast.makeText(this.activity, this.activity.getString(R.string.register_no_pwd), Toast.LENGTH_SHORT).show();
        }
        else if (!newPwd.equals(confirmPwd)) {
            Toast.makeText(this.activity, "\u4e24\u6b21\u8f93\u5165\u7684\u65b0\u5bc6\u7801\u4e0d\u540c\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
        }
        else if (!oldPwd.equals(SdkEngine.getInstance().getSession().loginServerInfo.password)) {
            Toast.makeText(this.activity, "\u65e7\u5bc6\u7801\u8f93\u5165\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_SHORT).show();
        }
        else if (oldPwd.equals(newPwd)) {
            Toast.makeText(this.activity, "\u65b0\u5bc6\u7801\u4e0d\u80fd\u4e0e\u65e7\u5bc6\u7801\u76f8\u540c", Toast.LENGTH_SHORT).show();
        }
        else {
            // The dialog is shown before the thread starts; ModifyPwdResultRunnable hides it when
            // the result arrives.
            this.activity.loadingDialog.show();
            new Thread(new ModifyPwdTask(this, oldPwd, newPwd)).start();
        }
    }
}
