/*
 * Full-screen canvas that runs a game session on top of GameScene. The constructor publishes the
 * real screen size to GraphicsUtil before building the scene, loadImages scales the overlays, and
 * startGame resets the scene and starts a 50 ms RepaintTask timer. Each repaint draws the scene,
 * two ad strips, buttons and any overlay. Keys and taps move a one-of-three selection over the top
 * ad strip, play area and bottom ad strip, and the fire action then clicks the ad or plays or
 * restarts the game.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.Midlet;

public final class GameCanvas extends Canvas {

	private int screenHeight = GraphicsUtil.screenHeight;
	private int screenWidth = GraphicsUtil.screenWidth;
	private Timer timer;

	public Midlet midlet;
	public static Image gameOverImage;
	private static Image pauseImage;
	public Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	public static int gameState = 0;
	public static final int GAMESTATE_PAUSED = 0;
	public static final int GAMESTATE_SPLASH = 2;
	public static final int GAMESTATE_RUNNING = 1;
	public static final int GAMESTATE_GAMEOVER = 3;
	private int refreshInterval = 50;

	// player's lane
	private int firstLane = 0;
	private int middleLane = 1;
	private int lastLane = 2;

	private int keyLeft = 1;
	private int keyRight = 2;
	/**
	 * One-hot selection: index 0 is the top ad strip, middleLane the play area and lastLane the
	 * bottom ad strip, as paint and pointerPressed use them; all entries stay false until
	 * startGame or play selects the middle.
	 */
	private boolean laneSelected[] = new boolean[lastLane + 1];

	public static final int SCREEN_GAME = 1;
	public static final int SCREEN_SUBMENU = 3;
	private static int screenMode = SCREEN_GAME;

	private int shortSide;
	private int longSide;

	private GameScene world;
	public static int spriteWidth;

	private boolean ready;

	public GameCanvas(Midlet m) {
		setFullScreenMode(true);
		midlet = m;
		this.ready = true;
		screenWidth = getWidth();
		screenHeight = getHeight();

		// Set before GameScene is built, since PlayerSprite, ItemSpawner and the falling items
		// copy GraphicsUtil's size into fields when constructed.
		GraphicsUtil.screenWidth = screenWidth;
		GraphicsUtil.screenHeight = screenHeight;

		if (screenWidth < screenHeight) {
			shortSide = screenWidth;
			longSide = screenHeight;
		} else {
			shortSide = screenHeight;
			longSide = screenWidth;
		}

		if (GraphicsUtil.screenHeight < 220) {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		} else {
			font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
		}

		world = new GameScene(this);
	}

	private void moveSelection(int direction) {
		if (direction == keyLeft) {
			// Moves the single true entry one slot up, wrapping from 0 to lastLane; pushing i past
			// lastLane ends the loop so the newly set last entry is not moved again in the same
			// pass.
			for (int i = 0; i <= lastLane; i++) {
				if (laneSelected[i]) {
					laneSelected[i] = false;
					if (i != 0) {
						laneSelected[i - 1] = true;
					} else {
						i = lastLane + 1;
						laneSelected[lastLane] = true;
					}
				} else {
					laneSelected[i] = false;
				}

			}
		}
		if (direction == keyRight) {
			// Mirror of the left case, scanning downward so an entry set at i + 1 has already been
			// passed; from lastLane it wraps to 0 and i = -1 stops the loop.
			for (int i = lastLane; i >= 0; i--) {
				if (laneSelected[i]) {
					laneSelected[i] = false;
					if (i != lastLane) {
						laneSelected[i + 1] = true;
					} else {
						i = -1;
						laneSelected[0] = true;
					}
				} else {
					laneSelected[i] = false;
				}
			}
		}
	}

	private void selectLane(int choice) {
		for (int i = 0; i < laneSelected.length; i++) {
			if (i == choice) {
				laneSelected[i] = true;
			} else {
				laneSelected[i] = false;
			}
		}
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First tick after 50 ms, then every 50 ms, about 20 repaints a second; the null check
			// keeps a second timer from starting.
			timer.schedule(new RepaintTask(this), 50L, refreshInterval);
		}
	}

	public final void stopTimer() {
		if (timer != null) {
			// A cancelled Timer cannot be rescheduled, so the field is cleared and startTimer
			// builds a new one.
			timer.cancel();
			timer = null;
		}
	}

	protected final void sizeChanged(int w, int h) {
		this.ready = true;
	}

	public final void loadImages() {
		try {
			// Both overlays become 5/6 of the short side by 5/16 of the long side, e.g. 200×100 on
			// 240×320; a failed load is ignored and leaves the image unchanged.
			gameOverImage = GraphicsUtil.scaleImage(Image.createImage("/gameover.png"), (int) ((double) shortSide * 0.5 * (5.0 / 3.0)), (int) ((double) longSide * 0.25 * (5.0 / 4.0)));
		} catch (Exception e) {}
		try {
			pauseImage = GraphicsUtil.scaleImage(Image.createImage("/pause.png"), (int) ((double) shortSide * 0.5 * (5.0 / 3.0)), (int) ((double) longSide * 0.25 * (5.0 / 4.0)));
		} catch (Exception e) {}
	}

	public final void startGame() {
		this.selectLane(middleLane);
		gameState = GAMESTATE_PAUSED;
		screenMode = SCREEN_GAME; // initial mode is GAME
		// Set before world.reset(); PlayerSprite.init divides this width into four lane widths.
		spriteWidth = world.road.roadSprites[0].getWidth();
		world.reset();
		startTimer();
	}

	protected final void paint(Graphics g) {
		// ready is set true in the constructor and in sizeChanged(), so this loading branch is not
		// reached.
		if (!this.ready) {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.drawImage(GraphicsUtil.loadingImage, GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		// The splash state draws nothing; overlays are drawn last so they sit on top.
		if (screenMode == SCREEN_GAME && gameState != GAMESTATE_SPLASH) {
			world.paint(g);
			midlet.ShowAd(g, 0);
			midlet.ShowAd(g, 2);
			if (laneSelected[0]) {
				// Anchored by its bottom edge at AdHeight so it covers the top strip; the bottom
				// highlight is anchored by its top edge at screenHeight − AdHeight.
				g.drawImage(midlet.adSelected, GraphicsUtil.screenWidth / 2, Midlet.AdHeight, Graphics.HCENTER | Graphics.BOTTOM);
			}
			if (laneSelected[lastLane]) {
				g.drawImage(midlet.adSelected, GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight - Midlet.AdHeight, Graphics.HCENTER | Graphics.TOP);
			}
			g.drawImage(midlet.backButton, screenWidth, screenHeight - midlet.backButton.getHeight(), Graphics.RIGHT | Graphics.TOP);
			g.drawImage(midlet.imagePause, 0, screenHeight - midlet.imagePause.getHeight(), Graphics.LEFT | Graphics.TOP);
			if (gameState == GAMESTATE_GAMEOVER) {
				g.drawImage(gameOverImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			}
			if (gameState == GAMESTATE_PAUSED) {
				g.drawImage(pauseImage, screenWidth/2, screenHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			}
		}
	}

	public final void pause() {
		// Only a running game pauses; splash and game-over states are left alone.
		if (gameState == GAMESTATE_RUNNING) {
			gameState = GAMESTATE_PAUSED;
			this.midlet.sound.stopAll();
		}
	}

	private void play() {
		// Resets the selection to the play area so the next fire press does not click an ad.
		selectLane(middleLane);
		gameState = GAMESTATE_RUNNING;
		midlet.sound.playSound(2);
	}

	public final void keyPressed(int keyCode) {
		if (ready) {
			if (screenMode == SCREEN_GAME) {
				if (gameState == GAMESTATE_SPLASH) {
					gameState = GAMESTATE_RUNNING;
					return;
				}
				// raw device key codes
				switch (keyCode) {
					case -7:
						exitGame();
						break;
					case -6:
						togglePause();
						break;
					case -5:
						midlet.sound.vibrate(20);
						// Fire on an ad slot clicks that ad and pauses; on the play area it
						// restarts after game over, where startGame leaves the game paused, or
						// otherwise plays.
						if (laneSelected[0]) {
							midlet.ClickAd();
							pause();
						} else if (laneSelected[lastLane]) {
							midlet.ClickAd();
							pause();
						} else if (laneSelected[middleLane]) {
							if (gameState == GAMESTATE_GAMEOVER) {
								startGame();
								midlet.showMidBillboard();
							} else {
								play();
							}
						}
						break;
					// The left and right keys steer the car.
					case -4:
						moveRight();
						break;
					case -3:
						moveLeft();
						break;
					case -2:
						moveSelection(keyRight);
						// Moving the selection onto either ad slot pauses a running game.
						if (laneSelected[0] || laneSelected[lastLane]) {
							pause();
						}
						break;
					case -1:
						moveSelection(keyLeft);
						if (laneSelected[0] || laneSelected[lastLane]) {
							pause();
						}
						break;
				}
			}
		}
	}

	public final void keyReleased(int keyCode) {
		if (ready) {
			if (screenMode == SCREEN_GAME) {
				if (gameState == GAMESTATE_RUNNING) {
					PlayerSprite.stopMoving();
				}
			}
		}
	}

	private void togglePause() {
		if (gameState == GAMESTATE_PAUSED) {
			play();
		} else {
			pause();
		}
	}

	private void moveRight() {
		if (gameState == GAMESTATE_RUNNING) {
			world.startMovingRight();
		}
	}

	private void moveLeft() {
		if (gameState == GAMESTATE_RUNNING) {
			world.startMovingLeft();
		}
	}

	public final void pointerPressed(int x, int y) {
		if (ready) {
			midlet.sound.vibrate(20);
			if (screenMode == SCREEN_GAME) {
				if (gameState == GAMESTATE_PAUSED) {
					play();
				} else {
					// the back button is handled on release
					if (x <= screenWidth - midlet.backButton.getWidth() || y <= screenHeight - midlet.backButton.getHeight()) {
						if (x < midlet.imagePause.getWidth() && y > screenHeight - midlet.backButton.getHeight()) {
							togglePause();
						} else {
							// The tap's y picks the slot: with AdHeight 40 on a 320-pixel screen,
							// y 10 selects the top ad, y 290 the bottom ad and y 150 the play
							// area, where x left or right of centre steers and exactly centre
							// steers neither.
							if (y < Midlet.AdHeight) {
								selectLane(firstLane);
							} else if (y >= screenHeight - Midlet.AdHeight) {
								selectLane(lastLane);
							} else {
								selectLane(middleLane);
								if (x < screenWidth / 2) {
									moveLeft();
								} else if (x > screenWidth / 2) {
									moveRight();
								}
							}
							// The tap then acts as a fire press, so an ad-strip tap clicks the ad
							// and a play-area tap plays or restarts.
							keyPressed(-5);
						}
					}
				}
			} else if (screenMode == SCREEN_SUBMENU) {
				midlet.sound.playSound(2);
			}
		}
	}

	public final void pointerReleased(int x, int y) {
		if (ready) {
			if (screenMode == SCREEN_GAME) {
				// Releasing inside the play band stops steering; outside it, only a release in the
				// back-button rectangle exits.
				if (y > Midlet.AdHeight && y < screenHeight - Midlet.AdHeight) {
					PlayerSprite.stopMoving();
				} else {
					if (x > screenWidth - midlet.backButton.getWidth() && y > screenHeight - midlet.backButton.getHeight()) {
						exitGame();
					}
				}
			}

		}
	}

	protected final void pointerDragged(int x, int y) {
	}

	private void exitGame() {
		stopTimer();
		gameState = GAMESTATE_PAUSED;
		midlet.sound.stopAll();
		midlet.Display_Canvas_MemoryCleaner(1);
	}

	protected final void hideNotify() {
		super.hideNotify();
		pause();
	}

}
