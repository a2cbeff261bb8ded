/*
 * Counts its own runs and calls AdManager.reload() on every 120th run, then starts counting again.
 * How often that is in real time depends on how the task is scheduled.
 */
package unnamed;

import java.util.TimerTask;

public final class PeriodicTask extends TimerTask
{
    private AdManager owner;
    private int period;

    private int counter = 0;

    PeriodicTask(final AdManager owner) {
        this.owner = owner;
        this.period = 120;
    }

    public final void run() {
        ++this.counter;
        if (this.counter >= this.period) {
            this.counter = 0;
            this.owner.reload();
        }
    }
}
