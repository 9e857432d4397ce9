/*
 * Caches one account row's name text and delete button, so the adapter can rebind a recycled row
 * without looking up its views again.
 */
package com.syrovan.client;

import android.widget.ImageButton;
import android.widget.TextView;

public final class AccountViewHolder
{
  TextView nameView = null;
  ImageButton deleteButton = null;
  final LoginAccountAdapter adapter;

  public AccountViewHolder(LoginAccountAdapter loginAccountAdapter)
  {
    adapter = loginAccountAdapter;
  }
}
