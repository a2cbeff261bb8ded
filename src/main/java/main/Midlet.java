/*
 * Runs the app's life cycle and moves between the splash, menu and game screens. On the first
 * startApp it builds the sound, game, menu and splash objects, loads shared images, and starts a
 * repeating timer that runs GameTimerTask with this object as its ScreenUpdater. Every screen
 * change goes through the interstitial's show, and CURRENT_SCREEN records the menu or game once it
 * is chosen.
 */
package main;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdManager;
import unnamed.GameCanvas;
import unnamed.GameTimerTask;
import unnamed.GraphicsUtil;
import unnamed.InterstitialAds;
import unnamed.MenuCanvas;
import unnamed.SoundManager;
import unnamed.SplashCanvas;

public final class Midlet extends MIDlet implements ScreenUpdater {
	/** 0 splash, 1 menu, 2 game */
	public static int CURRENT_SCREEN = 0;
	public static int AppTimerSpeed = 100;
	/** Height of the top and bottom banner strips. */
	public static int AdHeight = 20;

	public Image I_loading, adSelected, backButton, imagePause;
	public SoundManager sound;
	public GameCanvas cg;
	public MenuCanvas cm;

	private SplashCanvas splash;
	private AdManager ads;
	private InterstitialAds interstitial;
	private Timer timer;

	protected void startApp() {
		// A non-null timer means the objects already exist, so a resume only sets the run flag
		// again and keeps the timer and canvases from the first start.
		if (timer != null) {
			GraphicsUtil.running = true;
			return;
		}
		sound = new SoundManager(this);
		// The game canvas copies the screen size into GraphicsUtil, which the other screens read.
		cg = new GameCanvas(this);
		cg.loadImages();
		// The menu must be built after the game canvas, because its constructor reads the game
		// canvas's font.
		cm = new MenuCanvas(this);
		splash = new SplashCanvas(this);
		try {
			// A failed load is only printed, so any image not yet assigned stays null and startup
			// goes on.
			I_loading = Image.createImage("/loading.png");
			adSelected = Image.createImage("/adselected.png");
			backButton = Image.createImage("/back.png");
			imagePause = Image.createImage("/pausebutton.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		GraphicsUtil.loadingImage = I_loading;
		// Placeholder ids: the real ones are not part of the project.
		ads = new AdManager(this, 0, "APPID-PLACEHOLDER-0000000000", 1);
		interstitial = new InterstitialAds(this, 0xFFFFFF, "ZONEID-PLACEHOLDER-000000000", 30);
		GraphicsUtil.running = true;
		timer = new Timer();
		// The schedule takes AppTimerSpeed once, 100 ms by default, so changing the field later
		// does not change this timer.
		timer.schedule(new GameTimerTask(this, this), AppTimerSpeed, AppTimerSpeed);
		interstitial.show(splash);
		splash.startTimer();
	}

	protected void pauseApp() {
		GraphicsUtil.running = false;
		cg.pause();
	}

	protected void destroyApp(boolean unconditional) {
		if (timer != null) {
			timer.cancel();
		}
		sound.stopAll();
	}

	/** The end billboard, then the MIDlet ends. */
	public void exit() {
		interstitial.showEnd();
		destroyApp(true);
		notifyDestroyed();
	}

	public void updateMenu() {
		cm.repaint();
	}

	public void updateGame() {
		cg.repaint();
	}

	public void ShowAd(Graphics g, int row) {
		if (AdManager.adImage != null) {
			// Row 0 centres the banner in the top strip and any other row in the bottom one: with
			// AdHeight 20 and a 320 px screen, y is 10 or 310.
			int y = row == 0 ? AdHeight / 2 : GraphicsUtil.screenHeight - AdHeight / 2;
			g.drawImage(AdManager.adImage, GraphicsUtil.screenWidth / 2, y, Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void ClickAd() {
		ads.openUrl("");
	}

	public void showMidBillboard() {
		interstitial.showMid();
	}

	public void Display_Canvas_MemoryCleaner(int screen) {
		System.gc();
		// The splash is given the screen to open next, 2 when the menu's Play calls this, before
		// it is shown again.
		splash.setState(screen);
		interstitial.show(splash);
		splash.startTimer();
	}

	public void Display_Canvas_Menu() {
		CURRENT_SCREEN = 1;
		interstitial.show(cm);
	}

	public void Display_Canvas_Game() {
		CURRENT_SCREEN = 2;
		interstitial.show(cg);
	}
}
