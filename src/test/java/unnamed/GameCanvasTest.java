/*
 * All tests share the one Midlet from HeadlessMidlet and reach private fields of the game and its
 * scene by reflection. Before each test the app's run flag is cleared, the game's timer stopped
 * and a new run begun, so a test starts paused with nothing on the road. Tests then drive the
 * canvas through its key and pointer methods and draw frames into an off-screen image, which is
 * where the car meets a placed object. System.out is captured, so the printed ad lines can be
 * checked.
 */
package unnamed;

import static main.HeadlessMidlet.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import main.HeadlessMidlet;
import main.Midlet;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's jobs through the Midlet as Headless starts it, with the player's key and pointer
 * calls. The app's own ticker is stopped, and every falling object is parked far above the road,
 * so that only the sprites a test places meet the car.
 */
public class GameCanvasTest {
	private static Midlet midlet;
	private static GameScene world;
	private static ByteArrayOutputStream out = new ByteArrayOutputStream();
	private static PrintStream console = System.out;

	@BeforeClass
	public static void start() throws Exception {
		midlet = HeadlessMidlet.start();
		// Fire on the menu chooses the highlighted item, which is Play on a fresh start.
		midlet.cm.keyPressed(-5);
		waitFor(() -> Midlet.CURRENT_SCREEN == 2 && Display.getDisplay(midlet).getCurrent() == midlet.cg);
		// The scene is a private field of the game canvas, so it is read by reflection.
		world = (GameScene) get(midlet.cg, "world");
	}

	@Before
	public void freshRun() throws Exception {
		GraphicsUtil.running = false;
		// Waits two app timer periods, 200 ms at the default speed, after clearing the run flag
		// and before resetting the run.
		Thread.sleep(2 * Midlet.AppTimerSpeed);
		midlet.cg.stopTimer();
		midlet.cg.startGame();
		park();
		// Each test starts with an empty buffer and an autoflushing stream, so it sees only lines
		// printed during that test.
		out.reset();
		System.setOut(new PrintStream(out, true));
	}

	/** Puts every falling object far above the road. */
	private static void park() throws Exception {
		for (int i = 0; i < 4; i++) {
			((ItemSpawner[]) get(world, "enemies"))[i].spawn(1, 100000);
			((FallingSprite[]) get(world, "vehiclesA"))[i].spawn(1, 100000);
			((FallingSprite[]) get(world, "vehiclesB"))[i].spawn(1, 100000);
			((FallingSprite[]) get(world, "vehiclesC"))[i].spawn(1, 100000);
		}
		((FallingItem[]) get(world, "bonuses"))[0].spawn(1, 100000);
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
		// One test raises the timer speed to 90000, so the default is put back after each test.
		Midlet.AppTimerSpeed = 100;
	}

