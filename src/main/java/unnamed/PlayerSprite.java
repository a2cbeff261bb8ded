/*
 * The player sprite plus the lane tables shared with the falling items. The constructor sizes a
 * 4×3 frame sheet from player.png; init reads GameCanvas.spriteWidth, so it must run after
 * startGame sets it, then fills the static laneX and laneOffsetX arrays and places the player
 * centred just above the bottom ad strip. The static moveDirection, set by startMovingLeft,
 * startMovingRight and stopMoving, steers move, while slide and stand pick the frame row and
 * advanceFrame cycles the column.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

public final class PlayerSprite {

	public PlayerSprite(GameScene runningGame) {
		if (screenWidth < screenHeight) {
			minSide = screenWidth;
			maxSide = screenHeight;
		} else {
			minSide = screenHeight;
			maxSide = screenWidth;
		}
		sprite = createSprite();
	}

	Sprite sprite;
	private int screenHeight = GraphicsUtil.screenHeight;
	private int screenWidth = GraphicsUtil.screenWidth;
	private int minSide;
	private int maxSide;
	private int laneWidth;
	public static int state = 1;
	private static int moveDirection = 0;
	public static int laneX[];
	public static int laneOffsetX[];

	private int posX;
	private int posY;
	private int lane;
	private int frame;

	private int[][] frameMap = { { 0, 1, 2, 3 }, { 4, 5, 6, 7 }, { 8, 9, 10, 11 } };

	public final void init() {
		laneWidth = GameCanvas.spriteWidth / 4;
		laneX = new int[4];
		laneOffsetX = new int[4];
		lane = 0;
		frame = 0;
		moveDirection = 0;
		int x = 0;
		// lane positions
		for (int i = 0; i < laneX.length; i++) {
			// Lane i sits at i·laneWidth plus half the sprite width: with spriteWidth 200 and a
			// 40-pixel sprite, laneX is 20, 70, 120, 170 and laneOffsetX adds 50/8 = 6 to each.
			laneX[i] = x + sprite.getWidth() / 2;
			x += laneWidth;
		}
		for (int i = 0; i < laneOffsetX.length; i++) {
			laneOffsetX[i] = laneX[i]+laneWidth/8;
		}
		this.posX = screenWidth/2 - this.sprite.getWidth()/2;
		this.posY = screenHeight - Midlet.AdHeight - this.sprite.getHeight();
		state = 1;
	}

	private Sprite createSprite() {
		try {
			// On 240×320 the width 42 becomes 40 and the height stays 72, giving a 160×216 sheet
			// of 40×72 frames.
			int desiredWidth = (int) (minSide * 0.175);
			int desiredHeight = (int) (maxSide * 0.225);

			if (desiredWidth % 4 != 0) {
				desiredWidth = desiredWidth - (desiredWidth % 4);
			}
			if (desiredHeight % 3 != 0) {
				desiredHeight = desiredHeight - (desiredHeight % 3);
			}

			desiredWidth = desiredWidth << 2; // 4 frames! multiply by four
			desiredHeight = desiredHeight * 3; // 3 rows of frames! multiply by
												// three

			Image source = Image.createImage("/player.png");
			source = GraphicsUtil.scaleImage(source, desiredWidth, desiredHeight);

			Sprite sp = new Sprite(source, desiredWidth / 4, desiredHeight / 3);
			return sp;
		} catch (Exception e) {
			return null;
		}
	}

	public final void draw(Graphics g) {
		this.sprite.setFrame(frameMap[lane][frame]);
		this.sprite.setPosition(this.posX, this.posY);
		this.sprite.paint(g);
	}

	public static void startMovingLeft() {
		moveDirection = 1;
	}

	public static void startMovingRight() {
		moveDirection = 2;
	}

	public static void stopMoving() {
		moveDirection = 0;
	}

	public final void resetPose() {
		lane = 0;
	}

	public final void slide() {
		state = 2;
		lane = 1; // sliding frame;
	}

	public final void stand() {
		state = 1;
		lane = 0;
	}

	public final void advanceFrame() {
		frame++;
		if (frame > 2) {
			frame = 0;
		}
	}

	public final void move() {
		if (moveDirection == 1) {
			// At the left edge the position snaps to 1 and at the right edge to one pixel inside;
			// otherwise each call moves by GameScene.scale plus distance.
			if (posX <= 0) {
				posX = 1;
			} else {
				posX = posX - GameScene.scale - GameScene.distance;
			}
		}
		if (moveDirection == 2) {
			if (posX > screenWidth - sprite.getWidth()) {
				posX = screenWidth - sprite.getWidth() - 1;
			} else {
				posX += GameScene.scale + GameScene.distance;
			}
		}
	}
}
