/*
 * Timer task that repaints its GameCanvas on each tick scheduled by GameCanvas.startTimer.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {
	private GameCanvas canvas;

	RepaintTask(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		this.canvas.repaint();
	}
}
