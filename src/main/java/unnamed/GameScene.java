/*
 * Runs one racing scene. The constructor sizes sprites from the smaller screen side and builds the
 * road, the player car, four enemies, three groups of four point pickups and one nitrous bonus.
 * reset() places every object at a random lane and height, starts the GameLoopTask timer the first
 * time it runs, and restores score, NOS and lives. updateObjects() moves things, update() steps
 * animation frames, and paint() draws and also handles collisions, so scoring, life loss and game
 * over all happen while drawing. Score, high score, lives and several sprites are static, so they
 * are shared with other classes and across instances.
 */
package unnamed;

import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import main.Midlet;

public final class GameScene {
    private int height;
    private int width;
    /**
     * Smaller of width and height. The smiley, pickup, nitrous and life sprite sizes are fractions
     * of it.
     */
    private int minDimension;
    /**
     * Frame sequence for the smiley sheet, which createSmiley builds three frames wide.
     */
    private int[] frameIndexes;
    /**
     * Period in milliseconds passed to Timer.schedule in reset(). The timer is created only once,
     * so changing this afterwards has no effect.
     */
    int speed;
    /**
     * Set to 1, not 0, by reset(). Each pickup collected in paint() adds one.
     */
    static int score;
    private static int comboCount;
    /**
     * Loaded from ConfigStore key HIGH_SCORE by reset(). It is written back at game over only when
     * the score beats it.
     */
    private static int highScore;
    /**
     * 1 for screens up to 320 px tall, otherwise 2. Road.scroll moves the road scale+1 px per
     * call.
     */
    public static int scale;
    public static int distance;
    GameCanvas canvas;
    public Road road;
    public PlayerSprite car;
    private Timer timer;
    private Sprite smileySprite;
    public static Sprite pointsSprite;
    public static Sprite nitrousSprite;
    private static Sprite lifeSprite;
    private static Image scoreFrame;
    private static Image highscoreFrame;
    private static Image nosFrame;
    /**
     * Falling objects that cost a life when the car touches them.
     */
    private ItemSpawner[] enemies;
    private static String highScoreText;
    /**
     * vehiclesA, B and C each hold four falling objects that add one point on contact.
     */
    private FallingSprite[] vehiclesA;
    private FallingSprite[] vehiclesB;
    private FallingSprite[] vehiclesC;
    /**
     * A single falling nitrous item. Contact calls car.slide() and refills nosCharge.
     */
    private FallingItem[] bonuses;
    /**
     * Width in pixels of the NOS bar that paint() draws.
     */
    static int nosCharge = 0;
    static int bonusCounter = 0;
    /**
     * Five life flags, cleared from the lowest index up. The game ends on a hit that lands after
     * the last flag is already false.
     */
    private static boolean[] livesAlive;
    /**
     * Eight frames, matching the n<<3 sheet width built in createLife.
     */
    private static int[] lifeFrames;
    /**
     * Frame shown by the smiley sprite. It is set to 2 on an enemy hit and can be set from outside
     * through setSmileyFrame.
     */
    private static int smileyFrame;

