package com.syrovan.home;

final class MainActivityRunnable
  implements Runnable
{
  final MainActivity activity;

  MainActivityRunnable(MainActivity paramMainActivity)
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
