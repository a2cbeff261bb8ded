/*
 * Runs a splash transition for SplashCanvas. On its first run it prepares the menu (state 1) or
 * starts the game (state 2), then jumps scrollOffset to screenWidth - 20. After that, each run
 * moves it 4 px. Once it passes screenWidth, the task shows the target canvas, sets scrollOffset
 * back to 10 and cancels the splash timer.
 */
package unnamed;

import java.util.TimerTask;

final class TransitionTask extends TimerTask
{
    private SplashCanvas screen;

    TransitionTask(final SplashCanvas screen) {
        this.screen = screen;
    }

    public final void run() {
        final SplashCanvas screen = this.screen;
        // This branch runs once per transition, because scrollOffset leaves it at screenWidth -
        // 20. The halfway value holds only while prepare() or startGame() runs.
        if (screen.scrollOffset != GraphicsUtil.screenWidth / 2 && screen.scrollOffset < GraphicsUtil.screenWidth - 20) {
            screen.scrollOffset = GraphicsUtil.screenWidth / 2;
            if (SplashCanvas.state == 1) {
                screen.midlet.cm.prepare();
            }
            else if (SplashCanvas.state == 2) {
                screen.midlet.cg.startGame();
            }
            screen.scrollOffset = GraphicsUtil.screenWidth - 20;
        }
        // On a 240 px screen, the offset reaches 224 in the preparing run, then 228, 232, 236, 240
        // and 244 on the following runs. It passes 240 on the fifth of them.
        if (screen.scrollOffset >= GraphicsUtil.screenWidth - 20) {
            screen.scrollOffset += 4;
        }
        if (screen.scrollOffset > GraphicsUtil.screenWidth) {
            if (SplashCanvas.state == 1) {
                screen.midlet.Display_Canvas_Menu();
            }
            else if (SplashCanvas.state == 2) {
                screen.midlet.Display_Canvas_Game();
            }
            // Setting it back to 10 lets the next transition run the preparation branch again.
            screen.scrollOffset = 10;
            if (screen.timer != null) {
                screen.timer.cancel();
                screen.timer = null;
            }
        }
    }
}
