/*
 * Forwards each Timer firing to its SessionTimer's onTimerTick.
 */
package unnamed;

import java.util.TimerTask;

class SessionTimerTask extends TimerTask {
  final SessionTimer owner;
  
  SessionTimerTask(SessionTimer owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    this.owner.onTimerTick();
  }
}
