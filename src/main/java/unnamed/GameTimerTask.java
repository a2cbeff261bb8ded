/*
 * Drives the active screen, chosen by Midlet.CURRENT_SCREEN. On screen 1 it updates the menu and
 * stops the game canvas timer. On screen 2 it starts that timer, updates the game and counts
 * ticks. When the count reaches its limit it shows a billboard if the game is running, pauses the
 * game and starts counting again. Nothing runs while GraphicsUtil.running is false.
 */
package unnamed;

import java.util.TimerTask;

import main.Midlet;
import main.ScreenUpdater;

public final class GameTimerTask extends TimerTask
{
    private Midlet midlet;
    private ScreenUpdater ticker;
    private int timeLimit;

    private int tick = 0;

    public GameTimerTask(final Midlet midlet, final ScreenUpdater ticker) {
        this.midlet = midlet;
        this.ticker = ticker;
    }

    public final void run() {
        if (GraphicsUtil.running) {
            if (Midlet.CURRENT_SCREEN == 1) {
                this.ticker.updateMenu();
                this.midlet.cg.stopTimer();
                return;
            }
            if (Midlet.CURRENT_SCREEN == 2) {
                this.midlet.cg.startTimer();
                this.ticker.updateGame();
                // Recomputed on every tick, so a change to AppTimerSpeed applies at once. With
                // AppTimerSpeed 50, for example, the limit is 1800 ticks.
                this.timeLimit = 90000 / Midlet.AppTimerSpeed;
                if (this.tick >= this.timeLimit) {
                    if (Midlet.CURRENT_SCREEN == 2 && GameCanvas.gameState == GameCanvas.GAMESTATE_RUNNING) {
                        this.midlet.showMidBillboard();
                    }
                    // The pause and the counter reset happen in any game state; only the billboard
                    // depends on the game running.
                    this.midlet.cg.pause();
                    this.tick = 0;
                    return;
                }
                ++this.tick;
            }
        }
    }
}
