/*
 * Single-shot timer that runs a RefreshTimerTask for itself after delaySeconds. start drops any
 * pending timer, and stop cancels and clears it.
 */
package com.drateto.account.speedorder;

import java.util.Timer;

public class TimeoutTimer
{
  private Timer timer;
  private int delaySeconds;
  ActionCallback listener;

  public TimeoutTimer(int delaySeconds)
  {
    this.delaySeconds = delaySeconds;
  }

  public void restart()
  {
    stop();
    start();
  }

  public void setDelaySeconds(int delaySeconds)
  {
    this.delaySeconds = delaySeconds;
  }

  public void setListener(ActionCallback listener)
  {
    this.listener = listener;
  }

  public void start()
  {
    if (this.timer != null)
      this.timer.cancel();
    this.timer = new Timer();
    // The delay is in milliseconds, so 5 seconds schedules 5000.
    this.timer.schedule(new RefreshTimerTask(this), 1000 * this.delaySeconds);
  }

  public void stop()
  {
    if (this.timer != null)
    {
      this.timer.cancel();
      this.timer.purge();
      this.timer = null;
    }
  }
}
