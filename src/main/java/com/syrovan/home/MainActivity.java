/*
 * Hosts the home screen: a bottom bar of four tabs (device list, messages, patrol, more), each
 * backed by a fragment in R.id.content. switchTab greys every tab and hides every existing
 * fragment in one transaction, then highlights the chosen tab and either adds its fragment on
 * first use or shows it. The SdkEngine session links this screen to the rest of the app.
 * hasNewPush picks the starting tab in onCreate and onNewIntent, and mainStarted is true while the
 * activity is alive. Back asks for confirmation through exitDialog. onDestroy dismisses that
 * dialog, cancels all notifications and kills the process when shouldKillProcess is set.
 */
package com.syrovan.home;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.app.YunApplication;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.upgrade.DownloadService;
import com.syrovan.utility.HMFragmentActivity;

public class MainActivity extends HMFragmentActivity implements View.OnClickListener  {
    /**
     * Read in onDestroy. When it is true, the process is killed after teardown.
     */
    private boolean shouldKillProcess;

    private DeviceListFragment homeFragment = null;
    private MessageFragment messageFragment = null;
    private MoreFragment moreFragment  = null;
    private PatrolFragment patrolFragment = null;
    private LinearLayout deviceTab = null;
    private LinearLayout messageTab = null;
    private LinearLayout moreTab = null;
    private View deviceLayout = null;
    private View messageLayout = null;
    private View moreLayout = null;
    private TextView listText = null;
    private TextView messageText = null;
    private TextView patrolText;
    private TextView moreText = null;
    public ImageView unreadImage = null;
    AlertDialogHelper exitDialog = null;

    private View editPatrolView;

    private FragmentManager fragmentManager = null;

    public static int pendingTab = -1;

    /**
     * Tab indices: 0 is the device list, 1 messages, 2 patrol, 3 more. Any other value greys every
     * tab, hides every fragment and commits with nothing shown.
     */
    private void switchTab(int tab) {
        this.deviceTab.setBackgroundResource(R.drawable.list_device_nor);
        this.listText.setTextColor(Color.parseColor("#82858b"));

        this.messageTab.setBackgroundResource(R.drawable.list_message_nor);
        this.messageText.setTextColor(Color.parseColor("#82858b"));

        findViewById(R.id.patrol_icon).setBackgroundResource(R.drawable.home_tabbar_icon_patrol_nor);
        this.patrolText.setTextColor(Color.parseColor("#82858b"));

        moreTab.setBackgroundResource(R.drawable.list_more_nor);
        moreText.setTextColor(Color.parseColor("#82858b"));

        // Every fragment created so far is hidden first, so at most one is visible after the
        // commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (this.homeFragment != null) {
            transaction.hide(this.homeFragment);
        }
        if (this.messageFragment != null) {
            transaction.hide(this.messageFragment);
        }

        if (this.patrolFragment != null) {
            transaction.hide(this.patrolFragment);
        }

        if (this.moreFragment != null) {
            transaction.hide(this.moreFragment);
        }

        switch (tab) {
            // The patrol edit bar is hidden on every tab except patrol. Case 2 leaves its
            // visibility unchanged.
            case 0:
                if (this.editPatrolView != null) {
                    this.editPatrolView.setVisibility(View.GONE);
                }
                this.deviceTab.setBackgroundResource(R.drawable.list_device_press);
                this.listText.setTextColor(getResources().getColor(R.color.blue));
                // Each fragment is created on first selection and reused afterwards. The add or
                // show is queued in the same transaction as the hides.
                if (this.homeFragment == null) {
                    this.homeFragment = new DeviceListFragment();
                    transaction.add(R.id.content, this.homeFragment);
                } else {
                    transaction.show(this.homeFragment);
                }
                // onTabShown is called before the queued transaction runs. On first selection the
                // fragment is therefore not yet attached.
                this.homeFragment.onTabShown();
                break;
            case 1:
                if (this.editPatrolView != null) {
                    this.editPatrolView.setVisibility(View.GONE);
                }
                this.messageTab.setBackgroundResource(R.drawable.list_message_press);
                this.messageText.setTextColor(getResources().getColor(R.color.blue));
                if (this.messageFragment == null) {
                    this.messageFragment = new MessageFragment();
                    transaction.add(R.id.content, this.messageFragment);
                } else {
                    transaction.show(this.messageFragment);
                }
                this.messageFragment.onTabShown();
                break;
            case 2:
                findViewById(R.id.patrol_icon).setBackgroundResource(R.drawable.home_tabbar_icon_patrol_press);
                this.patrolText.setTextColor(getResources().getColor(R.color.blue));
                if (this.patrolFragment == null) {
                    this.patrolFragment = new PatrolFragment();
                    transaction.add(R.id.content, this.patrolFragment);
                } else {
                    transaction.show(this.patrolFragment);
                }
                this.patrolFragment.onTabShown();
                break;
            case 3:
                if (this.editPatrolView != null) {
                    this.editPatrolView.setVisibility(View.GONE);
                }
                this.moreTab.setBackgroundResource(R.drawable.list_more_press);
                this.moreText.setTextColor(getResources().getColor(R.color.blue));
                if (this.moreFragment == null) {
                    this.moreFragment = new MoreFragment();
                    transaction.add(R.id.content, this.moreFragment);
                } else {
                    transaction.show(this.moreFragment);
                }
                this.moreFragment.onTabShown();
                break;
        }
        // Lets the switch go through even after the state has been saved, for example when this is
        // reached from onNewIntent. A change made then is not kept in the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Fetched on every call because switchTab needs the manager to be set.
     */
    private void loadSelectedTab() {
        this.fragmentManager = getSupportFragmentManager();
        // hasNewPush is a one-shot request: it is cleared below so that the next load opens
        // the device tab again.
        if(!SdkEngine.getInstance().getSession().hasNewPush) {
            switchTab(0);
        } else {
            switchTab(1);
            // switchTab(1) has just set messageFragment, so the check passes and the fragment is
            // asked to load alarm messages.
            if (messageFragment != null) {
                this.messageFragment.loadAlarmMessages(true);
            }
        }

        SdkEngine.getInstance().getSession().hasNewPush = false;
    }

