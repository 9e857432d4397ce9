/*
 * Search form for the recordings of one node. It reads the nodeId and channelnodeId extras that
 * openTimePicker supplies, fills the start and end fields with a one-day window that ends now, and
 * shows the saved "get_nvs_recode" preference in a checkbox. It also wires listeners for the
 * checkbox, both fields and the search button.
 */
package com.syrovan.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.deshengzhineng.client.R;
import com.syrovan.utility.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerActivity extends Activity {
	EditText startTimeEdit;
	EditText endTimeEdit;
	String startDate = "";
	String endDate = "";
	private Button searchButton;
	int nodeId = 0;
	int channelNodeId = 0;

	DateTimePicker dateTimePicker;
	private CheckBox nvsCheckBox;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_time);	
		Intent intent = getIntent();
		// Missing extras default to 0.
		nodeId = intent.getIntExtra("nodeId", 0);
		channelNodeId = intent.getIntExtra("channelnodeId", 0);
		startTimeEdit = (EditText) findViewById(R.id.ed_startTime);
		endTimeEdit = (EditText) findViewById(R.id.ed_endTime);	
		searchButton = (Button) findViewById(R.id.btn_search_device);	
		nvsCheckBox = (CheckBox) findViewById(R.id.cb_nvs);
		nvsCheckBox.setChecked(PrefsHelper.getBoolean("get_nvs_recode"));
	
		// Uses the same pattern DateTimePicker parses, so the default texts can seed its dialog.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar cal = Calendar.getInstance();
		
		String endTime = sdf.format(cal.getTime());
		// Steps back one calendar day and keeps the clock time. This runs after end has been
		// formatted from the unchanged current time, so the two fields differ by one day.
		cal.add(Calendar.DAY_OF_YEAR, - 1);
		String startTime = sdf.format(cal.getTime());
		startTimeEdit.setText(startTime);
		endTimeEdit.setText(endTime);
		
		nvsCheckBox.setOnCheckedChangeListener(new NvsCheckedChangeListener(this));
		startTimeEdit.setOnClickListener(new StartTimeClickListener(this));
		endTimeEdit.setOnClickListener(new EndTimeClickListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
	}
}
