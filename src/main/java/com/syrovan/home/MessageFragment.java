/*
 * Shows two pull-to-refresh message lists, alarm and system, switched by two tab views over a
 * ViewFlipper whose child 0 is the alarm list. Each load increments a per-list request id, runs a
 * loader task on a new thread and hands it a Message whose arg1 is that id. handleMessage runs on
 * the main thread through handler, drops replies with an old id and merges pages into alarmItems
 * or systemItems. The unread badge here and on MainActivity follows unreadCount. playChannel
 * checks the network and device rights before it launches PlayActivity.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.app.YunApplication;
import com.syrovan.client.PlayActivity;
import com.syrovan.control.SdkEngine;
import com.syrovan.utility.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the Handler.Callback for its own handler and as the click listener for both tabs.
 */
public final class MessageFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
    /**
     * Rows for the alarm list. They are changed only in handleMessage, and a reply for page 1
     * replaces all of them.
     */
    final List alarmItems;
    /**
     * Page number of the last accepted alarm reply, taken from the reply's arg2; it is 0 until a
     * reply arrives.
     */
    int alarmPage;
    /**
     * Increased by each loadAlarmMessages call. For example, two refreshes tag their messages 1
     * and 2, so a late reply carrying 1 no longer matches and is thrown away.
     */
    private int alarmRequestId;
    private PullToRefreshListView alarmList;
    /**
     * Stays null when the session lacks the alarm right, because onCreateView creates it only in
     * the other branch.
     */
    AlarmMessageAdapter alarmAdapter;
    private View alarmTab;
    private ImageView alarmTabIcon;
    private TextView alarmTabText;
    View progressView;
    /**
     * Created in onCreateView on the main thread, so every reply reaches handleMessage there. It
     * is null before that, so loadSystemMessages and postUnreadBadgeUpdate need onCreateView to
     * have run first.
     */
    Handler handler;
    DisplayImageOptions imageOptions;
    private Button readAllButton;
    /**
     * Rows for the system list, following the same page and replace rules as alarmItems.
     */
    final List systemItems;
    int systemPage;
    /**
     * System-list counterpart of alarmRequestId, increased by each loadSystemMessages call.
     */
    private int systemRequestId;
    private PullToRefreshListView systemList;
    private SystemMessageAdapter systemAdapter;
    private View systemTab;
    private ImageView systemTabIcon;
    private TextView systemTabText;
    private ViewFlipper contentFlipper;
    /**
     * Starts at -1. Any value at or below 0 hides the badges, so the initial -1 keeps them hidden.
     */
    int unreadCount;
    private TextView unreadCountView;
    /**
     * Sent to PlayActivity as the video_stream extra. playChannel rewrites it only when an active,
     * available network is found.
     */
    int videoStream;

    public MessageFragment() {
        this.readAllButton = null;
        this.alarmTab = null;
        this.systemTab = null;
        this.alarmTabIcon = null;
        this.systemTabIcon = null;
        this.contentFlipper = null;
        this.alarmTabText = null;
        this.systemTabText = null;
        this.unreadCountView = null;
        this.alarmPage = 0;
        this.systemPage = 0;
        this.alarmRequestId = 0;
        this.systemRequestId = 0;
        this.unreadCount = -1;
        this.alarmItems = new ArrayList();
        this.systemItems = new ArrayList();
        this.videoStream = 1;
    }

    /**
     * Posts UnreadBadgeUpdateRunnable to handler, so the work runs on the main thread even when
     * this is called from another thread.
     */
    static void postUnreadBadgeUpdate(final MessageFragment fragment) {
        fragment.handler.post(new UnreadBadgeUpdateRunnable(fragment));
    }

    /**
     * Runs three checks in order: a session network type of 0, the device power mask lacking the
     * bit with value 2, and a server privacy value of 1. The first check that fails shows its
     * toast and nothing is started. When all pass, PlayActivity starts with the nodeId,
     * channelnodeId, channel and video_stream extras.
     */
    static void playChannel(final MessageFragment fragment, final int nodeId, final int channelNodeId, final int channel) {
        if (SdkEngine.getInstance().getSession().networkType == 0) {
            Toast.makeText(fragment.getActivity(), "\u7f51\u7edc\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
        }
        else if ((SdkEngine.getInstance().getDevicePower(nodeId) & 2) == 0) {
            Toast.makeText(fragment.getActivity(), R.string.no_right_access, Toast.LENGTH_SHORT).show();
        }
        else if (SdkEngine.getInstance().getServerPrivacy(nodeId) == 1) {
            Toast.makeText(fragment.getActivity(), R.string.setting_privacy_on, Toast.LENGTH_SHORT).show();
        }
        else {
            // With no active or available network, videoStream keeps its previous value. That is 1
            // unless an earlier call set it to 2.
            final NetworkInfo activeNetworkInfo = ((ConnectivityManager)fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // mobile networks use stream 2, other networks stream 1
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    fragment.videoStream = 2;
                }
                else {
                    fragment.videoStream = 1;
                }
            }
            final Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PlayActivity.class);
            intent.putExtra("nodeId", nodeId);
            intent.putExtra("channelnodeId", channelNodeId);
            intent.putExtra("channel", channel);
            intent.putExtra("video_stream", fragment.videoStream);
            fragment.startActivity(intent);
        }
    }

    private boolean isAlarmTabSelected() {
        return this.contentFlipper.getDisplayedChild() == 0;
    }

    /**
     * Counts at or below 0 hide the count, the read-all button and MainActivity's unreadImage;
     * higher counts show all three. getActivity is null once the fragment is detached, and then
     * the activity indicator is left alone.
     */
    final void updateUnreadBadge() {
        if (this.unreadCount <= 0) {
            this.unreadCountView.setVisibility(View.GONE);
            this.readAllButton.setVisibility(View.GONE);
            if (this.getActivity() != null) {
                ((MainActivity)this.getActivity()).unreadImage.setVisibility(View.GONE);
            }
        }
        else {
            this.unreadCountView.setVisibility(View.VISIBLE);
            this.readAllButton.setVisibility(View.VISIBLE);
            String s;
            // For example, 98 is shown as 98, while 99 and anything higher is shown as 99+.
            if (this.unreadCount < 99) {
                s = String.valueOf(this.unreadCount);
            }
            else {
                s = "99+";
            }
            this.unreadCountView.setText(s);
            if (this.getActivity() != null) {
                ((MainActivity)this.getActivity()).unreadImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The message is taken from handler and tagged with the new id before the thread starts, so
     * LoadSystemMessagesTask receives a message that already identifies its request. No right
     * check is made here.
     */
    final void loadSystemMessages(final boolean refresh) {
        ++this.systemRequestId;
        final Message obtainMessage = this.handler.obtainMessage();
        obtainMessage.arg1 = this.systemRequestId;
        new Thread(new LoadSystemMessagesTask(this, refresh, obtainMessage)).start();
    }

    @Override
    public final void setHandlers() {
    }

    public final void loadAlarmMessages(final boolean refresh) {
        // Without the alarm right, or before handler exists, no alarm request is started at all.
        if (SdkEngine.getInstance().getSession().hasAlarmRight && this.handler != null) {
            ++this.alarmRequestId;
            final Message obtainMessage = this.handler.obtainMessage();
            obtainMessage.arg1 = this.alarmRequestId;
            new Thread(new LoadAlarmHistoryTask(this, refresh, obtainMessage)).start();
        }
    }

    /**
     * Returns false on every path. what 0 is an alarm reply and 1 a system reply; arg1 is the
     * request id, arg2 the page, and obj is an ArrayList of new rows or null.
     */
    @Override
    public final boolean handleMessage(final Message message) {
        int n = 0;
        switch (message.what) {
            default: {
                return false;
            }
            case 0: {
                // The refresh indicator and progress view are cleared before the id check, so even
                // a discarded reply ends the spinner.
                this.alarmList.onRefreshComplete();
                this.progressView.setVisibility(View.GONE);
                // a reply to an outdated request is dropped
                if (message.arg1 != this.alarmRequestId) {
                    // The stale rows are emptied, and none of them reach alarmItems.
                    if (message.obj != null) {
                        ((ArrayList)message.obj).clear();
                    }
                    return false;
                }
                // A current reply with a null obj leaves the page and rows as they are. Page 1
                // replaces the rows and later pages append to them. For example, a page-2 reply
                // with 10 rows after 20 existing rows gives 30.
                if (message.obj != null) {
                    this.alarmPage = message.arg2;
                    if (this.alarmPage == 1) {
                        this.alarmItems.clear();
                    }
                    final ArrayList list = (ArrayList)message.obj;
                    while (n < list.size()) {
                        this.alarmItems.add(list.get(n));
                        ++n;
                    }
                    this.alarmAdapter.notifyDataSetChanged();
                    return false;
                }
                return false;
            }
            case 1: {
                this.systemList.onRefreshComplete();
                this.progressView.setVisibility(View.GONE);
                // Applies the same id, page and clearing rules as the alarm case, but to
                // systemItems and systemAdapter.
                if (message.arg1 != this.systemRequestId) {
                    if (message.obj != null) {
                        ((ArrayList)message.obj).clear();
                    }
                    return false;
                }
                if (message.obj != null) {
                    this.systemPage = message.arg2;
                    if (this.systemPage == 1) {
                        this.systemItems.clear();
                    }
                    final ArrayList list2 = (ArrayList)message.obj;
                    while (n < list2.size()) {
                        this.systemItems.add(list2.get(n));
                        ++n;
                    }
                    this.systemAdapter.notifyDataSetChanged();
                    return false;
                }
                return false;
            }
        }
    }

    @Override
    public final void onClick(final View view) {
        switch (view.getId()) {
            // A click on the tab already shown does nothing. Otherwise the alarm tab gets the
            // highlighted background, icon and black text, and flipper child 0 is shown.
            case R.id.rl_type_alarm: {
                if (this.isAlarmTabSelected()) {
                    return;
                }
                this.alarmTab.setBackgroundResource(R.drawable.record_button_bg_left);
                this.systemTab.setBackgroundResource(R.drawable.record_button_right);
                this.alarmTabIcon.setVisibility(View.VISIBLE);
                this.systemTabIcon.setVisibility(View.INVISIBLE);
                this.alarmTabText.setTextColor(YunApplication.appContext.getResources().getColor(android.R.color.black));
                this.systemTabText.setTextColor(YunApplication.appContext.getResources().getColor(android.R.color.darker_gray));
                this.contentFlipper.setDisplayedChild(0);
                break;
            }
            // Acts only while the alarm list is showing, so repeated clicks on the system tab
            // change nothing.
            case R.id.rl_type_system: {
                if (this.isAlarmTabSelected()) {
                    this.alarmTab.setBackgroundResource(R.drawable.record_button_left);
                    this.systemTab.setBackgroundResource(R.drawable.record_button_bg_right);
                    this.alarmTabIcon.setVisibility(View.INVISIBLE);
                    this.systemTabIcon.setVisibility(View.VISIBLE);
                    this.alarmTabText.setTextColor(YunApplication.appContext.getResources().getColor(android.R.color.darker_gray));
                    this.systemTabText.setTextColor(YunApplication.appContext.getResources().getColor(android.R.color.black));
                    this.contentFlipper.setDisplayedChild(1);
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // Must come before loadSystemMessages below, which takes its reply message from this
        // handler.
        this.handler = new Handler(this);
        // Image options: list_video_picture serves as both the stub image and the empty-URI image,
        // images are cached in memory and on disk, scaled exactly, decoded as RGB_565, and EXIF
        // data is taken into account.
        this.imageOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.list_video_picture).showImageForEmptyUri(R.drawable.list_video_picture).imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        final View inflate = layoutInflater.inflate(R.layout.msg_fragment, viewGroup, false);
        this.progressView = inflate.findViewById(R.id.messgae_progress);
        (this.readAllButton = (Button)inflate.findViewById(R.id.btn_read)).setOnClickListener(this);
        this.alarmList = (PullToRefreshListView)inflate.findViewById(R.id.lv_alarm);
        this.systemList = (PullToRefreshListView)inflate.findViewById(R.id.lv_system);
        this.alarmTab = inflate.findViewById(R.id.rl_type_alarm);
        this.systemTab = inflate.findViewById(R.id.rl_type_system);
        this.alarmTab.setOnClickListener(this);
        this.systemTab.setOnClickListener(this);
        this.alarmTabIcon = (ImageView)inflate.findViewById(R.id.iv_type_alarm);
        this.systemTabIcon = (ImageView)inflate.findViewById(R.id.iv_type_system);
        this.alarmTabText = (TextView)inflate.findViewById(R.id.tv_alarm);
        this.systemTabText = (TextView)inflate.findViewById(R.id.tv_system);
        this.unreadCountView = (TextView)inflate.findViewById(R.id.tv_alarm_unread_count);
        this.contentFlipper = (ViewFlipper)inflate.findViewById(R.id.vf_content);
        // Starts on the alarm list, which is the state isAlarmTabSelected checks for.
        this.contentFlipper.setDisplayedChild(0);
        this.systemAdapter = new SystemMessageAdapter(this);
        this.systemList.setAdapter(this.systemAdapter);
        this.systemList.setOnRefreshListener(new SystemMessageRefreshListener(this));
        // Pull-to-refresh and reaching the last row each get their own listener instance.
        this.systemList.setOnLastItemVisibleListener(new SystemMessageRefreshListener(this));
        this.loadSystemMessages(true);
        // Shown after the load starts. Replies pass through the main-thread handler, so none can
        // be handled before this method returns.
        this.progressView.setVisibility(View.VISIBLE);
        // Without the alarm right: a long toast is shown, pull-to-refresh on the alarm list is
        // disabled, and the count is forced to 0, which hides the badges.
        if (!SdkEngine.getInstance().getSession().hasAlarmRight) {
            Toast.makeText(YunApplication.appContext, "\u4f60\u6ca1\u6709\u6743\u9650\u67e5\u8be2\u62a5\u8b66\u4fe1\u606f", Toast.LENGTH_LONG).show();
            this.alarmList.setMode(PullToRefreshBase.Mode.DISABLED);
            this.unreadCount = 0;
            this.updateUnreadBadge();
        }
        else {
            this.alarmAdapter = new AlarmMessageAdapter(this);
            this.alarmList.setAdapter((ListAdapter)this.alarmAdapter);
            this.alarmList.setOnItemClickListener((AdapterView.OnItemClickListener)this.alarmAdapter);
            this.alarmList.setOnRefreshListener(new AlarmMessageRefreshListener(this));
            this.alarmList.setOnLastItemVisibleListener(new AlarmMessageRefreshListener(this));
            // unreadCount is still -1 at this point, so this call hides the badges until the count
            // is updated.
            this.updateUnreadBadge();
            new Thread(new AlarmUnreadRefreshTask(this)).start();
            this.readAllButton.setOnClickListener(new ReadAllClickListener(this));
            this.loadAlarmMessages(true);
        }
        return inflate;
    }
}
