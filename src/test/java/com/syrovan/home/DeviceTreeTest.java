package com.syrovan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.deshengzhineng.client.R;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.syrovan.HostDriver;

@RunWith(RobolectricTestRunner.class)
public class DeviceTreeTest {
    @Test
    public void mainShowsTheAccountsGroupsWithCounts() {
        MainActivity main = HostDriver.login("demo", "123456");
        HostDriver.waitFor(() -> main.findViewById(R.id.list) != null, 10);
        ExpandableListView list = ((PullToRefreshExpandableListView) main.findViewById(R.id.list)).getRefreshableView();
        HostDriver.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0, 10);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
    }
}
