/*
 * Lets the user pick a device and a date range, loads patrol data for them and manages the patrol
 * types shown in a grid. onCreateView settles the default range, wires its own and the activity's
 * views to onClick and starts the first load. onClick opens the device and date pickers under
 * codes 9999 and 9998; onActivityResult applies their results and reloads. It also drives the edit
 * bar, the add and delete dialogs and select-all. Patrol types live in the static patrolItems
 * vector, shared by every instance and filled by loadPatrolItems.
 */
package com.syrovan.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.deshengzhineng.client.R;
import com.syrovan.patrol.PatrolAnalytic;
import com.syrovan.patrol.PatrolType;
import com.syrovan.patrol.PatrolWebService;
import com.syrovan.utility.BaseFragment;
import com.syrovan.utility.DateFormatUtil;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PatrolFragment extends BaseFragment implements Handler.Callback, View.OnClickListener {
    public static boolean hasPatrolPower = false;
    /**
     * When set, the next onResume clears it and reloads once.
     */
    public static boolean needReload = false;
    /**
     * Static, so every instance and the static helpers share one list of patrol types; tv_add caps
     * it at 10 and tv_selectall flips every item's selected flag.
     */
    static final Vector<PatrolType> patrolItems = new Vector<PatrolType>();
    /**
     * Created in onCreateView with this fragment as callback; loadPatrols posts its timeout to it,
     * so loadPatrols needs onCreateView to have run.
     */
    Handler handler;
    private GridView patrolGridView;
    private ListView patrolListView;
    PatrolAnalyticsAdapter listAdapter;
    PatrolSelectAdapter gridAdapter;
    View loadingView;
    View editBar;
    AlertDialog dialog;
    TextView selectAllButton;
    /**
     * Default range runs from now back six days, seven calendar days counting today; onCreateView
     * may reshape both ends to day bounds.
     */
    long endTime = System.currentTimeMillis();
    long startTime = endTime - 6 * 24 * 60 * 60 * 1000L;
    /**
     * Starts empty; onActivityResult replaces it and shows the default label when the picker
     * returns an empty SN.
     */
    String deviceSn = "";
    int maxPatrolCount = 0;
    int maxNameLength = 0;
    private TextView deviceNameView;
    private TextView timeRangeView;
    private TextView editButton;
    final Vector<PatrolAnalytic> analytics = new Vector<PatrolAnalytic>();

    /**
     * True when str holds at least one character of the ASCII or full-width punctuation class;
     * find() succeeds on the first match, so "ab#c" gives true and "abc" false.
     */
    public static boolean containsSpecialChar(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    public static Vector<PatrolType> getPatrolItems() {
        return patrolItems;
    }

    /**
     * Replaces patrolItems with the result of PatrolWebService.getPatrolTypes(): a null result
     * leaves the current items, while an empty list clears them.
     */
    public static void loadPatrolItems() {
        ArrayList<PatrolType> patrolTypes = PatrolWebService.getPatrolTypes();
        if (patrolTypes != null) {
            patrolItems.clear();
            for (Iterator<PatrolType> iter = patrolTypes.iterator(); iter.hasNext(); ) {
                PatrolType type = iter.next();
                patrolItems.add(type);
            }
        }
    }

    @Override
    public final void setHandlers() {

    }

    /**
     * Needs onCreateView first, since handler and loadingView are set there; HideProgressRunnable
     * is queued to clear the loading view after 20 000 ms while LoadPatrolRunnable runs on its own
     * thread.
     */
    private void loadPatrols() {
        loadingView.setVisibility(View.VISIBLE);
        handler.postDelayed(new HideProgressRunnable(this), 20000L);
        new Thread(new LoadPatrolRunnable(this)).start();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        String name;
        // 9999 comes from device selection and 9998 from the time picker.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9999) {
                String sn = data.getStringExtra("SN");
                name = data.getStringExtra("name");
                // A device result reloads only when a non-null SN differs from the current one and
                // the name is non-empty, so picking the same device again does nothing.
                if (sn != null && !sn.equals(deviceSn) && !TextUtils.isEmpty(name)) {
                    deviceSn = sn;
                    // An empty SN is shown with the fixed default label instead of the returned
                    // name.
                    name = sn.equals("") ? "默认为全部" : name;
                    deviceNameView.setText(name);
                    loadPatrols();
                }
            }
            if (requestCode == 9998) {

                // A missing extra reads as 0 and is rejected; the range reloads only if the start
                // or the end actually changed.
                long newStartTime = data.getLongExtra("startTime", 0L);
                long newEndTime = data.getLongExtra("endTime", 0L);
                if (newStartTime > 0L && newEndTime > 0L && (newStartTime != startTime || endTime != newEndTime)) {
                    startTime = newStartTime;
                    endTime = newEndTime;
                    String date1 = DateFormatUtil.format(startTime, "yyyy-MM-dd");
                    String date2 = DateFormatUtil.format(endTime, "yyyy-MM-dd");
                    long currentTime = System.currentTimeMillis();
                    // The default label is used when the dates match the default span by calendar
                    // day, e.g. start six days ago and end today, whatever the times of day; other
                    // ranges show both dates at 8.5 sp instead of 11 (unit 2 is
                    // TypedValue.COMPLEX_UNIT_SP).
                    long lastWeek = currentTime - 86400000L * 6;
                    String oneWeekAgo = DateFormatUtil.format(lastWeek, "yyyy-MM-dd");
                    String today = DateFormatUtil.format(currentTime, "yyyy-MM-dd");
                    if (oneWeekAgo.equals(date1) && today.equals(date2)) {
                        timeRangeView.setText("默认为最近一周");
                        timeRangeView.setTextSize(2, 11);
                    } else {
                        timeRangeView.setText(date1 + "至" + date2);
                        timeRangeView.setTextSize(2, 8.5f);
                    }
                    loadPatrols();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.rl_recode: {
                getActivity().startActivity(
                        new Intent(getActivity(), PatrolListActivity.class)
                                .putExtra("startTime", startTime)
                                .putExtra("endTime", endTime)
                                .putExtra("SN", deviceSn)
                );
                break;
            }
            case R.id.tv_add: {
                // At 10 or more patrol types a toast is shown and no dialog opens.
                if (patrolItems.size() >= 10) {
                    Toast.makeText(getActivity(), "巡查项最多只能有10项", Toast.LENGTH_SHORT).show();
                    break;
                }
                Context ctx = PatrolFragment.this.getActivity();
                // The root of add_patrol is cast straight to EditText, so that layout must be a
                // single EditText; the same view becomes the dialog body.
                View v = View.inflate(ctx, R.layout.add_patrol, null);
                final EditText editText = (EditText) v;
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("请输入巡查项")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(editText)
                        .setPositiveButton("确定",
                                new AddPatrolClickListener(this, editText))
                        .setNegativeButton("取消",
                                new CancelDialogListener(this)).show();
                break;
            }
            case R.id.tv_del: {
                dialog = new AlertDialog.Builder(getActivity())
                        .setTitle("删除巡查项")
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setMessage("确定删除？")
                        .setPositiveButton("确定",
                                new DeletePatrolClickListener(this))
                        .setNegativeButton("取消",
                                new DismissDialogListener(this)).show();
                break;
            }
            case R.id.tv_edit: {
                // Toggles the edit bar and its button label together; onResume re-derives the
                // label from the bar's visibility.
                if (editBar.getVisibility() == View.GONE) {
                    editBar.setVisibility(View.VISIBLE);
                    editButton.setText("取消");
                } else {
                    editBar.setVisibility(View.GONE);
                    editButton.setText("编辑");
                }
                break;
            }
            case R.id.rl_device: {
                // Started on the activity with code 9999, so the result reaches onActivityResult
                // here only if the activity passes it on to this fragment.
                getActivity().startActivityForResult(
                        new Intent(getActivity(), SelectDeviceActivity.class), 9999);
                break;
            }
            case R.id.rl_date: {

                getActivity().startActivityForResult(
                        new Intent(getActivity(), SelectTimeActivity.class)
                                .putExtra("startTime", startTime)
                                .putExtra("endTime", endTime), 9998);
                break;
            }
            case R.id.tv_selectall: {
                // Compares the button's text to its select-all label: a match selects every patrol
                // type, any other text clears them all; the label itself is not changed here.
                if (selectAllButton.getText().equals("全选")) {
                    for (Iterator<PatrolType> iter = patrolItems.iterator(); iter.hasNext(); ) {
                        PatrolType pt = iter.next();
                        pt.selected = true;
                    }
                } else {
                    for (Iterator<PatrolType> iter = patrolItems.iterator(); iter.hasNext(); ) {
                        PatrolType item = iter.next();
                        item.selected = false;
                    }
                }
                gridAdapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        handler = new Handler(this);
        // The picker is never attached to the layout; it takes startTime and endTime as selected
        // dates so the selection can be read back below.
        CalendarPickerView calendarPickerView = new CalendarPickerView(getActivity(), null);
        Calendar end = Calendar.getInstance();
        ArrayList<Date> dates = new ArrayList<Date>();
        end.setTimeInMillis(startTime);
        dates.add(end.getTime());
        end.setTimeInMillis(endTime);
        dates.add(end.getTime());
        Calendar from = Calendar.getInstance();
        from.add(Calendar.YEAR, -1);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(System.currentTimeMillis());
        to.add(Calendar.DAY_OF_MONTH, 1);
        calendarPickerView.init(from.getTime(), to.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(dates);
        List<Date> selectedDates = calendarPickerView.getSelectedDates();
        if (selectedDates != null && selectedDates.size() > 0) {
            // One selected date gives a single-day range: the end is one day minus one minute
            // after the start, e.g. a date at 00:00 ends at 23:59. Two or more dates run from the
            // first to one day minus one minute after the last.
            if (selectedDates.size() == 1) {
                Date aDate = selectedDates.get(0);
                startTime = aDate.getTime();
                endTime = startTime + 86400000L - 60000L;
            } else {
                Date start = selectedDates.get(0);
                Date end2 = selectedDates.get(selectedDates.size() - 1);
                startTime = start.getTime();
                endTime = end2.getTime() + 86400000L - 60000L;
            }
        }
        View v = inflater.inflate(R.layout.patrol_fragment, container, false);
        deviceNameView = (TextView) v.findViewById(R.id.tv_device);
        timeRangeView = (TextView) v.findViewById(R.id.tv_time);
        View.OnClickListener listener = this;
        v.findViewById(R.id.rl_device).setOnClickListener(listener);
        v.findViewById(R.id.rl_date).setOnClickListener(listener);
        v.findViewById(R.id.rl_recode).setOnClickListener(listener);
        editButton = (TextView) v.findViewById(R.id.tv_edit);
        editButton.setOnClickListener(listener);

        // These views are looked up in the activity, so its layout must already hold them when
        // this view is created.
        editBar = getActivity().findViewById(R.id.rl_edit_patrol);
        Activity activity = getActivity();
        selectAllButton = (TextView) activity.findViewById(R.id.tv_selectall);
        selectAllButton.setOnClickListener(listener);
        activity.findViewById(R.id.tv_del).setOnClickListener(listener);
        activity.findViewById(R.id.tv_add).setOnClickListener(listener);
        loadingView = v.findViewById(R.id.hpb_loading);

        patrolListView = (ListView) v.findViewById(R.id.lv_patrol);
        listAdapter = new PatrolAnalyticsAdapter(this);
        patrolListView.setAdapter(listAdapter);
        patrolGridView = (GridView) v.findViewById(R.id.gv_patrol);
        gridAdapter = new PatrolSelectAdapter(this);
        patrolGridView.setAdapter(gridAdapter);
        patrolGridView.setOnItemClickListener(gridAdapter);

        loadPatrols();
        return v;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (needReload) {
            needReload = false;
            loadPatrols();
        }
        if (editBar.getVisibility() == View.VISIBLE) {
            editButton.setText("取消");
        } else {
            editButton.setText("编辑");
        }
        // Redraws the grid, since the shared patrolItems may have changed while the fragment was
        // paused.
        gridAdapter.notifyDataSetChanged();
    }
}
