package unnamed;

import java.util.TimerTask;

/**
 * Game loop of a run: movement on every run, animation on every tenth, the NOS boost and the
 * smiley. It does nothing unless the game is running.
 */
public final class GameLoopTask extends TimerTask {
	static boolean pointCollected;
	/** Full width of the NOS bar in pixels. */
	static int maxNos = 100;

	private GameScene scene;
	private int runs = 0;
	private int smileyRuns = 0;

	public GameLoopTask(GameScene scene) {
		this.scene = scene;
	}

	public final void run() {
		// While paused or over, nothing moves and the counters keep their values.
		if (GameCanvas.gameState != GameCanvas.GAMESTATE_RUNNING) {
			return;
		}
		scene.updateObjects();
		if (++runs % 10 == 0) {
			scene.update();
		}
		// The boost lasts while the charge falls by one every eighth run.
		if (GameScene.nosCharge > 0) {
			GameScene.distance = 2;
			// bonusCounter is never reset here, so the first drop can come in fewer than eight
			// runs; a charge of 25 lasts about 200 runs.
			if (++GameScene.bonusCounter % 8 == 0 && --GameScene.nosCharge == 0) {
				GameScene.distance = 0;
				scene.car.stand();
			}
		}
		// Half a second after the last point, the smiley goes back to frame 0, whether a point (1)
		// or a crash (2) set it.
		if (pointCollected) {
			// Clearing it restarts the 50-run count, so each new point keeps the smiley up longer.
			pointCollected = false;
			GameScene.setSmileyFrame(1);
			smileyRuns = 0;
		} else if (++smileyRuns % 50 == 0) {
			GameScene.setSmileyFrame(0);
		}
	}
}
