/*
 * Shows a modal ProgressDialog with a custom layout whose image spins at a steady rate, optionally
 * revealing a progress text, and removes it again with hide. show and hide maintain a loading flag
 * that isLoading reports. hide drops the dialog, so the next show builds a fresh one. setProgress
 * writes the progress and message texts, so it needs the views that show looked up.
 * sendProgressMessage packs the same two values into a message for the activity's progress
 * handler.
 */
package com.syrovan.custom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.HMFragmentActivity;
import com.syrovan.utility.ProgressHolder;

public final class LoadingDialogHelper
{
    private ProgressDialog progressDialog = null;

    private Activity activity = null;

    private ImageView loadingImage = null;

    private Animation rotateAnimation = null;

    private TextView progressText = null;

    private TextView messageText = null;

    /**
     * When true, show makes the progress text visible.
     */
    private boolean animate = false;

    private boolean loading = false;

    /**
     * 更新进度对象
     */
    public ProgressHolder progressHolder = new ProgressHolder();

    /**
     * 自定义进度条对话框
     * 
     * @param activity
     */
    public LoadingDialogHelper(HMActivity activity, boolean animate)
    {
        this.activity = activity;
        this.animate = animate;
    }

    public LoadingDialogHelper(HMFragmentActivity activity)
    {
        this.activity = activity;
        this.animate = false;
    }

    public final void show()
    {
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(activity);
        }
        // Touches outside the dialog do not dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The custom layout is set after show so it replaces the layout ProgressDialog installs
        // when first shown; the views below can only be found once it is in place.
        progressDialog.setContentView(R.layout.hm_loading);
        loadingImage =
                (ImageView)progressDialog.findViewById(R.id.loading_pic);
        progressText =
                (TextView)progressDialog.findViewById(R.id.loading_progress_text);
        messageText = (TextView)progressDialog.findViewById(R.id.loading_text);
        rotateAnimation =
                AnimationUtils.loadAnimation(activity, R.anim.loading_anim);
        // A linear interpolator keeps the rotation speed constant through each cycle.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        loadingImage.startAnimation(rotateAnimation);

        if (true == animate)
        {
            progressText.setVisibility(View.VISIBLE);
        }
        loading = true;
    }

    public final void hide()
    {
        // Each step is null-guarded, so hide works before any show or twice in a row.
        if (null != loadingImage)
        {
            loadingImage.clearAnimation();
            loadingImage = null;
        }
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        loading = false;
    }

    public final void setProgress(int progress, int msgId)
    {
        // Only 0, 10, …, 100 select a progress string, and -1 keeps the current progress text but
        // still sets the message; any other value, such as 45, returns without changing either
        // text.
        switch (progress)
        {
            case 0:
                progressText.setText(R.string.loading_0);
                break;
            case 10:
                progressText.setText(R.string.loading_1);
                break;
            case 20:
                progressText.setText(R.string.loading_2);
                break;
            case 30:
                progressText.setText(R.string.loading_3);
                break;
            case 40:
                progressText.setText(R.string.loading_4);
                break;
            case 50:
                progressText.setText(R.string.loading_5);
                break;
            case 60:
                progressText.setText(R.string.loading_6);
                break;
            case 70:
                progressText.setText(R.string.loading_7);
                break;
            case 80:
                progressText.setText(R.string.loading_8);
                break;
            case 90:
                progressText.setText(R.string.loading_9);
                break;
            case 100:
                progressText.setText(R.string.loading_10);
                break;
            case -1:
                break;
            default:
                return;
        }
        messageText.setText(msgId);
    }

    public final void sendProgressMessage(int progress, int messageId)
    {
        Message message = new Message();
        // Code 1008 carries the progress in arg1 and the message id in arg2; if the activity is of
        // neither type, the message is not sent.
        message.what = 1008;
        message.arg1 = progress;
        message.arg2 = messageId;
        if (activity instanceof HMActivity)
        {
            ((HMActivity)activity).progressUpdater.handler.sendMessage(message);
        }
        else if (activity instanceof HMFragmentActivity)
        {
            ((HMFragmentActivity)activity).progressUpdater.handler.sendMessage(message);
        }
    }

    public final boolean isLoading()
    {
        return loading;
    }
}
