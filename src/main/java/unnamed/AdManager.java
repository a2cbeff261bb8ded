/*
 * Starts an ad feed for the MIDlet: the constructor samples a key from the given id string, opens
 * an AdSession with it, sends the first AdRequest and starts a repeating PeriodicTask every 100
 * ms. The request reports back through onResponse, which keeps image content in the static
 * adImage. reload replaces the current request, and openUrl either lets that request handle the
 * click or hands the URL to the platform.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Timer;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdManager implements AdListener {
	private Timer timer;
	private MIDlet midlet;
	private AdRequest adRequest;
	private String appId = "";
	
	public static Image adImage;
	
	public AdManager(MIDlet midlet, int id, String appId, int appverion) {
		this.midlet = midlet;
		this.appId = extractKey(appId, 8, 3);
		Hashtable c = new Hashtable();
		c.put("appId", this.appId);

		new AdSession(this.midlet, c);
		this.adRequest = new AdRequest(this);
		this.adRequest.fetch();
		this.startTimer();
	}

	// takes every size-th character, total characters in all
	private static String extractKey(String s, int total, int size) {
		String g = "";
		// Reads indices 0, size, 2·size up to (total−1)·size, so with 8 and 3 it reads positions 0
		// to 21 and needs at least 22 characters or charAt throws.
		for (int i = 0; i < size * total; i += size) {
			g += "" + s.charAt(i);
		}
		return g;
	}

	private void startTimer() {
		if ((this.timer == null)) {
			this.timer = new Timer();
			this.timer.schedule(new PeriodicTask(this), 100L, 100L);
		}
	}

	/*
	 * Callback defined in AdListener
	 */
	public final void onResponse(Object obj) {
		if (((AdRequest) obj).getType().equals("image")) {
			adImage = (Image) ((AdRequest) obj).getContent();
		} else if (((AdRequest) obj).getType().equals("text")) {
			((AdRequest) obj).getContent();
		}
	}

	/*
	 * reload ads
	 */
	public final void reload() {
		this.adRequest = new AdRequest(this);
		this.adRequest.fetch();
	}

	/*
	 * open the goTo url
	 */
	public final void openUrl(String gotoUrl) {
		if (this.adRequest.customClick) {
			this.adRequest.performClick();
		} else {
			if (!"".equals(gotoUrl)) {
				try {
					this.midlet.platformRequest(gotoUrl);
				} catch (ConnectionNotFoundException e) {}
			}
		}
	}
}
