package main;

/**
 * Ticker that GameTimerTask calls to refresh the screen that is shown.
 */
public interface ScreenUpdater {
	/**
	 * In Midlet both only ask for a repaint, which happens later.
	 */
	void updateMenu();

	void updateGame();
}
