/*
 * A falling item with its own sprite cut from items.png: the constructor sizes a four-frame strip
 * from the screen, spawn places the item in a lane above the screen, and fall moves it down each
 * call and respawns it at a random lane and height once it passes the bottom.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ItemSpawner {

	public ItemSpawner(GameScene runningGame) {
		// screenWidth and screenHeight are already set here because field initializers run before
		// the constructor body.
		if (screenWidth < screenHeight) {
			minSide = screenWidth;
			maxSide = screenHeight;
		} else {
			minSide = screenHeight;
			maxSide = screenWidth;
		}
		sprite = createSprite();
	}

	private int screenHeight = GraphicsUtil.screenHeight;
	private int screenWidth = GraphicsUtil.screenWidth;

	private int minSide;
	private int maxSide;

	int laneX;
	int posY;
	Sprite sprite;
	int laneIndex;

	public boolean needsRespawn;

	public final void spawn(int lane, int y) {
		int laneIndex = lane - 1;
		laneX = PlayerSprite.laneX[laneIndex];
		posY = -y;
		this.laneIndex = laneIndex;
		needsRespawn = false;
	}

	private Sprite createSprite() {
		try {

			// Frame width is 18% of the short side rounded down to a multiple of 4, and the strip
			// is four frames wide: on 240×320, 43 becomes 40, giving a 160×64 image.
			int desiredWidth = (int) (minSide * 0.18);
			int desiredHeight = (int) (maxSide * 0.20);

			if (desiredWidth % 4 != 0) {
				desiredWidth -= (desiredWidth % 4);
			}

			if (desiredHeight % 1 != 0) {
				desiredHeight -= desiredHeight % 1;
			}

			desiredWidth = desiredWidth << 2;

			Image source = Image.createImage("/items.png");
			source = GraphicsUtil.scaleImage(source, desiredWidth, desiredHeight);

			Sprite sp = new Sprite(source, desiredWidth / 4, desiredHeight);
			return sp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final void fall() {
		posY += GameScene.scale + GameScene.distance;
		if (posY > screenHeight) {
			int[] lanes = new int[4];
			int[] positions = new int[4];
			// The upper bound of 5 is exclusive, so the lanes are 1 to 4, and spawn maps these to
			// indices 0 to 3.
			int[] laneIndices = GraphicsUtil.fillRandom(lanes, 1, 5);
			int[] yPositions = GraphicsUtil.fillRandom(positions, this.sprite.getHeight(), this.screenHeight + this.screenHeight / 2);
			spawn(laneIndices[0], yPositions[0]);
		}
	}
}