	private static Object get(Object owner, String name) throws Exception {
		// Passing a Class reads a static field, since Field.get ignores its argument for static
		// fields.
		Field f = (owner instanceof Class ? (Class) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static void set(Object owner, String name, int value) throws Exception {
		// Only fields declared in the object's own class are found, not inherited ones.
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(owner, value);
	}

	/** One frame of the game canvas, drawn off screen. */
	private static void paint() {
		// Drawing into a fresh mutable image runs a frame without touching the display.
		midlet.cg.paint(Image.createImage(GraphicsUtil.screenWidth, GraphicsUtil.screenHeight).getGraphics());
	}

	/** Puts a falling object (laneX, posY) where the car was last drawn. */
	private static void placeOnCar(Object item) throws Exception {
		// A frame is drawn first so the car's sprite position is current before it is copied.
		paint();
		set(item, "laneX", world.car.sprite.getX());
		set(item, "posY", world.car.sprite.getY());
	}

	private static int livesLeft() throws Exception {
		int n = 0;
		for (boolean alive : (boolean[]) get(GameScene.class, "livesAlive")) {
			n += alive ? 1 : 0;
		}
		return n;
	}

	@Test
	public void fireOrATapStartsAPausedRun() {
		// Fire starts a paused run; after startGame pauses it again, a tap in the centre starts it
		// too.
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
		midlet.cg.keyPressed(-5);
		assertEquals(GameCanvas.GAMESTATE_RUNNING, GameCanvas.gameState);
		midlet.cg.startGame();
		midlet.cg.pointerPressed(GraphicsUtil.screenWidth / 2, GraphicsUtil.screenHeight / 2);
		assertEquals(GameCanvas.GAMESTATE_RUNNING, GameCanvas.gameState);
	}

	@Test
	public void leftAndRightSteerAndReleaseStops() throws Exception {
		midlet.cg.keyPressed(-5);
		paint();
		int x = world.car.sprite.getX();
		// Key -4 moves the car to larger x; the wait allows up to 20 s for it to pass 5 px.
		midlet.cg.keyPressed(-4);
		waitFor(() -> {
			paint();
			return world.car.sprite.getX() > x + 5;
		});
		midlet.cg.keyReleased(-4);
		paint();
		int stopped = world.car.sprite.getX();
		// After release the car must stay at the same x over 100 ms.
		Thread.sleep(100);
		paint();
		assertEquals(stopped, world.car.sprite.getX());
		// A tap at the left edge then steers the car to smaller x.
		midlet.cg.pointerPressed(1, GraphicsUtil.screenHeight / 2);
		waitFor(() -> {
			paint();
			return world.car.sprite.getX() < stopped - 5;
		});
	}

	@Test
	public void aPointIsCountedOnceAndShowsTheSmiley() throws Exception {
		FallingSprite point = ((FallingSprite[]) get(world, "vehiclesA"))[0];
		placeOnCar(point);
		paint();
		paint();
		// The point raises the score to 2, and the second frame leaves it there, so it is not
		// counted twice.
		assertEquals(2, GameScene.score);
		// The smiley is only updated while the run is going, so fire is needed before it shows
		// frame 1 and then returns to 0.
		midlet.cg.keyPressed(-5);
		waitFor(() -> (Integer) get(GameScene.class, "smileyFrame") == 1);
		waitFor(() -> (Integer) get(GameScene.class, "smileyFrame") == 0);
	}

	@Test
	public void theNitrousBonusFillsTheBarBoostsAndSlides() throws Exception {
		midlet.cg.keyPressed(-5);
		placeOnCar(((FallingItem[]) get(world, "bonuses"))[0]);
		paint();
		assertEquals(2, PlayerSprite.state);
		// With maxNos 100, the charge after pickup must lie from 1 to 25.
		assertTrue(GameScene.nosCharge > 0 && GameScene.nosCharge <= GameLoopTask.maxNos / 4);
		waitFor(() -> GameScene.distance == 2);
		// The charge drains by one every eighth loop run, so at most 200 runs pass before the
		// boost ends.
		waitFor(() -> GameScene.nosCharge == 0 && GameScene.distance == 0 && PlayerSprite.state == 1);
	}

	@Test
	public void anEnemyTakesALifeOnlyInPlay() throws Exception {
		ItemSpawner enemy = ((ItemSpawner[]) get(world, "enemies"))[0];
		placeOnCar(enemy);
		paint();
		// While paused, an enemy on the car leaves all five lives.
		assertEquals(5, livesLeft());
		midlet.cg.keyPressed(-5);
		enemy.needsRespawn = false;
		placeOnCar(enemy);
		paint();
		assertEquals(4, livesLeft());
	}

	@Test
	public void losingTheLastLifeEndsTheGameAndKeepsOnlyABeatenHighScore() throws Exception {
		// A stored high score of 1000 is set, and all lives are cleared so that the next hit ends
		// the game.
		ConfigStore.writeValue("HIGH_SCORE", "1000");
		midlet.cg.startGame();
		park();
		ItemSpawner enemy = ((ItemSpawner[]) get(world, "enemies"))[0];
		boolean[] lives = (boolean[]) get(GameScene.class, "livesAlive");
		Arrays.fill(lives, false);
		midlet.cg.keyPressed(-5);
		placeOnCar(enemy);
		paint();
		assertEquals(GameCanvas.GAMESTATE_GAMEOVER, GameCanvas.gameState);
		// The run's score does not beat 1000, so the stored value stays.
		assertEquals("1000", ConfigStore.readValue("HIGH_SCORE"));

		// Fire on game over starts a new paused run with five lives, prints the mid billboard and
		// loads 1000 as the high score.
		midlet.cg.keyPressed(-5);
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
		assertEquals(5, livesLeft());
		assertTrue(out.toString().indexOf("showAt=mid") >= 0);
		assertEquals(1000, get(GameScene.class, "highScore"));
		Arrays.fill(lives, false);
		// A score of 1001 beats the stored one, so the second game over writes it.
		GameScene.score = 1001;
		midlet.cg.keyPressed(-5);
		enemy.needsRespawn = false;
		placeOnCar(enemy);
		paint();
		assertEquals(GameCanvas.GAMESTATE_GAMEOVER, GameCanvas.gameState);
		assertEquals("1001", ConfigStore.readValue("HIGH_SCORE"));
	}

	@Test
	public void softKeyPauseButtonAndLeavingTheScreenPause() {
		// Key -6 toggles between running and paused.
		midlet.cg.keyPressed(-6);
		assertEquals(GameCanvas.GAMESTATE_RUNNING, GameCanvas.gameState);
		midlet.cg.keyPressed(-6);
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
		midlet.cg.keyPressed(-6);
		// A tap at the bottom-left corner pauses a running game.
		midlet.cg.pointerPressed(1, GraphicsUtil.screenHeight - 1);
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
		midlet.cg.keyPressed(-6);
		// Hiding the canvas pauses a running game.
		midlet.cg.hideNotify();
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
	}

	@Test
	public void anAdStripIsSelectedWithUpAndDownAndClickedWithFireOrATap() {
		midlet.cg.keyPressed(-5);
		// Up from a running game selects the top ad strip and pauses; fire then clicks it.
		midlet.cg.keyPressed(-1);
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
		midlet.cg.keyPressed(-5);
		assertTrue(out.toString().indexOf("Ad clicked") >= 0);
		// Down leaves the strip, and fire resumes the run.
		midlet.cg.keyPressed(-2);
		midlet.cg.keyPressed(-5);
		assertEquals(GameCanvas.GAMESTATE_RUNNING, GameCanvas.gameState);
		out.reset();
		// A tap on the top strip clicks the ad and pauses the run.
		midlet.cg.pointerPressed(GraphicsUtil.screenWidth / 2, 1);
		assertTrue(out.toString().indexOf("Ad clicked") >= 0);
		assertEquals(GameCanvas.GAMESTATE_PAUSED, GameCanvas.gameState);
	}

	@Test
	public void theRightSoftKeyGoesBackToTheMenuThroughTheSplash() throws Exception {
		// The run flag is set again, since freshRun cleared it, before key -7 leaves for the menu.
		GraphicsUtil.running = true;
		midlet.cg.keyPressed(-7);
		waitFor(() -> Midlet.CURRENT_SCREEN == 1 && Display.getDisplay(midlet).getCurrent() == midlet.cm);
		midlet.cm.keyPressed(-5);
		waitFor(() -> Midlet.CURRENT_SCREEN == 2 && Display.getDisplay(midlet).getCurrent() == midlet.cg);
	}

	@Test
	public void theTimeLimitShowsTheMidBillboardOnlyInPlay() throws Exception {
		Midlet.AppTimerSpeed = 90000;
		// While the game is over, 500 ms pass with no mid billboard; fire from game over then
		// leads to a paused run and the billboard.
		GameCanvas.gameState = GameCanvas.GAMESTATE_GAMEOVER;
		GraphicsUtil.running = true;
		Thread.sleep(500);
		assertFalse(out.toString().indexOf("showAt=mid") >= 0);
		midlet.cg.keyPressed(-5);
		waitFor(() -> GameCanvas.gameState == GameCanvas.GAMESTATE_PAUSED);
		assertTrue(out.toString().indexOf("showAt=mid") >= 0);
	}

	@Test
	public void theBannerReloads() throws Exception {
		Image banner = AdManager.adImage;
		// Passes once the banner image is replaced by a new object within waitFor's 20 s.
		waitFor(() -> AdManager.adImage != banner);
	}
}
