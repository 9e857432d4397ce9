/*
 * Shows one reusable AlertDialog per helper, using either a one-button delete layout or a
 * two-button alert layout, and replaces the window content on every show. Each show method looks
 * up the title and button views again and stores them in fields. The click-listener setters use
 * those fields, so listeners must be set after a show call, and they are lost when the next show
 * swaps the layout. The dialog and its window are created on first use and kept for later calls.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.HMFragmentActivity;

public final class AlertDialogHelper
{
    private Activity activity = null;

    private AlertDialog dialog = null;

    private Window window = null;

    private Button leftButton = null;

    private Button rightButton = null;

    private TextView titleView = null;

    private Button midButton = null;

    public AlertDialogHelper(HMFragmentActivity activity)
    {
        this.activity = activity;
    }

    public AlertDialogHelper(Activity activity)
    {
        this.activity = activity;
    }

    public final void showDeleteDialog(String showInfo, String leftStr)
    {
        if (null == dialog)
        {
            dialog = new AlertDialog.Builder(this.activity).create();
        }
        // show() runs first because AlertDialog installs its default layout when it is first
        // shown; setting the content view afterwards replaces that layout instead of being
        // overwritten by it.
        dialog.show();
        if (null == window)
        {
            window = dialog.getWindow();
        }
        window.setContentView(R.layout.hm_delete_dialog);
        titleView = (TextView)window.findViewById(R.id.tv_alert_title);
        leftButton = (Button)window.findViewById(R.id.bt_alert_left);

        titleView.setText(showInfo);
        leftButton.setText(leftStr);
    }

    public final void showAlertDialog(String title, String left, String right)
    {
        if (null == dialog)
        {
            dialog = new AlertDialog.Builder(this.activity).create();
        }
        dialog.show();
        if (null == window)
        {
            window = dialog.getWindow();
        }
        window.setContentView(R.layout.hm_alert_dialog);
        titleView = (TextView)window.findViewById(R.id.tv_alert_title);
        leftButton = (Button)window.findViewById(R.id.bt_alert_left);
        rightButton = (Button)window.findViewById(R.id.bt_alert_right);
        midButton = (Button)window.findViewById(R.id.bt_alert_mid);

        titleView.setText(title);
        leftButton.setText(left);
        rightButton.setText(right);

        String arg = null;
        if (TextUtils.isEmpty(arg))
        {
            midButton.setVisibility(View.GONE);
        }
        else
        {
            midButton.setVisibility(View.VISIBLE);
        }
        midButton.setText(arg);
    }

    /**
     * The dialog object is kept, so a later show method reuses it.
     */
    public final void dismiss()
    {
        if (null != dialog)
        {
            dialog.dismiss();
        }
    }

    /**
     * leftButton is only assigned by a show method, so calling this before one throws
     * NullPointerException.
     */
    public final void setLeftClickListener(
        android.view.View.OnClickListener listener)
    {
        leftButton.setOnClickListener(listener);
    }

    /**
     * rightButton is only assigned by showAlertDialog, so call this after that method.
     */
    public final void setRightClickListener(
        android.view.View.OnClickListener listener)
    {
        rightButton.setOnClickListener(listener);
    }

    public final boolean isShowing()
    {
        if (null != dialog)
        {
            return dialog.isShowing();
        }
        return false;
    }

}
