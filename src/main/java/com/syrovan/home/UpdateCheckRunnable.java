package com.syrovan.home;

final class UpdateCheckRunnable
  implements Runnable
{
  final MainActivity activity;

  UpdateCheckRunnable(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  /**
   * Only starts the update check; the activity reference is not used.
   */
  @Override
  public final void run()
  {
    UpdateChecker.startUpdateThread();
  }
}
