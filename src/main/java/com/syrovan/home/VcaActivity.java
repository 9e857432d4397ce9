/*
 * Charts daily in and out people counts over a range of days, for one device SN or for all devices
 * when selectedSn is empty. onCreate binds the views, derives selectedDates and snaps startTime
 * and endTime through showDatePicker, then calls loadData, which shows loadingView and runs a
 * VcaLoadRunnable on a new thread. Device choices (request 9999) and range choices (9998) come
 * back through onActivityResult, which updates the labels and state and then reloads. updateChart
 * walks selectedDates and statsList together to build one chart column per day and the totals
 * line.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.deshengzhineng.client.R;
import com.syrovan.custom.PeopleFlowChartBuilder;
import com.syrovan.patrol.VcaAnalytic;
import com.syrovan.utility.DateFormatUtil;
import com.syrovan.utility.HMActivity;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 人员统计页面
 * 功能：加载默认设备的人员统计结果，并以进出图展示统计结果。
 *      可通过 rl_device 配置需要加载人员统计结果的设备；
 *      可通过 rl_date 配置要加载人员统计结果的时间段（默认为最近7天，即当天+前6天）；
 *      可通过各自的复选框（cb_in表示进；cb_out表示出）配置是否需要显示对应的统计结果。
 */
public class VcaActivity extends HMActivity implements View.OnClickListener {

	// 统计时间段内进的总人数
	int totalIn;
	// 统计时间段内出的总人数
	int totalOut;

	// 人员统计显示列表的 CheckBox：进
	private CheckBox inCheckBox;
	// 人员统计显示列表的 CheckBox：出
	private CheckBox outCheckBox;
	// 显示当前选中设备的 TextView
	private TextView deviceNameView;
	// 显示当前选中时间段的 TextView
	private TextView timeRangeView;
	// 加载等待组件
	View loadingView;
	// 图表容器组件
	private RelativeLayout chartContainer;
	// 显示进出人次总计的 TextView
	private TextView totalView;

	// 默认结束时间为当前时间
	long endTime = System.currentTimeMillis();
	// 默认开始时间为（当前时间-6天）
	long startTime = endTime - 6 * 24 * 60 * 60 * 1000;
	// 当前选中的设备物理地址（空表示全部设备）
	String selectedSn = "";

	// 当前加载的数据结果
	ArrayList statsList = new ArrayList();

	// 选中时间段内的日期列表，由 showDatePicker() 填充
	private final List selectedDates = new ArrayList();

	/**
	 * 使用当前已加载的数据重新绘制图表
	 * @param activity 人员统计页面
	 */
	static void refreshChart(VcaActivity activity) {
		// Passing null redraws from the current statsList and keeps totalIn and totalOut as they
		// are.
		activity.updateChart(null);
	}

	/**
	 * 更新统计数据并重新绘制图表
	 * @param list 新的统计结果，为 null 时沿用当前数据
	 */
	final void updateChart(List list) {
		// A non-null list replaces statsList and recomputes both totals from zero.
		if (list != null) {
			statsList.clear();
			totalIn = 0;
			totalOut = 0;
			for (int i = 0; i < list.size(); i++) {
				VcaAnalytic item = (VcaAnalytic) list.get(i);
				statsList.add(item);
				totalIn += item.inValue;
				totalOut += item.outValue;
			}
		}
		// The chart gets one column per selected day, however many stats entries there are.
		double[] inValues = new double[selectedDates.size()];
		double[] outValues = new double[selectedDates.size()];
		String[] labels = new String[selectedDates.size()];
		// 统计结果中下一个待匹配的位置
		int statsIndex = 0;
		// statsIndex moves only on a match, so statsList must follow the same day order as
		// selectedDates, with at most one entry per day. Example: days 1, 2, 3 with entries for
		// days 1 and 3 give in values [v1, 0, v3].
		for (int i = 0; i < selectedDates.size(); i++) {
			Date date = (Date) selectedDates.get(i);
			// Labels hold only the day of month, so a range crossing a month end reads like 30,
			// 31, 1.
			labels[i] = "" + date.getDate();
			VcaAnalytic item;
			if (statsIndex < statsList.size()) {
				item = (VcaAnalytic) statsList.get(statsIndex);
			} else {
				item = null;
			}
			// 统计结果与当天日期一致时取其数值，否则该天记为 0
			if (item != null && item.dtime.startsWith(DateFormatUtil.format(date.getTime(), "yyyy-MM-dd"))) {
				inValues[i] = item.inValue;
				outValues[i] = item.outValue;
				statsIndex++;
			} else {
				inValues[i] = 0.0;
				outValues[i] = 0.0;
			}
		}
		chartContainer.removeAllViews();
		chartContainer.addView(PeopleFlowChartBuilder.buildChartView(this, labels, inValues, outValues,
				inCheckBox.isChecked(), outCheckBox.isChecked()));
		totalView.setText("总计进：" + totalIn + "（人）， 出：" + totalOut + "（人）");
	}