    @Override
    public final void setHandlers() {
        // Installs this activity's message handler in the handlers holder inherited from
        // HMFragmentActivity.
        this.handlers.handler = new MainActivityHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shouldKillProcess = false;
        setContentView(R.layout.main_activity);
        this.deviceLayout = findViewById(R.id.device_layout);
        this.messageLayout = findViewById(R.id.msg_layout);
        this.moreLayout = findViewById(R.id.more_layout);
        this.deviceTab = (LinearLayout)findViewById(R.id.ll_list_device);
        this.messageTab = (LinearLayout)findViewById(R.id.ll_list_msg);
        this.moreTab = (LinearLayout)findViewById(R.id.ll_list_more);
        this.unreadImage = (ImageView)findViewById(R.id.msg_unread_image);
        this.listText = (TextView)findViewById(R.id.list_text);
        this.messageText = (TextView)findViewById(R.id.msg_text);
        this.patrolText = (TextView)findViewById(R.id.patrol_text);
        this.moreText = (TextView)findViewById(R.id.more_text);

        this.deviceLayout.setOnClickListener(this);
        this.messageLayout.setOnClickListener(this);
        findViewById(R.id.rl_patrol).setOnClickListener(this);
        this.moreLayout.setOnClickListener(this);
        this.exitDialog = new AlertDialogHelper(this);

        this.editPatrolView = findViewById(R.id.rl_edit_patrol);
        // Must run after the tab views and editPatrolView are looked up, because switchTab writes
        // to all of them.
        loadSelectedTab();
        // onDestroy sets this back to false.
        SdkEngine.getInstance().getSession().mainStarted = true;

        // The patrol tab button is hidden unless PatrolFragment.hasPatrolPower is set when this activity
        // is created.
        if (!PatrolFragment.hasPatrolPower) {
            findViewById(R.id.rl_patrol).setVisibility(View.GONE);
        }

        // The upgrade check started below (and at login) shows its new-version dialog on this screen.
        DownloadService.hostActivity = this;
        // Runs on a plain thread with no looper, so anything the check shows has to reach the UI
        // thread by its own means.
        new Thread(new UpdateCheckRunnable(this)).start();
    }

    /**
     * Passes every result, whatever its request code, to the patrol fragment if it exists, then
     * lets the superclass dispatch as usual.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (this.patrolFragment != null) {
            this.patrolFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the unread-alarm check on a new thread only when the session has hasAlarmRight.
     * Otherwise nothing happens.
     */
    public final void startUnreadAlarmCheck() {
        if (SdkEngine.getInstance().getSession().hasAlarmRight) {
            new Thread(new UnreadAlarmCheckRunnable(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable area maps to one tab index from 0 to 3 in switchTab.
        switch (v.getId()) {
            case R.id.device_layout:
                switchTab(0);
                break;
            case R.id.msg_layout:
                switchTab(1);
                break;
            case R.id.rl_patrol:
                switchTab(2);
                break;
            case R.id.more_layout:
                switchTab(3);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key: let the device list handle it first, otherwise ask before exiting
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The device list gets the key first, but only while it is visible. If it returns
            // true, the key is consumed and no dialog appears.
            if (this.homeFragment != null && this.homeFragment.isVisible() && this.homeFragment.onBackKey(keyCode)) {
                return true;
            }
            // The prompt is three strings joined around the app name. The left button is "yes" and
            // the right is "no". Both listeners are set again on every back press.
            this.exitDialog.showAlertDialog(getText(R.string.if_exit_1).toString() + getText(R.string.app_name).toString() + getText(R.string.if_exit_2).toString(), getText(R.string.yes).toString(), getText(R.string.no).toString());
            this.exitDialog.setLeftClickListener(new MainExitClickListener(this));
            this.exitDialog.setRightClickListener(new ExitCancelClickListener(this));
        }
        // Every key ends here with false, including back after the dialog appears, and
        // super.onKeyDown is never called.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought back to the front, the tab is chosen again from
        // hasNewPush.
        loadSelectedTab();
    }

    protected void onDestroy() {
        super.onDestroy();
        // exitDialog is created in onCreate, so it is never null here. Dismissing an open dialog
        // keeps its window from leaking past the activity.
        if (this.exitDialog.isShowing()) {
            this.exitDialog.dismiss();
        }
        SdkEngine.getInstance().getSession().mainStarted = false;
        ((NotificationManager) YunApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        if (this.shouldKillProcess) {
            // killProcess ends the process at once, so the line after it does not normally run.
            android.os.Process.killProcess(android.os.Process.myPid());
            this.shouldKillProcess = false;
        }
    }
}
