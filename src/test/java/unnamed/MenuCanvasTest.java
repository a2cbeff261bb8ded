/*
 * Runs against the shared Headless Midlet, calling the menu's key methods through choose, which
 * resets the highlight to Play and steps down to the wanted row. Lock and setting checks read and
 * write ConfigStore directly. Methods run in name order, and the Exit test's name sorts last, so
 * the MIDlet stays alive for the others.
 */
package unnamed;

import static main.HeadlessMidlet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.lcdui.Display;

import main.HeadlessMidlet;
import main.Midlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The menu's jobs through the Midlet as Headless starts it; Exit ends it, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuCanvasTest {
	private static Midlet midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = HeadlessMidlet.start();
	}

	/** Moves the selection to the item, from Play, and chooses it. */
	private static void choose(int item) {
		// Reloads the locks, so values written to the store just before take effect.
		midlet.cm.prepare();
		for (int i = 0; i < item; i++) {
			midlet.cm.keyPressed(-2);
		}
		midlet.cm.keyPressed(-5);
	}

	@Test
	public void configStoreReadsZeroForAMissingKeyAndASecondWriteReplacesTheFirst() {
		// A key never written reads as "0".
		assertEquals("0", ConfigStore.readValue("no_such_key"));
		ConfigStore.writeValue("menu_test", "1");
		ConfigStore.writeValue("menu_test", "2");
		assertEquals("2", ConfigStore.readValue("menu_test"));
	}

	@Test
	public void levelLocksKeepLevelZeroAndModeZeroUnlocked() {
		// Level 0 and mode 0 load as unlocked even when stored as locked; an unwritten mode stays
		// locked.
		ConfigStore.writeValue("level_lock0", "0");
		ConfigStore.writeValue("mode_lock10", "0");
		ConfigStore.writeValue("mode_lock11", "1");
		LevelLocks.loadLevelLocks();
		LevelLocks.loadModeLocks();
		assertEquals(1, LevelLocks.levelUnlocked[0]);
		assertEquals(1, LevelLocks.modeUnlocked[1][0]);
		assertEquals(1, LevelLocks.modeUnlocked[1][1]);
		assertEquals(0, LevelLocks.modeUnlocked[1][2]);
	}

	@Test
	public void levelTakesTheNextUnlockedLevel() {
		// With no other level unlocked, Level stays on 0.
		choose(1);
		assertEquals(0, LevelLocks.currentLevel);
		ConfigStore.writeValue("level_lock2", "1");
		// Once level 2 is stored as unlocked, Level skips locked level 1 to 2, and the next choice
		// wraps to 0.
		choose(1);
		assertEquals(2, LevelLocks.currentLevel);
		choose(1);
		assertEquals(0, LevelLocks.currentLevel);
	}

	@Test
	public void playOpensTheGameThroughTheSplash() throws Exception {
		choose(0);
		waitFor(() -> Midlet.CURRENT_SCREEN == 2 && Display.getDisplay(midlet).getCurrent() == midlet.cg);
		// The game opens paused.
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
	}

	@Test
	public void soundFlipsItsSetting() {
		boolean before = Settings.isSoundEnabled();
		choose(2);
		assertEquals(!before, Settings.isSoundEnabled());
		choose(2);
		assertEquals(before, Settings.isSoundEnabled());
	}

	@Test
	public void thenExitEndsTheMidlet() throws Exception {
		choose(3);
		// Passes once the bridge no longer reports this MIDlet as current.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
