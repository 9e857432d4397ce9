/*
 * Checkbox listener for another option set. Any check change, on or off, triggers the same chart
 * refresh as VcaOptionListener.
 */
package com.syrovan.home;

import android.widget.CompoundButton;

final class VcaOutOptionListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final VcaActivity activity;

	VcaOutOptionListener(VcaActivity activity) {
		this.activity = activity;
	}

	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		VcaActivity.refreshChart(activity);
	}
}
