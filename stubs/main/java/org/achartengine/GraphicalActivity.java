// Stand-in for achartengine's org.achartengine.GraphicalActivity: shows the chart passed in the
// intent extras "chart" (an AbstractChart) and "title". custom/PeopleFlowChartBuilder names it in
// the intent it builds its chart view from.
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.chart.AbstractChart;

public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		setTitle(extras.getString("title"));
		setContentView(new GraphicalView(this, (AbstractChart) extras.getSerializable("chart")));
	}
}