	/**
	 * 创建 VCA 统计页
	 * @param savedInstanceState 包含了之前的 Activity 状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vca);

		// 默认给 selectedDates 初始化
		showDatePicker();

		deviceNameView = (TextView) findViewById(R.id.tv_device);
		timeRangeView = (TextView) findViewById(R.id.tv_time);

		findViewById(R.id.rl_device).setOnClickListener(this);
		findViewById(R.id.rl_date).setOnClickListener(this);

		// 显示进出人次数据列表的 CheckBox：进
		inCheckBox = (CheckBox) findViewById(R.id.cb_in);
		// 显示进出人次数据列表的 CheckBox：出
		outCheckBox = (CheckBox) findViewById(R.id.cb_out);

		// 进度条显示
		loadingView = findViewById(R.id.hpb_loading);
		// 图表容器组件
		chartContainer = (RelativeLayout) findViewById(R.id.hsv_chart);
		// 显示进出人次总计的 TextView
		totalView = (TextView) findViewById(R.id.tv_total);

		// 显示进出人次数据列表的 CheckBox：进
		inCheckBox.setOnCheckedChangeListener(new VcaOptionListener(this));

		// 显示进出人次数据列表的 CheckBox：出
		outCheckBox.setOnCheckedChangeListener(new VcaOutOptionListener(this));

		// 加载人员统计结果（默认为最近一周，即当天+前6天）
		loadData();
	}

	@Override
	public final void setHandlers() {
	}

	/**
	 * 选择完要查询的设备或时间段之后返回到此处，刷新页面信息，并加载数据
	 * requestCode：9999 选中设备
	 * requestCode：9998 选中时间
	 * @param requestCode 请求码
	 * @param resultCode 返回码
	 * @param data 数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the state unchanged, and super still receives every result.
		if (resultCode == RESULT_OK) {
			/*
			 *  选中设备
			 */
			if (requestCode == 9999) {
				// 该新的设备物理地址 Code
				String sn = data.getStringExtra("SN");
				// 新设备的名称
				String name = data.getStringExtra("name");
				// 如果选择了一个不同的设备，且名称不为空
				if (sn != null && !sn.equals(selectedSn) && !TextUtils.isEmpty(name)) {
					// 用新的设备 Code 更新当前 selectedSn
					selectedSn = sn;
					// 如果设备 Code 为空，显示为全部设备
					if (sn.equals("")) {
						// An empty SN selects all devices and has its displayed name replaced, yet
						// the non-empty name check above still applies to it.
						name = "默认为全部";
					}
					// 显示新的设备名称
					deviceNameView.setText(name);
					// 重新加载数据
					loadData();
				}
			}

