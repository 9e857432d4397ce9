/*
 * Runnable whose run method only calls UpdateChecker.startUpdateThread; the MainActivity it holds
 * is not used there.
 */
package com.syrovan.home;

final class UpdateCheckRunnable
  implements Runnable
{
  final MainActivity activity;

  UpdateCheckRunnable(MainActivity mainActivity)
  {
    this.activity = mainActivity;
  }

  @Override
  public final void run()
  {
    UpdateChecker.startUpdateThread();
  }
}
