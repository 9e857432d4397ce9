/*
 * Fills the login form from one saved account row: it closes the account popup if it is open,
 * copies the row's user name and password into the form, and leaves the cursor after the name.
 */
package com.syrovan.client;

import android.view.View;

final class AccountClickListener
  implements View.OnClickListener
{
  final String password;
  final String userName;
  final LoginAccountAdapter adapter;

  AccountClickListener(LoginAccountAdapter accountAdapter, String listUser, String listPwd)
  {
    adapter = accountAdapter;
    userName = listUser;
    password = listPwd;
  }

  @Override
  public final void onClick(View v)
  {
    if (adapter.activity.accountPopup.isShowing())
    {
      adapter.activity.accountPopup.dismiss();
    }
    adapter.activity.userEdit.setText(userName);
    // The cursor goes to the end of the name just set, so typing continues the name rather than
    // starting before it.
    adapter.activity.userEdit.setSelection(adapter.activity.userEdit.getText().length());
    adapter.activity.pwdEdit.setText(password);
  }
}