			/*
			 * 选中时间
			 */
			if (requestCode == 9998) {
				// 获取选中的开始与结束时间戳
				long newStart = data.getLongExtra("startTime", 0);
				// Missing extras default to 0 and fail the positive check below, so nothing
				// reloads.
				long newEnd = data.getLongExtra("endTime", 0);
				// 如果选择到的时间有效且与当前不同
				if (newStart > 0 && newEnd > 0 && (newStart != startTime || endTime != newEnd)) {
					// 获取选择的开始与结束时间戳
					startTime = newStart;
					endTime = newEnd;
					// 设置时间
					final String start = DateFormatUtil.format(startTime, "yyyy-MM-dd");
					final String end = DateFormatUtil.format(endTime, "yyyy-MM-dd");
					// 默认为最近一周
					String weekStart = DateFormatUtil.format(System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000, "yyyy-MM-dd");
					String weekEnd = DateFormatUtil.format(System.currentTimeMillis(), "yyyy-MM-dd");
					// 如果最近一周，则显示为默认
					if (weekStart.equals(start) && weekEnd.equals(end)) {
						timeRangeView.setText("默认为最近一周");
						timeRangeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					} else {
						timeRangeView.setText(start + "至" + end);
						timeRangeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
					}
					// showDatePicker runs before loadData so the reload uses the rebuilt day list
					// and the snapped times.
					showDatePicker();
					loadData();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 打开设备或时间段的选择页面
	 * @param view 被点击的组件
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_device:
			startActivityForResult(new Intent(this, SelectDeviceActivity.class), 9999);
			break;
		case R.id.rl_date:
			// maxSelectCount is passed as a long (30L), so the receiver must read it with
			// getLongExtra.
			startActivityForResult(new Intent(this, SelectTimeActivity.class).putExtra("startTime", startTime)
					.putExtra("endTime", endTime).putExtra("maxSelectCount", 30L), 9998);
			break;
		default:
			break;
		}
	}

	/**
	 * 按 startTime 与 endTime 计算选中的日期列表，并据此校正开始与结束时间
	 */
	private void showDatePicker() {
		// This picker is never shown; it is built only to expand startTime..endTime into the list
		// of days through its RANGE selection.
		CalendarPickerView itsCalendarPicker = new CalendarPickerView(this, null);

		Calendar c = Calendar.getInstance();
		final List<Date> selectedDateList = new ArrayList<Date>();
		c.setTimeInMillis(startTime);
		selectedDateList.add(c.getTime());
		c.setTimeInMillis(endTime);
		selectedDateList.add(c.getTime());

		// The selectable window runs from one year ago to tomorrow, and the startTime and endTime
		// dates handed to withSelectedDates must fall inside it.
		c = Calendar.getInstance();
		c.add(Calendar.YEAR, -1);
		final Date startDate = c.getTime();
		c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		c.add(Calendar.DAY_OF_MONTH, 1);
		Date endDate = c.getTime();
		itsCalendarPicker.init(startDate, endDate).inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(selectedDateList);

		final List<Date> items = itsCalendarPicker.getSelectedDates();
		selectedDates.clear();
		// If the picker returns nothing, selectedDates stays empty and startTime and endTime keep
		// their old values.
		if (items != null && items.size() > 0) {
			selectedDates.addAll(items);
			// 如果选中一天，范围从当天00:00开始，至当天23:59
			if (items.size() == 1) {
				Date selectedDate = items.get(0);
				startTime = selectedDate.getTime();
				// endTime is set 86,400,000 − 60,000 = 86,340,000 ms after startTime; these int
				// products stay well inside int range before widening to long.
				endTime = startTime + 24 * 60 * 60 * 1000 - 60 * 1000;
			} else {
				Date startSelected = items.get(0);
				Date endSelected = items.get(items.size() - 1);
				startTime = startSelected.getTime();
				// Example: for days 1 to 7, startTime is day 1's date and endTime is day 7's date
				// plus 86,340,000 ms, so the last day is covered up to 23:59.
				endTime = endSelected.getTime() + 24 * 60 * 60 * 1000 - 60 * 1000;
			}
		}
	}

	/**
	 * 重新加载图表数据：显示进度条，并在后台线程中加载人员统计结果
	 */
	private void loadData() {
		// 显示进度条
		loadingView.setVisibility(View.VISIBLE);
		// 创建线程加载数据 VcaLoadRunnable
		new Thread(new VcaLoadRunnable(this)).start();
	}
}
