package main;

import static org.junit.Assert.fail;

import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts main.Midlet once in MicroEmulator's Headless mode on the test's class path, as a user's
 * start does, and waits for the menu.
 */
public final class HeadlessMidlet {
	private static Midlet midlet;

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static synchronized Midlet start() throws Exception {
		// Synchronized and cached, so every test class in the JVM shares one MIDlet and Headless
		// starts only once.
		if (midlet == null) {
			Headless.main(new String[] { "--usesystemclassloader", "main.Midlet" });
			waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof Midlet);
			midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
			// Waits until the splash has handed over to the menu.
			waitFor(() -> Midlet.CURRENT_SCREEN == 1 && Display.getDisplay(midlet).getCurrent() == midlet.cm);
		}
		return midlet;
	}

	/** Polls every 20 ms for at most 20 s. */
	public static void waitFor(Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop; exceptions from the condition also propagate.
				fail("condition not reached in 20 s");
			}
			Thread.sleep(20);
		}
	}
}
