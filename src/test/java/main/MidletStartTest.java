/*
 * Checks that a Headless start, after the splash, leaves the menu shown and CURRENT_SCREEN at 1.
 */
package main;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Display;

import org.junit.Test;

public class MidletStartTest {
	@Test
	public void startShowsTheSplashThenTheMenu() throws Exception {
		Midlet midlet = HeadlessMidlet.start();
		assertEquals(1, Midlet.CURRENT_SCREEN);
		assertSame(midlet.cm, Display.getDisplay(midlet).getCurrent());
	}
}
