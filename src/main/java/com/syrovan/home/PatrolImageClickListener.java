/*
 * Opens ImagePagerActivity for one patrol history row. It passes the record's image URL under
 * "url" and the row's list position under "position".
 */
package com.syrovan.home;

import android.content.Intent;
import android.view.View;

import com.syrovan.patrol.PatrolHistory;

final class PatrolImageClickListener implements View.OnClickListener {
    final PatrolHistory patrol;
    final int position;
    final PatrolListAdapter patrolListAdapter;

    PatrolImageClickListener(PatrolListAdapter adapter, PatrolHistory patrolHistory, int listPosition) {
        patrolListAdapter = adapter;
        patrol = patrolHistory;
        position = listPosition;
    }

    @Override
    public final void onClick(View view) {
        Intent front = new Intent(patrolListAdapter.activity, ImagePagerActivity.class);
        front.putExtra("url", patrol.imageUrl);
        front.putExtra("position", position);
        patrolListAdapter.activity.startActivity(front);
    }
}
