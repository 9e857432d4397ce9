/*
 * Shows one push message passed in the launching intent, together with its device serial and
 * channel. onCreate reads the extras "push", "sn" and "channel", loads the saved user name and
 * password, and sets click listeners on both text views. showGotoVideoDialog asks whether to open
 * video. startPlay launches PlayActivity with node ids and a stream type chosen from the current
 * network type.
 */
package com.syrovan.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.client.PlayActivity;
import com.syrovan.control.AppUtils;
import com.syrovan.control.SdkEngine;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.custom.LoadingDialogHelper;
import com.syrovan.utility.HMActivity;

public class PushMessageActivity extends HMActivity {

    private TextView messageView = null;
    private TextView historyInfoView = null;
    LoadingDialogHelper loadingDialog = null;
    AlertDialogHelper confirmDialog = null;
    String sn = "";
    private String message = "";
    int channel = 0;

    String userName = "";
    String password = "";

    // 询问是否跳转到视频
    static void showGotoVideoDialog(PushMessageActivity activity) {
        activity.confirmDialog.showAlertDialog(activity.getText(R.string.push_goto_video).toString(),
                activity.getText(R.string.yes).toString(), activity.getText(R.string.no).toString());
        // The left button goes on through the network click listener, and the right button
        // cancels.
        activity.confirmDialog.setLeftClickListener(new PushMessageNetworkClickListener(activity));
        activity.confirmDialog.setRightClickListener(new PushMessageCancelListener(activity));
    }

    // 打开视频播放界面
    static void startPlay(PushMessageActivity activity, int nodeId, int channelNodeId) {
        AppUtils.updateNetworkType(activity);
        // Same rule as HistoryActivity: after the network type is refreshed, type 2 gives stream 2
        // and any other type gives stream 1.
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
        this.progressUpdater.handler = new PushMessageProgressHandler(this);
        this.handlers.handler = new PushMessageLoginHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msg_activity);
        messageView = (TextView) this.findViewById(R.id.tv_push_msg);
        historyInfoView = (TextView) this.findViewById(R.id.tv_history_info);

        // 加载对话框
        loadingDialog = new LoadingDialogHelper(this, true);
        confirmDialog = new AlertDialogHelper(this);

        Intent intent = this.getIntent();
        String msg = intent.getStringExtra("push");
        sn = intent.getStringExtra("sn");
        // The launcher must put "channel" as a decimal string. parseInt throws
        // NumberFormatException for null or non-numeric text.
        channel = Integer.parseInt(intent.getStringExtra("channel"));

        // isEmpty covers both a missing and an empty "push" extra, and both show the error string
        // instead.
        if (!TextUtils.isEmpty(msg)) {
            messageView.setText(msg);
        } else {
            messageView.setText(R.string.pushmessage_error);
        }

        SharedPreferences pref = this.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        userName = pref.getString("user1", "");
        // These are the same "user_info" keys HistoryActivity reads, and they are empty if nothing
        // was ever stored.
        password = pref.getString("pwd1", "");

        // Both text views ask the same question, so tapping either the message or the history info
        // starts the follow-up action.
        messageView.setOnClickListener(new PushMessageClickListener(this));

        historyInfoView.setOnClickListener(new PushMessageHistoryInfoClickListener(this));
    }
}
