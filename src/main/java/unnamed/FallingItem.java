/*
 * A falling pickup that reuses GameScene's shared nitrous sprite: spawn places it in a lane above
 * the screen, and each fall call moves it down by GameScene.scale plus distance.
 */
package unnamed;

import javax.microedition.lcdui.game.Sprite;

public final class FallingItem {

	public FallingItem(GameScene runningGame) {
		this.sprite = GameScene.nitrousSprite;
		this.sprite.setFrameSequence(frameSequence);
	}

	private int groundY = GraphicsUtil.screenHeight;
	private int screenWidth = GraphicsUtil.screenWidth;

	int laneX;
	int posY;

	private int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7 };
	Sprite sprite;

	public boolean needsRespawn;

	public final void spawn(int lane, int y) {
		this.needsRespawn = false;
		int laneIndex = lane - 1;
		laneX = PlayerSprite.laneOffsetX[laneIndex];
		posY = -y;
	}

	public final void fall() {
		posY += GameScene.scale + GameScene.distance;
		// Respawns only after three screen heights, e.g. past 960 on a 320-pixel screen, leaving a
		// gap before it reappears.
		if (posY > groundY * 3) {
			int[] lanes = new int[4];
			int[] positions = new int[4];
			int[] laneIndices = GraphicsUtil.fillRandom(lanes, 1, 5);
			int[] yPositions = GraphicsUtil.fillRandom(positions, this.sprite.getHeight(), this.groundY + this.groundY / 2);
			spawn(laneIndices[0], yPositions[0]);
		}
	}
}
