/*
 * Lists devices found on the local network in a pull-to-refresh list with a search field. A
 * dedicated HandlerThread runs the search. onCreate starts that thread and blocks on a latch until
 * the thread has set up its handler, then posts the search start to it. A runnable on the main
 * looper hides the progress view 20 seconds after creation. onDestroy empties both device lists
 * and posts a stop runnable to the same worker handler.
 */
package com.syrovan.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.EditText;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrovan.utility.HMActivity;
import com.syrovan.utility.NetworkInfoProvider;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class LanListActivity extends HMActivity {

    protected Handler handler;
    Handler delayHandler;
    EditText searchEdit;
    int searchHandle = -1;
    CountDownLatch readyLatch;
    HandlerThread searchThread;
    LanListAdapter adapter;
    PullToRefreshListView listView;
    NetworkInfoProvider networkInfoProvider;

    /**
     * Static, so its contents outlive any single activity instance and are shared with other code
     * that reads LanListActivity.lanDevices. onDestroy empties it.
     */
    public static final Vector lanDevices = new Vector();
    final Vector foundDevices = new Vector();
    final LanListNameComparator nameComparator = new LanListNameComparator(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lan_list_fragment);
        adapter = new LanListAdapter(this);
        this.listView = ((PullToRefreshListView)findViewById(R.id.lv_list));
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(adapter);
        this.listView.setOnRefreshListener(new LanListRefreshListener(this));
        this.searchEdit = ((EditText)findViewById(R.id.et_key));
        this.searchEdit.addTextChangedListener(new LanListSearchWatcher(this));
        this.networkInfoProvider = new NetworkInfoProvider(this);
        // Count 1, created before the thread starts. The await below returns only after the thread
        // counts it down.
        this.readyLatch = new CountDownLatch(1);
        Looper mainLooper = getMainLooper();
        this.delayHandler = new Handler(mainLooper);
        this.searchThread = new LanListHandlerThread(this, "com.syrovan.LanListActivity");
        // Runs on the UI thread 20000 ms after creation.
        this.delayHandler.postDelayed(new LanListProgressHideRunnable(this), 20000L);
        this.searchThread.start();
        try {
            // wait until the search thread has set up its handler
            this.readyLatch.await();
            // handler must be set by the time the latch opens, because postRefresh posts through
            // it.
            postRefresh();
        } catch (InterruptedException e) {
            // An interrupt while waiting aborts creation as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    protected void onDestroy() {
        lanDevices.clear();
        this.foundDevices.clear();
        // The stop request runs on the search thread after both lists have been cleared here.
        this.handler.post(new LanSearchStopRunnable(this));
        super.onDestroy();
    }

    @Override
    public final void setHandlers() {

    }

    /**
     * Posts the search start to the worker thread. If handler is still null, this throws
     * NullPointerException.
     */
    final void postRefresh() {
        this.handler.post(new LanSearchStartRunnable(this));
    }

}
