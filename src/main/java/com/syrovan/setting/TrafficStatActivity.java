/*
 * Shows mobile data totals for the day, week and month and lets the user clear the stored records.
 * onCreate shows default values, then runs LoadTrafficTask on TrafficTaskExecutor; the task posts
 * results to handler as messages 100 to 102, and a successful ClearTrafficTask posts 103. handler
 * is built in onCreate with this activity as its callback, so handleMessage runs on the main
 * thread and does all text updates from task results. The clear button opens confirmDialog, whose
 * buttons are the confirm and cancel listener classes.
 */
package com.syrovan.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.AlertDialogHelper;
import com.syrovan.trafficstat.TrafficRecord;
import com.syrovan.trafficstat.TrafficRepository;
import com.syrovan.trafficstat.TrafficTaskExecutor;
import com.syrovan.utility.HMActivity;

public class TrafficStatActivity extends HMActivity implements Handler.Callback, View.OnClickListener
{
    /**
     * Package-visible so LoadTrafficTask and ClearTrafficTask can query and clear it from the
     * executor.
     */
    TrafficRepository trafficStats;
    Handler handler;
    private TextView clearButton = null;
    private TextView dayText = null;
    private TextView weekText = null;
    private TextView monthText = null;
    AlertDialogHelper confirmDialog = null;
    private String unitBytes;
    private String unitKilo;
    private String unitMega;
    
    /**
     * Integer division truncates at each step. 1536 bytes gives 1 plus the kilo unit, and
     * 5,000,000 gives 4882 KB and then 4 plus the mega unit; values under 1024 keep the byte unit.
     * The unit labels come from resources loaded in onCreate.
     */
    private String formatBytes(long bytes)
    {
        String text;
        if (bytes < 1024)
        {
            text = bytes + unitBytes;
        }
        else
        {
            bytes = bytes / 1024;
            if (bytes < 1024)
            {
                text = bytes + unitKilo;
            }
            else
            {
                text = (bytes / 1024) + unitMega;
            }
        }
        return text;
    }

    private void showDayTraffic(TrafficRecord traffic)
    {
        // A null record, sent by message 103 or by the first calls in onCreate, is replaced by a
        // new default TrafficRecord.
        if (traffic == null)
        {
            traffic = new TrafficRecord();
        }

        // Shows only mobile bytes, sent plus received.
        dayText.setText(formatBytes(traffic.mobileTx + traffic.mobileRx));
    }
    
    private void showWeekTraffic(TrafficRecord traffic)
    {
        if (traffic == null)
        {
            traffic = new TrafficRecord();
        }

        weekText.setText(formatBytes(traffic.mobileTx + traffic.mobileRx));
    }
    
    private void showMonthTraffic(TrafficRecord traffic)
    {
        if (traffic == null)
        {
            traffic = new TrafficRecord();
        }

        monthText.setText(formatBytes(traffic.mobileTx + traffic.mobileRx));
    }

    /**
     * Left empty: this screen posts to its own handler field created in onCreate.
     */
    @Override
    public void setHandlers()
    {

    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 100:
                showDayTraffic((TrafficRecord) msg.obj);
                break;
            case 101:
                showWeekTraffic((TrafficRecord) msg.obj);
                break;
            case 102:
                showMonthTraffic((TrafficRecord) msg.obj);
                break;
            case 103:
                showDayTraffic(null);
                showWeekTraffic(null);
                showMonthTraffic(null);
                break;
        }
        
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.traffic_clear:
                // The same confirmDialog instance is reused on every click, and new button
                // listeners are attached each time.
                confirmDialog.showAlertDialog(
                    this.getText(R.string.if_traffic_clear).toString(), 
                    this.getText(R.string.yes).toString(), 
                    this.getText(R.string.no).toString());
                confirmDialog.setLeftClickListener(new ClearTrafficConfirmListener(this));
                confirmDialog.setRightClickListener(new ClearTrafficCancelListener(this));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.traffic_stat_activity);

        this.unitBytes = getString(R.string.traffic_unit_b);
        this.unitKilo = getString(R.string.traffic_unit_k);
        this.unitMega = getString(R.string.traffic_unit_m);

        trafficStats = new TrafficRepository();
        // Created on the main thread, so messages that tasks post from the executor are handled
        // there.
        handler = new Handler(this);
        confirmDialog = new AlertDialogHelper(this);
        
        clearButton = (TextView)this.findViewById(R.id.traffic_clear);
        clearButton.setOnClickListener(this);
        
        dayText = (TextView)this.findViewById(R.id.tv_traffic_day_data);
        weekText = (TextView)this.findViewById(R.id.tv_traffic_week_data);
        monthText = (TextView)this.findViewById(R.id.tv_traffic_month_data);
        
        // Default values stay on screen until LoadTrafficTask's messages arrive.
        showDayTraffic(null);
        showWeekTraffic(null);
        showMonthTraffic(null);
        
        // Must come after handler and the text views are set, since the task posts to handler and
        // the handling code writes to those views.
        TrafficTaskExecutor.getInstance().execute(new LoadTrafficTask(this));
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
}
