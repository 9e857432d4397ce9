/*
 * Lists the unread push messages stored for the saved user, newest first, and clears them when the
 * screen closes. onCreate reads the user name from "user_info" and queries PushProvider for that
 * user's rows with is_read=0. It binds message, time, sn and channel to each list row.
 * showGotoVideoDialog and startPlay, driven by the item and dialog listeners, offer a jump to
 * PlayActivity. onDestroy closes the cursor, deletes the same rows, sets the session unread count
 * to zero and broadcasts the change.
 */
package com.syrovan.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.deshengzhineng.client.R;
import com.syrovan.client.PlayActivity;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.push.PushProvider;
import com.syrovan.utility.HMActivity;

public class HistoryActivity extends HMActivity {
    private ListView listView = null;
    LoadingDialogHelper loadingDialog = null;
    String sn = "";
    int channel = 0;
    private Cursor cursor = null;

    String userName = "";
    String password = "";

    AlertDialogHelper confirmDialog = null;

    ImageButton backButton = null;

    // 询问是否跳转到视频
    static void showGotoVideoDialog(HistoryActivity activity) {
        // Yes is the left button and gets the confirm listener; no is the right button and gets
        // the cancel listener.
        activity.confirmDialog.showAlertDialog(activity.getText(R.string.push_goto_video).toString(),
                activity.getText(R.string.yes).toString(), activity.getText(R.string.no).toString());
        activity.confirmDialog.setLeftClickListener(new HistoryConfirmListener(activity));
        activity.confirmDialog.setRightClickListener(new HistoryCancelListener(activity));
    }

    // 打开视频播放界面
    static void startPlay(HistoryActivity activity, int nodeId, int channelNodeId) {
        AppUtils.updateNetworkType(activity);
        // The network type is refreshed first. Then networkType 2 picks stream type 2, and every
        // other value picks 1.
        int streamType = SdkEngine.getInstance().getSession().networkType != 2 ? 1 : 2;
        Intent intent = new Intent();
        intent.setClass(activity, PlayActivity.class);
        intent.putExtra("nodeId", nodeId);
        intent.putExtra("channelnodeId", channelNodeId);
        intent.putExtra("video_stream", streamType);
        activity.startActivity(intent);
    }

    /**
     * 初始化消息处理器
     */
    @Override
    public void setHandlers() {
        // 注册消息处理器
        this.handlers.handler = new HistoryHandler(this);
        this.progressUpdater.handler = new HistoryProgressHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_activity);
        listView = (ListView) findViewById(R.id.lv_history_alarm);

        // The user name comes from key "user1", the same key PushMessageActivity reads. The empty
        // default matches only rows whose user column is empty.
        SharedPreferences pref = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userName = pref.getString("user1", "");
        password = pref.getString("pwd1", "");

        // A null projection returns every column, including the _id the cursor adapter needs. The
        // same selection is used for the delete in onDestroy.
        cursor = getContentResolver().query(PushProvider.CONTENT_URI, null,
                "is_read=0 and user=?", new String[] { userName }, "time desc");

        // The from and to arrays pair by position, so message goes to tv_alarm_text, time to
        // tv_alarm_time and so on. Flags 0 registers no content observer, so the list does not
        // refresh while the screen is open.
        android.support.v4.widget.SimpleCursorAdapter adapter = new android.support.v4.widget.SimpleCursorAdapter(this,
                R.layout.history_item, cursor, new String[] { "message", "time", "sn", "channel" },
                new int[] { R.id.tv_alarm_text, R.id.tv_alarm_time,
                        R.id.tv_alarm_sn, R.id.tv_alarm_channel }, 0);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new HistoryItemClickListener(this));

        // 加载对话框
        loadingDialog = new LoadingDialogHelper(this, true);
        confirmDialog = new AlertDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 清空未读消息
        cursor.close();
       // The cursor is closed first. Because the selection matches the query in onCreate, every
       // unread row shown for this user is removed.
       getContentResolver().delete(PushProvider.CONTENT_URI, "is_read=0 and user=?", new String[] { userName });
        
        // One intent is sent twice with different actions. Both sends carry not_read=0, and the
        // session unread count is set to zero between them.
        Intent intent = new Intent();
        intent.putExtra("not_read", 0);
        intent.setAction("com.syrovan.push.PUSH_MSG_NOT_READ");
        sendBroadcast(intent);
        intent.setAction("com.syrovan.push.PUSH_NOTIFACATION_CANCEL");
        SdkEngine.getInstance().getSession().unreadCount = 0;
        sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
