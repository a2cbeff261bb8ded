/*
 * A falling points item drawn with GameScene's shared points sprite. spawn puts it in a lane above
 * the screen, fall moves it down each call and respawns it at a random lane and height once it
 * passes the bottom or needsRespawn is set, draw paints it, and nextFrame steps its animation.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FallingSprite {

	public FallingSprite(GameScene runningGame) {
		this.sprite = GameScene.pointsSprite;
		this.sprite.setFrameSequence(frameSequence);
	}

	private int groundY = GraphicsUtil.screenHeight;
	private int screenWidth = GraphicsUtil.screenWidth;
	private int laneX;
	private int posY;
	private int frameIndex = 0;
	private int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7 };
	Sprite sprite;

	public boolean needsRespawn;

	public final void spawn(int lane, int y) {
		int laneIndex = lane - 1;
		laneX = PlayerSprite.laneOffsetX[laneIndex];
		posY = -y;
		needsRespawn = false;
		this.frameIndex = 0;
	}

	public final void draw(Graphics g) {
		sprite.setPosition(laneX, posY);
		sprite.paint(g);
	}

	public final void nextFrame() {
		// Wraps after 5, so frames run 0, 1, 2, 3, 4, 5, 0.
		if (frameIndex >= 5) {
			frameIndex = 0;
		} else {
			frameIndex++;
		}
		sprite.setFrame(frameIndex);
	}

	public final void fall() {
		posY += GameScene.scale + GameScene.distance;
		// needsRespawn lets other code force a respawn before the item reaches the bottom.
		if (posY > groundY || needsRespawn) {
			int[] lanes = new int[4];
			int[] positions = new int[4];
			int[] laneIndices = GraphicsUtil.fillRandom(lanes, 1, 5);
			int[] yPositions = GraphicsUtil.fillRandom(positions, this.sprite.getHeight(), this.groundY + this.groundY / 2);
			spawn(laneIndices[0], yPositions[0]);
			this.sprite.setFrameSequence(frameSequence);
			this.frameIndex = 0;
		}
	}
}
