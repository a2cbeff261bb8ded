/*
 * Stand-in for the ad service's SDK, which cannot be had here: the session holds nothing.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public class AdSession {
	public AdSession(MIDlet midlet, Hashtable settings) {
	}
}
