/*
 * Shows full-screen ads at three points of play: the constructor samples a zone key from its
 * argument and at once opens a start-of-game AdView, and showMid and showEnd open further AdViews
 * with the same key. Each view gets its settings through a Hashtable, and only the start view is
 * marked mandatory. show makes any Displayable the current screen.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class InterstitialAds {
	private MIDlet midlet;
	private String zoneId = "";

	public InterstitialAds(MIDlet midlet, int displayColor, String zoneId, int displayTime) {
		this.midlet = midlet;
		this.zoneId = extractKey(zoneId, 8, 3);

		// display at startup
		Hashtable c = new Hashtable();
		c.put("zoneId", this.zoneId);
		c.put("showAt", "start");
		c.put("viewMandatory", "true"); // force to display
		c.put("proceedTime", "30");

		new AdView(midlet, c);
	}

	// takes every size-th character, total characters in all
	private static String extractKey(String s, int total, int size) {
		String g = "";
		// With 8 and 3 this reads indices 0 to 21, so the input needs at least 22 characters.
		for (int i = 0; i < size * total; i += size) {
			g += "" + s.charAt(i);
		}
		return g;
	}

	/**
	 * Show the given canvas/form.
	 * 
	 * @param form
	 */
	public final void show(Displayable form) {
		Display.getDisplay(this.midlet).setCurrent(form);
	}

	public final void showMid() {
		// display mid-game
		Hashtable c = new Hashtable();
		c.put("zoneId", this.zoneId);
		c.put("showAt", "mid");
		c.put("viewMandatory", "false");
		c.put("proceedTime", "15");

		new AdView(midlet, c);
	}

	public final void showEnd() {
		// display at the end
		Hashtable c = new Hashtable();
		c.put("zoneId", this.zoneId);
		c.put("showAt", "end");
		c.put("viewMandatory", "false");
		c.put("proceedTime", "30");

		new AdView(midlet, c);
	}
}
