/*
 * Static holder of one mutable app-wide integer, starting at initial.
 */
package main;

public final class AppState {
	public static final int initial = 0;
	public static int current = initial;

	private AppState() {}
}
