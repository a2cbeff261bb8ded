/*
 * Stand-in for the ad service's SDK, which cannot be had here: every fetch answers at once with a
 * blank image banner, and a click only prints a line.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AdRequest {
	public boolean customClick = true;

	private AdListener listener;
	private Image content;

	public AdRequest(AdListener listener) {
		this.listener = listener;
	}

	public void fetch() {
		content = Image.createImage(120, 20);
		listener.onResponse(this);
	}

	public String getType() {
		return "image";
	}

	public Object getContent() {
		return content;
	}

	public void performClick() {
		System.out.println("Ad clicked");
	}
}
