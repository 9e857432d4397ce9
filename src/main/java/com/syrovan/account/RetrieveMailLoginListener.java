/*
 * Leaves RetrieveMailActivity for the login screen on click; finishing the activity drops it from
 * the back stack, so Back does not return to it.
 */
package com.syrovan.account;

import android.content.Intent;
import android.view.View;

import com.syrovan.client.LoginActivity;

final class RetrieveMailLoginListener
implements View.OnClickListener
{
    final RetrieveMailActivity activity;

    RetrieveMailLoginListener(RetrieveMailActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
