/*
 * Feeds LoginActivity's saved account list to the account popup list, one row per account.
 * getCount, getItem and getView all read activity.accounts directly, so a change to that list
 * appears on the next layout pass without a copy. Each row shows the user name; tapping the name
 * fills the login form through AccountClickListener, and the row's delete button calls
 * removeAccount through DeleteClickListener.
 */
package com.syrovan.client;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.deshengzhineng.client.R;

public final class LoginAccountAdapter extends BaseAdapter
{
  private Context context = null;
  final LoginActivity activity;

  public LoginAccountAdapter(LoginActivity activity, Context context)
  {
    this.activity = activity;
    this.context = context;
  }

  @Override
  public final int getCount()
  {
    return this.activity.accounts.size();
  }

  @Override
  public final Object getItem(int position)
  {
    return this.activity.accounts.get(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // Position must be below accounts.size(); each list element is cast to Account.
    String userName = ((Account) this.activity.accounts.get(position)).userName;
    String password = ((Account) this.activity.accounts.get(position)).password;
    AccountViewHolder holder;
    if (convertView == null)
    {
      convertView = LayoutInflater.from(this.context).inflate(R.layout.popup_item, null);
      holder = new AccountViewHolder(this);
      holder.nameView = ((TextView)convertView.findViewById(R.id.tv_user));
      holder.deleteButton = ((ImageButton)convertView.findViewById(R.id.user_delete));
      convertView.setTag(holder);
    }
    else
    {
      holder = (AccountViewHolder)convertView.getTag();
    }

    // Skips binding when a recycled view's tag is not a holder, and returns that view unchanged.
    if (holder != null)
    {
      convertView.setId(position);
      holder.nameView.setId(position);
      holder.deleteButton.setId(position);
      holder.nameView.setText(userName);
      // New listeners are made on every bind, so a recycled row always acts on the account now
      // shown at this position, not on the one it showed before.
      holder.nameView.setOnClickListener(new AccountClickListener(this, userName, password));
      holder.deleteButton.setOnClickListener(new DeleteClickListener(this, userName));
    }

    return convertView;
  }
}
