/*
 * Builds the More tab from more_fragment, wires each row to onClick, and sends each choice to an
 * activity or to the shared dialog. Logout can come from two places: the dialog's Yes button, or a
 * RESULT_OK from SettingActivity, which is started with request code 9527 and checked in
 * onActivityResult. The VCA row is shown and clickable only when the session has the VCA right.
 * progressDialog is created in onCreateView, so clicks and logout rely on that method having run.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.client.LoginActivity;
import com.syrovan.client.PlayActivity;
import com.syrovan.client.ToastHelper;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.push.HMPushManager;
import com.syrovan.setting.AboutActivity;
import com.syrovan.setting.SettingActivity;
import com.syrovan.setting.TrafficStatActivity;
import com.syrovan.utility.BaseFragment;
import com.igexin.sdk.PushManager;

/**
 * "More" tab with entries for playback, traffic statistics, local pictures, settings, about and
 * logout. One AlertDialogHelper is reused for the playback choice and the logout confirmation.
 */
public final class MoreFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout aboutLayout;
    private Button logoutButton;
    private final String imageMimeType;
    private LinearLayout localPictureLayout;
    /**
     * Its left and right listeners are replaced every time it is shown, so they always belong to
     * the latest prompt.
     */
    AlertDialogHelper progressDialog;
    private View rootView;
    private LinearLayout settingLayout;
    private LinearLayout playbackLayout;
    private LinearLayout trafficStatLayout;
    private final ToastHelper toaster;

    public MoreFragment() {
        this.trafficStatLayout = null;
        this.localPictureLayout = null;
        this.playbackLayout = null;
        this.settingLayout = null;
        this.aboutLayout = null;
        this.logoutButton = null;
        this.rootView = null;
        this.toaster = new ToastHelper();
        this.progressDialog = null;
        this.imageMimeType = "image/*";
    }

    /**
     * The preferences are committed synchronously first, so isAppExit true and auto_login false
     * are stored before push is turned off and stopped, HMPushManager.syncPushSettings(false)
     * runs, and the tree release and disconnect start in the background. After that LoginActivity
     * starts, the dialog is dismissed, and the host finishes; the host must be a MainActivity for
     * the cast.
     */
    final void logout() {
        final SharedPreferences.Editor edit = this.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
        edit.putBoolean("isAppExit", true);
        edit.putBoolean("auto_login", false);
        edit.commit();
        PushManager.getInstance().turnOffPush(YunApplication.appContext);
        PushManager.getInstance().stopService(YunApplication.appContext);
        HMPushManager.syncPushSettings(false);
        SdkEngine.getInstance().releaseTreeAndDisconnectAsync();
        this.getActivity().startActivity(new Intent().setClass(this.getActivity(), LoginActivity.class));
        this.progressDialog.dismiss();
        ((MainActivity)this.getActivity()).finish();
    }

    @Override
    public final void setHandlers() {
        // progressUpdater comes from BaseFragment, and the MoreFragmentHandler placed there
        // ignores every message.
        this.progressUpdater.handler = new MoreFragmentHandler(this);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other request code or result is ignored. For example, settings returning RESULT_OK
        // for request 9527 leads straight to logout.
        if (requestCode == 9527 && resultCode == Activity.RESULT_OK) {
            this.logout();
        }
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ll_more_playback: {
                // The left button opens local records and the right button remote records. Both
                // listeners dismiss the dialog themselves.
                this.progressDialog.showAlertDialog(this.getText(R.string.please_select).toString(), this.getText(R.string.select_local_records).toString(), this.getText(R.string.select_remote_records).toString());
                this.progressDialog.setLeftClickListener(new MorePlaybackListListener(this));
                this.progressDialog.setRightClickListener(new MoreRemotePlaybackListener(this));
                break;
            }
            case R.id.ll_vca: {
                this.startActivity(new Intent().setClass(this.getActivity(), VcaActivity.class));
                break;
            }
            case R.id.ll_more_trafficstatistic: {
                this.startActivity(new Intent().setClass(this.getActivity(), TrafficStatActivity.class));
                break;
            }
            case R.id.ll_more_local_picture: {
                // If startActivity throws, a toast with PlayActivity.capturePath is shown only
                // when that path is set; otherwise the click has no visible effect.
                try {
                    final Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setType("image/*");
                    this.startActivity(intent);
                }
                catch (Exception ex) {
                    if (PlayActivity.capturePath != null) {
                        this.toaster.showToast(this.getActivity(), String.valueOf(this.getResources().getString(R.string.capture_success)) + PlayActivity.capturePath + this.getResources().getString(R.string.capture_scan));
                    }
                }
                break;
            }
            case R.id.ll_more_setting: {
                this.startActivityForResult(new Intent().setClass(this.getActivity(), SettingActivity.class), 9527);
                break;
            }
            case R.id.ll_more_about: {
                this.startActivity(new Intent().setClass(this.getActivity(), AboutActivity.class));
                break;
            }
            case R.id.btn_more_logout: {
                // Yes is the left button and leads to logout; No is the right button and only
                // closes the dialog.
                this.progressDialog.showAlertDialog(this.getString(R.string.more_logoff).toString(), this.getString(R.string.yes).toString(), this.getString(R.string.no).toString());
                this.progressDialog.setLeftClickListener(new MoreLogoutConfirmListener(this));
                this.progressDialog.setRightClickListener(new MoreLogoutCancelListener(this));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.more_fragment, viewGroup, false);
        // The VCA row is looked up by id each time rather than kept in a field. Without the right
        // it is hidden and its listener is cleared.
        if (SdkEngine.getInstance().getSession().hasVcaRight) {
            this.rootView.findViewById(R.id.ll_vca).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.ll_vca).setOnClickListener(this);
        }
        else {
            this.rootView.findViewById(R.id.ll_vca).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.ll_vca).setOnClickListener(null);
        }
        this.trafficStatLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_more_trafficstatistic);
        this.playbackLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_more_playback);
        this.localPictureLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_more_local_picture);
        this.settingLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_more_setting);
        this.aboutLayout = (LinearLayout)this.rootView.findViewById(R.id.ll_more_about);
        this.logoutButton = (Button)this.rootView.findViewById(R.id.btn_more_logout);
        this.trafficStatLayout.setOnClickListener(this);
        this.playbackLayout.setOnClickListener(this);
        this.localPictureLayout.setOnClickListener(this);
        this.settingLayout.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.logoutButton.setOnClickListener(this);
        // Built after the listeners are attached. Clicks are handled only after this method
        // returns, so the dialog exists by then.
        this.progressDialog = new AlertDialogHelper(this.getActivity());
        return this.rootView;
    }
}
