/*
 * Holds the global sound and vibration flags, both on when the class loads. The getters and the
 * sound toggle lock on the class, but soundEnabled is also public and can be written without the
 * lock.
 */
package unnamed;

public final class Settings {
    public static boolean soundEnabled;
    private static boolean vibrationEnabled;

    static {
        soundEnabled = true;
        vibrationEnabled = true;
    }

    public static synchronized boolean isSoundEnabled() {
        return soundEnabled;
    }

    public static synchronized boolean isVibrationEnabled() {
        return vibrationEnabled;
    }


    public static synchronized void toggleSound() {
        soundEnabled = !soundEnabled;
    }
}
