/*
 * Lists patrol records for the device SN between startTime and endTime, all three taken from
 * intent extras. loadData bumps requestId and starts a worker thread with a Message that carries
 * that id. The reply comes back through handleMessage on the UI thread. Replies from older
 * requests are dropped. Page 1 replaces the rows and any other page appends to them. A runnable
 * posted at start hides the progress view after 20 seconds.
 */
package com.syrovan.home;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.utility.HMActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class PatrolListActivity extends HMActivity implements Handler.Callback{
    long startTime;
    long endTime;
    String sn;
    DisplayImageOptions displayOptions;

    private PatrolListAdapter _adapter;
    private PullToRefreshListView _listView;
    private Handler _handler;

    String patrolTypeIds = "";
    /**
     * Page number of the last accepted reply, taken from arg2.
     */
    int loadedPage = 0;
    /**
     * Incremented on every load. Only the reply that carries the current value is applied.
     */
    private int requestId = 0;

    /**
     * Rows collected from accepted replies. handleMessage is the only place that changes them.
     */
    final List items = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.list_video_picture)
                .showImageForEmptyUri(R.drawable.list_video_picture)
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();

        setContentView(R.layout.patrollist_activity);
        this.endTime = getIntent().getLongExtra("endTime", -1);
        this.startTime = getIntent().getLongExtra("startTime", -1);
        this.sn = getIntent().getStringExtra("SN");
        // -1 is the default for a missing long extra, so any absent extra ends the activity before
        // the list is built.
        if (this.endTime == -1 || this.startTime == -1 || this.sn == null) {
            finish();
        } else {
            // Uses this activity as its callback on the main looper, so replies are handled on the
            // UI thread.
            this._handler = new Handler(this);
            this._listView = ((PullToRefreshListView)findViewById(R.id.lv_list));
            _adapter = new PatrolListAdapter(this);
            this._listView.setAdapter(_adapter);
            _listView.setOnRefreshListener(new PullRefreshListener(this));
            _listView.setOnLastItemVisibleListener(new PullRefreshListener(this));
            this._handler.postDelayed(new PatrolListProgressHideRunnable(this), 20000L);
            loadData(true);
        }
    }

    /**
     * Example: two quick loads give ids 1 and 2. When reply 1 arrives, requestId is already 2, so
     * it is dropped. The message is obtained here and handed to the runnable together with first.
     */
    final void loadData(boolean first) {
        this.requestId += 1;
        Message msg = _handler.obtainMessage();
        msg.arg1 = requestId;
        new Thread(new LoadPatrolListRunnable(this, first, msg)).start();
    }

    @Override
    public final void setHandlers() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The refresh spinner and the progress view are cleared for every reply, stale ones
        // included.
        _listView.onRefreshComplete();
        findViewById(R.id.list_progress).setVisibility(View.GONE);
        // results of an outdated request are discarded
        if (msg.arg1 != this.requestId) {
            if (msg.obj != null) {
                ((ArrayList) msg.obj).clear();
            }
        } else if (msg.obj != null) {
            loadedPage = msg.arg2;
            // arg2 == 1 replaces the list; any other value appends, as when paging on. Example: 20
            // shown, a page-2 reply with 10 rows gives 30.
            if (loadedPage == 1) {
                this.items.clear();
            }
            ArrayList vector = (ArrayList) msg.obj;
            for (int i = 0; i < vector.size(); i++) {
                this.items.add(vector.get(i));
            }
            this._adapter.notifyDataSetChanged();
        }
        // Returning false lets Handler also call its own handleMessage, which does nothing in the
        // base class.
        return false;
    }
}
