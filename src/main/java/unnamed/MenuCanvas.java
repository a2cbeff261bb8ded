/*
 * Draws the menu as a vertically centred column of four rows and moves the highlight with up and
 * down keys or a tap. Fire or a tap on a row goes to choose, which plays a click, then opens the
 * game through the splash, steps to the next unlocked level, flips the sound setting or ends the
 * MIDlet. Labels are rebuilt on every paint, so the Level and Sound rows show the current stored
 * values.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import main.Midlet;

/**
 * Main menu: Play, Level, Sound and Exit. GameTimerTask repaints it while it is shown.
 */
public final class MenuCanvas extends Canvas {
	private static final int ITEM_PLAY = 0;
	private static final int ITEM_LEVEL = 1;
	private static final int ITEM_SOUND = 2;
	/**
	 * Exit has no constant of its own: it is index 3, the default branch in label and choose.
	 */
	private static final int ITEM_COUNT = 4;

	private Midlet midlet;
	private Font font;
	private int selected = ITEM_PLAY;

	public MenuCanvas(Midlet midlet) {
		setFullScreenMode(true);
		this.midlet = midlet;
		// the game canvas's font, chosen there from the screen height
		font = midlet.cg.font;
	}

	public final void load() {
		LevelLocks.loadLevelLocks();
		LevelLocks.loadModeLocks();
	}

	/**
	 * Reloads the lock tables and puts the highlight back on Play.
	 */
	public final void prepare() {
		load();
		selected = ITEM_PLAY;
	}

	private String label(int item) {
		switch (item) {
			case ITEM_PLAY:
				return "Play";
			case ITEM_LEVEL:
				// Levels are counted from 0 but shown from 1.
				return "Level " + (LevelLocks.currentLevel + 1);
			case ITEM_SOUND:
				return Settings.isSoundEnabled() ? "Sound On" : "Sound Off";
			default:
				return "Exit";
		}
	}

	private int lineHeight() {
		return font.getHeight() * 2;
	}

	/**
	 * Centres the block of rows: with a 320 px screen and a 15 px font, rows are 30 px, the block
	 * 120 px, so top is 100.
	 */
	private int top() {
		return (GraphicsUtil.screenHeight - ITEM_COUNT * lineHeight()) / 2;
	}

	protected final void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, GraphicsUtil.screenWidth, GraphicsUtil.screenHeight);
		g.setFont(font);
		for (int i = 0; i < ITEM_COUNT; i++) {
			int y = top() + i * lineHeight();
			if (i == selected) {
				g.setColor(255, 69, 0);
				g.fillRect(0, y, GraphicsUtil.screenWidth, lineHeight());
			}
			g.setColor(255, 255, 255);
			// Drawing at half a font height down centres the text in a row twice the font's
			// height.
			g.drawString(label(i), GraphicsUtil.screenWidth / 2, y + font.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -1) {
			// Up and down wrap: from Play (0), up gives (0 + 3) % 4 = 3, Exit.
			selected = (selected + ITEM_COUNT - 1) % ITEM_COUNT;
		} else if (keyCode == -2) {
			selected = (selected + 1) % ITEM_COUNT;
		} else if (keyCode == -5) {
			choose(selected);
		}
	}

	public final void pointerPressed(int x, int y) {
		// Taps outside the block are ignored; with top 100 and rows of 30 px, y = 165 picks row
		// (165 - 100) / 30 = 2, Sound.
		if (y >= top() && y < top() + ITEM_COUNT * lineHeight()) {
			selected = (y - top()) / lineHeight();
			choose(selected);
		}
	}

	private void choose(int item) {
		midlet.sound.playSound(1);
		if (item == ITEM_PLAY) {
			midlet.Display_Canvas_MemoryCleaner(2);
		} else if (item == ITEM_LEVEL) {
			// The next unlocked level, wrapping; level 0 is always unlocked.
			int level = LevelLocks.currentLevel;
			do {
				// The search starts at the level after the current one: with levels 0 and 2
				// unlocked and 1 locked, from 0 it skips 1 and stops at 2, then wraps back to 0.
				level = (level + 1) % LevelLocks.levelCount;
			} while (LevelLocks.levelUnlocked[level] != 1);
			LevelLocks.setCurrentLevel(level);
		} else if (item == ITEM_SOUND) {
			Settings.toggleSound();
		} else {
			midlet.exit();
		}
	}
}
