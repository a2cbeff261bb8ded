package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Screen size, run flag and loading image shared by every screen, with the image and random
 * helpers.
 */
public final class GraphicsUtil {
	public static int screenWidth;
	public static int screenHeight;
	public static boolean running;
	public static Image loadingImage;

	private static Random random = new Random();

	private GraphicsUtil() {}

	/**
	 * Fills every slot with a random int from min (inclusive) to max (exclusive) and returns the
	 * array.
	 */
	public static int[] fillRandom(int[] values, int min, int max) {
		for (int i = 0; i < values.length; i++) {
			// max must exceed min, or nextInt throws; min 2, max 5 gives 2, 3 or 4.
			values[i] = min + random.nextInt(max - min);
		}
		return values;
	}

	/**
	 * Returns the image scaled to w x h, nearest neighbour, keeping the alpha channel.
	 */
	public static Image scaleImage(Image source, int w, int h) {
		int sw = source.getWidth();
		int sh = source.getHeight();
		int[] src = new int[sw * sh];
		source.getRGB(src, 0, sw, 0, 0, sw, sh);
		int[] dst = new int[w * h];
		for (int y = 0; y < h; y++) {
			// Rows and columns are picked by truncation; sh 40 and h 20 take every second source
			// row.
			int row = (y * sh / h) * sw;
			for (int x = 0; x < w; x++) {
				dst[y * w + x] = src[row + x * sw / w];
			}
		}
		return Image.createRGBImage(dst, w, h, true);
	}
}
