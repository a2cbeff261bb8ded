/*
 * Stand-in for the ad service's SDK, which cannot be had here: a full-screen ad only prints the
 * place and zone it was asked for.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class AdView {
	public AdView(MIDlet midlet, Hashtable settings) {
		System.out.println("Billboard ad: showAt=" + settings.get("showAt") + " zoneId=" + settings.get("zoneId"));
	}
}
