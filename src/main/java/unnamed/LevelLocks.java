/*
 * Holds static unlock flags, 1 unlocked and 0 locked, for three levels and three modes per level,
 * loaded from ConfigStore; currentLevel records the chosen level.
 */
package unnamed;

public final class LevelLocks {
	public static int levelCount = 3;
	public static int currentLevel = 0;
	
	public static int[] levelUnlocked = new int[levelCount];

	public static void setCurrentLevel(int levelIndex) {
		currentLevel = levelIndex;
	}

	public static int modeCount = 3;
	public static int[][] modeUnlocked = new int[levelCount][modeCount];
	public static void loadLevelLocks() {
		for (int i=0; i < levelCount; i++) {
			String prefKey = "level_lock"+i;
			// Level 0 is always unlocked; any other level unlocks only when its stored value trims
			// to "1", so a missing key (read as "0") or an error message leaves it locked.
			String value = ConfigStore.readValue(prefKey).trim();
			if (i==0) {
				levelUnlocked[i]=1;
			} else {
				if ((value.equals("1"))) {
					try {
						levelUnlocked[i] = 1;
					} catch (Exception e) {
						
					}
				} else {
					levelUnlocked[i] = 0;
				}
			}
		}
	}

	public static void loadModeLocks() {
		for (int i = 0; i < levelCount; i++) {
			for (int j=0; j < modeCount; j++) {
				// Indices are joined as digits, so level 1 mode 2 reads key mode_lock12.
				String prefKey = "mode_lock"+i+j;
				String value = ConfigStore.readValue(prefKey).trim();
				if (j==0) { // first mode is always unlocked
					modeUnlocked[i][j] = 1;
				} else {
					if ((value.equals("1"))) {
						try {
							modeUnlocked[i][j] = 1;
						} catch (Exception e) {
							
						}
					} else {
						modeUnlocked[i][j] = 0;
					}
				}
			}
		}
		
	}

}