    /**
     * Builds every sprite and object but places none of them. road.roadX and roadY are allocated
     * only in reset(), which must run before paint() or updateObjects().
     */
    public GameScene(GameCanvas canvas) {
        this.height = GraphicsUtil.screenHeight;
        this.width = GraphicsUtil.screenWidth;
        this.frameIndexes = new int[]{0, 1, 2};
        this.speed = 10;
        this.canvas = canvas;
        if (this.width < this.height) {
            this.minDimension = this.width;
        } else {
            this.minDimension = this.height;
        }
        this.smileySprite = this.createSmiley();
        this.smileySprite.setFrameSequence(this.frameIndexes);
        GameScene.pointsSprite = this.createPoints();
        GameScene.nitrousSprite = this.createNitrous();
        GameScene.lifeSprite = this.createLife();
        // lifeFrames comes from the static initializer, which runs before any constructor, so it
        // is already filled here.
        GameScene.lifeSprite.setFrameSequence(GameScene.lifeFrames);
        try {
            // The frames are static, so every new scene rebuilds them. Each is sized to the width
            // of its label in the canvas font and to twice the width of "A" in height. On
            // IOException the field keeps its earlier value.
            GameScene.scoreFrame = GraphicsUtil.scaleImage(Image.createImage("/frame.png"), this.canvas.font.stringWidth("SCORE:   "), 2 * this.canvas.font.stringWidth("A"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            GameScene.highscoreFrame = GraphicsUtil.scaleImage(Image.createImage("/frame.png"), this.canvas.font.stringWidth("Highscore:    "), 2 * this.canvas.font.stringWidth("A"));
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        try {
            GameScene.nosFrame = GraphicsUtil.scaleImage(Image.createImage("/frame.png"), this.canvas.font.stringWidth("Nos: "), 2 * this.canvas.font.stringWidth("A"));
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        this.road = new Road(this);
        this.car = new PlayerSprite(this);
        this.enemies = new ItemSpawner[4];
        for (int i = 0; i < 4; ++i) {
            this.enemies[i] = new ItemSpawner(this);
        }
        this.vehiclesA = new FallingSprite[4];
        this.vehiclesB = new FallingSprite[4];
        this.vehiclesC = new FallingSprite[4];
        for (int j = 0; j < 4; ++j) {
            this.vehiclesA[j] = new FallingSprite(this);
            this.vehiclesB[j] = new FallingSprite(this);
            this.vehiclesC[j] = new FallingSprite(this);
        }
        // One bonus slot. reset() draws a one-element lane and height array to match.
        this.bonuses = new FallingItem[1];
        for (int k = 0; k < this.bonuses.length; ++k) {
            this.bonuses[k] = new FallingItem(this);
        }
    }

    /**
     * Brings the scene to its starting state: road, car and every falling object are placed, the
     * counters are cleared, the high score is reread and all lives come back. Calling it again
     * restarts the round without adding a second timer.
     */
    public final void reset() {
        if (this.height <= 320) {
            GameScene.scale = 1;
        } else {
            GameScene.scale = 2;
        }
        GameScene.distance = 0;
        this.road.roadX = new int[2];
        this.road.roadY = new int[2];
        // Both road images are screen-sized. The first starts at y=0 and the second directly above
        // it, for example {0, -320} on a 320 px screen, so scrolling them down keeps the screen
        // covered.
        int n = 0;
        for (int i = 0; i < 2; ++i) {
            this.road.roadY[i] = n;
            n -= this.road.roadSprites[i].getHeight();
            this.road.roadX[i] = 0;
        }
        this.car.init();
        // Lanes come from fillRandom with bounds 1 and 5. Heights range from the sprite's height
        // up to one and a half screens, for example an upper bound of 480 on a 320 px screen.
        int[] lanes = GraphicsUtil.fillRandom(new int[4], 1, 5);
        int[] heights = GraphicsUtil.fillRandom(new int[4], this.enemies[0].sprite.getHeight(), this.height + this.height / 2);
        for (int j = 0; j < 4; ++j) {
            this.enemies[j].spawn(lanes[j], heights[j]);
        }
        lanes = GraphicsUtil.fillRandom(new int[4], 1, 5);
        heights = GraphicsUtil.fillRandom(new int[4], GameScene.pointsSprite.getHeight(), this.height + this.height / 2);
        for (int k = 0; k < 4; ++k) {
            this.vehiclesA[k].spawn(lanes[k], heights[k]);
        }
        lanes = GraphicsUtil.fillRandom(new int[4], 1, 5);
        heights = GraphicsUtil.fillRandom(new int[4], GameScene.pointsSprite.getHeight(), this.height + this.height / 2);
        for (int l = 0; l < 4; ++l) {
            this.vehiclesB[l].spawn(lanes[l], heights[l]);
        }
        lanes = GraphicsUtil.fillRandom(new int[4], 1, 5);
        heights = GraphicsUtil.fillRandom(new int[4], GameScene.pointsSprite.getHeight(), this.height + this.height / 2);
        for (int m = 0; m < 4; ++m) {
            this.vehiclesC[m].spawn(lanes[m], heights[m]);
        }
        lanes = GraphicsUtil.fillRandom(new int[1], 1, 5);
        heights = GraphicsUtil.fillRandom(new int[1], GameScene.nitrousSprite.getHeight(), this.height + this.height / 2);
        for (int b = 0; b < this.bonuses.length; ++b) {
            this.bonuses[b].spawn(lanes[b], heights[b]);
        }
        // Only the first reset() creates and schedules the loop; later resets reuse it.
        if (this.timer == null) {
            this.timer = new Timer();
            this.timer.schedule(new GameLoopTask(this), 100L, this.speed);
        }
        GameScene.nosCharge = 0;
        GameScene.score = 1;
        GameScene.comboCount = 0;
        GameScene.highScoreText = ConfigStore.readValue("HIGH_SCORE");
        // An empty stored value counts as 0. If parsing fails, the catch only prints, and
        // highScore keeps its previous value.
        if (GameScene.highScoreText.length() == 0) {
            GameScene.highScore = 0;
        } else {
            try {
                GameScene.highScore = Integer.parseInt(GameScene.highScoreText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        for (int life = 0; life < GameScene.livesAlive.length; ++life) {
            GameScene.livesAlive[life] = true;
        }
    }

    /**
     * Loads smiley.png as three square frames side by side, each side n = minDimension × 0.2222
     * truncated. For minDimension 240, n = 53 and the sheet is 159×53. Returns null if loading
     * fails.
     */
    private Sprite createSmiley() {
        try {
            int n = (int)(this.minDimension * 0.2222222222222222);
            return new Sprite(GraphicsUtil.scaleImage(Image.createImage("/smiley.png"), n * 3, n), n, n);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Frame width n is rounded down to a multiple of 8, and the sheet is eight frames wide. Height
     * n2 is not rounded. For minDimension 240, 21.3 truncates to 21, so frames are 16×21 and the
     * sheet is 128×21. An n below 8 becomes 0.
     */
    private Sprite createPoints() {
        try {
            int n = (int)(this.minDimension * 0.08888888888888886);
            int n2 = (int)(this.minDimension * 0.08888888888888886);
            if (n % 8 != 0) {
                n -= n % 8;
            }
            return new Sprite(GraphicsUtil.scaleImage(Image.createImage("/points.png"), n << 3, n2), n, n2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same scheme at 0.125. For minDimension 240 this gives 30, so frames are 24×30 and the sheet
     * is 192×30.
     */
    private Sprite createNitrous() {
        try {
            int n = (int)(this.minDimension * 0.125);
            int n2 = (int)(this.minDimension * 0.125);
            if (n % 8 != 0) {
                n -= n % 8;
            }
            return new Sprite(GraphicsUtil.scaleImage(Image.createImage("/nitrous.png"), n << 3, n2), n, n2);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same scheme at 0.0667. For minDimension 240 this gives 16, already a multiple of 8, so
     * frames are 16×16 and the sheet is 128×16.
     */
    private Sprite createLife() {
        try {
            int n = (int)(this.minDimension * 0.06666666666666667);
            int n2 = (int)(this.minDimension * 0.06666666666666667);
            if (n % 8 != 0) {
                n -= n % 8;
            }
            return new Sprite(GraphicsUtil.scaleImage(Image.createImage("/life.png"), n << 3, n2), n, n2);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Paints back to front: road, divider bar, pickups, bonus, enemies, car, lives, HUD, smiley.
     * Each collision test runs right after its object is drawn.
     */
    public final void paint(final Graphics graphics) {
        graphics.setFont(this.canvas.font);
        for (int i = 0; i < 2; ++i) {
            this.road.roadSprites[i].setFrame(0);
            this.road.roadSprites[i].setPosition(this.road.roadX[i], this.road.roadY[i]);
            this.road.roadSprites[i].paint(graphics);
        }
        graphics.setColor(255, 69, 0);
        // Orange bar 4 px wide, centered on GameCanvas.spriteWidth.
        graphics.fillRect(GameCanvas.spriteWidth - 2, 0, 4, this.height);
        for (int j = 0; j < 4; ++j) {
            this.vehiclesA[j].draw(graphics);
            // The needsRespawn guard counts each pickup once, even if it overlaps the car for
            // several frames. Collisions compare the frames' bounds: MicroEmulator's pixel-level
            // test reads outside a one-row sprite sheet for every frame but the first.
            if (this.vehiclesA[j].sprite.collidesWith(this.car.sprite, false) && !this.vehiclesA[j].needsRespawn) {
                this.vehiclesA[j].needsRespawn = true;
                GameLoopTask.pointCollected = true;
                ++GameScene.score;
                ++GameScene.comboCount;
                this.canvas.midlet.sound.playSound(4);
            }
            this.vehiclesB[j].draw(graphics);
            if (this.vehiclesB[j].sprite.collidesWith(this.car.sprite, false) && !this.vehiclesB[j].needsRespawn) {
                this.vehiclesB[j].needsRespawn = true;
                GameLoopTask.pointCollected = true;
                ++GameScene.score;
                ++GameScene.comboCount;
                this.canvas.midlet.sound.playSound(4);
            }
            this.vehiclesC[j].draw(graphics);
            if (this.vehiclesC[j].sprite.collidesWith(this.car.sprite, false) && !this.vehiclesC[j].needsRespawn) {
                this.vehiclesC[j].needsRespawn = true;
                GameLoopTask.pointCollected = true;
                ++GameScene.score;
                ++GameScene.comboCount;
                this.canvas.midlet.sound.playSound(4);
            }
        }
        for (int k = 0; k < this.bonuses.length; ++k) {
            this.bonuses[k].sprite.setPosition(this.bonuses[k].laneX, this.bonuses[k].posY);
            this.bonuses[k].sprite.paint(graphics);
            // The bonus is moved to the bottom edge and flagged for respawn. The bar is then
            // refilled to a quarter of maxNos; with a maxNos of 200, for example, it would be 50
            // px.
            if (this.bonuses[k].sprite.collidesWith(this.car.sprite, false) && !this.bonuses[k].needsRespawn) {
                this.bonuses[k].posY = this.height;
                this.bonuses[k].needsRespawn = true;
                this.car.slide();
                GameScene.bonusCounter = 0;
                GameScene.nosCharge = GameLoopTask.maxNos / 4;
            }
        }
        for (int n = 0; n < 4; ++n) {
            // The frame follows laneIndex, so each lane shows its own enemy image.
            this.enemies[n].sprite.setFrame(this.enemies[n].laneIndex);
            this.enemies[n].sprite.setPosition(this.enemies[n].laneX, this.enemies[n].posY);
            this.enemies[n].sprite.paint(graphics);
            // Lives are lost only while the state is GAMESTATE_RUNNING. In any other state the hit
            // just flags the enemy and changes the smiley.
            if (this.car.sprite.collidesWith(this.enemies[n].sprite, false) && !this.enemies[n].needsRespawn) {
                this.enemies[n].needsRespawn = true;
                GameScene.smileyFrame = 2;
                if (GameCanvas.gameState == GameCanvas.GAMESTATE_RUNNING) {
                    // With five flags, hits one to five clear slots 0 to 4. The last slot is still
                    // true when the fifth hit arrives, so that hit only removes a life. The sixth
                    // hit finds it false and ends the game.
                    if (GameScene.livesAlive[GameScene.livesAlive.length - 1]) {
                        for (int life = 0; life < GameScene.livesAlive.length; ++life) {
                            if (GameScene.livesAlive[life]) {
                                GameScene.livesAlive[life] = false;
                                break;
                            }
                        }
                        Display.getDisplay(this.canvas.midlet).vibrate(500);
                        this.canvas.midlet.sound.playSound(5);
                    }
                    else {
                        GameCanvas.gameState = GameCanvas.GAMESTATE_GAMEOVER;
                        this.canvas.midlet.sound.stopAll();
                        this.canvas.midlet.sound.playSound(3);
                        Display.getDisplay(this.canvas.midlet).vibrate(1000);
                        // Saved only when the score is strictly higher, stored as a decimal
                        // string.
                        if (GameScene.score > GameScene.highScore) {
                            GameScene.highScore = GameScene.score;
                            ConfigStore.writeValue("HIGH_SCORE", GameScene.highScore + "");
                        }
                    }
                }
            }
        }
        this.car.draw(graphics);
        this.paintLives(graphics);
        graphics.setColor(255, 255, 255);
        if (GameCanvas.gameState != GameCanvas.GAMESTATE_GAMEOVER) {
            // x is the center of the text. Half the frame width puts the frame's left edge at x=1.
            graphics.drawImage(GameScene.scoreFrame, GameScene.scoreFrame.getWidth() / 2 + 1, Midlet.AdHeight + 1, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("Score:" + GameScene.score, GameScene.scoreFrame.getWidth() / 2 + 1, Midlet.AdHeight + 1, Graphics.HCENTER | Graphics.TOP);
            // The NOS row sits below the life icons, at AdHeight + 2 + life height + 2.
            graphics.drawImage(GameScene.nosFrame, GameScene.nosFrame.getWidth() / 2 + 1, Midlet.AdHeight + 2 + GameScene.lifeSprite.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("NOS:", GameScene.nosFrame.getWidth() / 2 + 2, Midlet.AdHeight + 2 + GameScene.lifeSprite.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
            graphics.setColor(255, 255, 255);
            // The bar starts just right of the NOS frame and is nosCharge pixels wide and 7 px
            // tall.
            graphics.fillRect(GameScene.nosFrame.getWidth() + 1, Midlet.AdHeight + this.canvas.font.getHeight() / 2 + GameScene.lifeSprite.getHeight(), GameScene.nosCharge, 7);
        }
        else if (GameCanvas.gameState == GameCanvas.GAMESTATE_GAMEOVER) {
            // At game over, both lines use highscoreFrame, centered horizontally and placed half
            // the game-over image height below the screen middle.
            graphics.drawImage(GameScene.highscoreFrame, this.width / 2, this.height / 2 + GameCanvas.gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("Score:" + GameScene.score, this.width / 2, this.height / 2 + GameCanvas.gameOverImage.getHeight() / 2, Graphics.HCENTER | Graphics.TOP);
            graphics.drawImage(GameScene.highscoreFrame, this.width / 2, this.height / 2 + GameCanvas.gameOverImage.getHeight() / 2 + GameScene.highscoreFrame.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
            graphics.drawString("Highscore:" + GameScene.highScore, this.width / 2, this.height / 2 + GameCanvas.gameOverImage.getHeight() / 2 + GameScene.highscoreFrame.getHeight() + 2, Graphics.HCENTER | Graphics.TOP);
        }
        this.smileySprite.setFrame(GameScene.smileyFrame);
        this.smileySprite.setPosition(this.width - this.smileySprite.getWidth(), Midlet.AdHeight + 1);
        this.smileySprite.paint(graphics);
    }

    /**
     * Right-aligns one slot per life flag in the row under the smiley. x advances for lost lives
     * too, so they leave gaps rather than shifting the rest. With width 240 and 16 px icons, for
     * example, the slots start at x=160.
     */
    private void paintLives(final Graphics graphics) {
        int n = this.width - GameScene.livesAlive.length * GameScene.lifeSprite.getWidth();
        final int n2 = Midlet.AdHeight + this.smileySprite.getHeight() + 1;
        for (int i = 0; i < GameScene.livesAlive.length; ++i) {
            if (GameScene.livesAlive[i]) {
                GameScene.lifeSprite.setPosition(n, n2);
                GameScene.lifeSprite.paint(graphics);
            }
            n += GameScene.lifeSprite.getWidth();
        }
    }

    /**
     * Both movement methods call static PlayerSprite methods and use no state of this scene.
     */
    public final void startMovingLeft() {
        PlayerSprite.startMovingLeft();
    }

    public final void startMovingRight() {
        PlayerSprite.startMovingRight();
    }

    public static void setSmileyFrame(final int smileyFrame) {
        GameScene.smileyFrame = smileyFrame;
    }

    /**
     * Steps animation frames only; positions change in updateObjects(). Enemy frames are not
     * stepped, because paint() sets them from laneIndex.
     */
    final void update() {
        GameScene.lifeSprite.nextFrame();
        for (int i = 0; i < 4; ++i) {
            this.vehiclesA[i].nextFrame();
            this.vehiclesB[i].nextFrame();
            this.vehiclesC[i].nextFrame();
        }
        for (int l = 0; l < this.bonuses.length; ++l) {
            this.bonuses[l].sprite.nextFrame();
        }
        this.car.advanceFrame();
    }

    /**
     * Moves every falling object, scrolls the road and then moves the car, once per call.
     */
    final void updateObjects() {
        for (int i = 0; i < 4; ++i) {
            this.enemies[i].fall();
        }
        for (int j = 0; j < 4; ++j) {
            this.vehiclesA[j].fall();
            this.vehiclesB[j].fall();
            this.vehiclesC[j].fall();
        }
        for (int k = 0; k < this.bonuses.length; ++k) {
            this.bonuses[k].fall();
        }
        this.road.scroll();
        this.car.move();
    }

    static {
        GameScene.nosCharge = 0;
        GameScene.bonusCounter = 0;
        // paintLives and the life-loss logic both take the count from this array's length.
        GameScene.livesAlive = new boolean[] { true, true, true, true, true };
        GameScene.lifeFrames = new int[] { 0, 1, 2, 3, 4, 5, 6, 7 };
    }
}
