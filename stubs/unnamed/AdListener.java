/*
 * Stand-in for the ad service's SDK, which cannot be had here: only what the game calls.
 */
package unnamed;

public interface AdListener {
	void onResponse(Object response);
}
