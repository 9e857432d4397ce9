/*
 * Holds one remembered login entry, a user name and password, tied to the LoginActivity whose
 * saved account list contains it.
 */
package com.syrovan.client;

public final class Account
{
  public String userName;
  public String password;
  final LoginActivity activity;

  public Account(LoginActivity activity, String userName, String password)
  {
    this.activity = activity;
    this.userName = userName;
    this.password = password;
  }
}
