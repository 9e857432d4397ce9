/*
 * Moves from RetrieveMobileActivity to ResetMobileActivity on click, passing the user name and
 * info as the extras "user" and "info", then finishes the current screen.
 */
package com.syrovan.account;

import android.content.Intent;
import android.view.View;

final class RetrieveMobileNextListener
implements View.OnClickListener
{
    final RetrieveMobileActivity activity;

    RetrieveMobileNextListener(RetrieveMobileActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent();
        intent.putExtra("user", activity.userName);
        intent.putExtra("info", activity.info);
        intent.setClass(activity, ResetMobileActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
