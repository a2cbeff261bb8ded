/*
 * Loading screen that paints a white background with the midlet's loading image centred. The
 * constructor sets the static state to 1 and resets AppState.current; startTimer schedules a
 * TransitionTask every 100 ms after 50 ms. setState stores the new static state, calls
 * midlet.cm.load() and moves scrollOffset to a quarter of the screen width.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.Midlet;

public final class SplashCanvas extends Canvas {

	Midlet midlet;

	public static int state;

	int scrollOffset = 10;
	private int period = 100;
	public Timer timer;

	public SplashCanvas(Midlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		state = 1;
		AppState.current = AppState.initial;
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TransitionTask(this), 50L, period);
		}
		scrollOffset = 10;
	}

	public final void paint(Graphics g) {
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, GraphicsUtil.screenWidth, GraphicsUtil.screenHeight);
		g.drawImage(this.midlet.I_loading, GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
		g.setColor(255, 255, 255);
	}

	public final void setState(int state) {
		SplashCanvas.state = state;
		this.midlet.cm.load();
		this.scrollOffset = GraphicsUtil.screenWidth / 4;
	}
}
