/*
 * Deletes one saved account by handing the user name captured at bind time to
 * LoginActivity.removeAccount.
 */
package com.syrovan.client;

import android.view.View;

final class DeleteClickListener
  implements View.OnClickListener
{
  final String userName;
  final LoginAccountAdapter adapter;

  DeleteClickListener(LoginAccountAdapter accountAdapter, String listUser)
  {
    adapter = accountAdapter;
    userName = listUser;
  }

  @Override
  public final void onClick(View v)
  {
    adapter.activity.removeAccount(userName);
  }
}
