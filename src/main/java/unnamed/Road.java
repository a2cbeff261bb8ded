/*
 * Holds two road sprites, each scaled to the full screen and stacked vertically. roadX and roadY
 * stay null until GameScene.reset() allocates and fills them, so scroll() must not run before
 * that.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Road {
    private int height;
    private int width;
    public Sprite[] roadSprites;
    int[] roadX;
    int[] roadY;

    public Road(final GameScene gameScene) {
        this.height = GraphicsUtil.screenHeight;
        this.width = GraphicsUtil.screenWidth;
        this.createRoads();
    }

    private void createRoads() {
        this.roadSprites = new Sprite[2];
        for (int i = 0; i < 2; ++i) {
            this.roadSprites[i] = this.createRoad();
        }
    }

    private Sprite createRoad() {
        try {
            return new Sprite(GraphicsUtil.scaleImage(Image.createImage("/road.png"), this.width, this.height), this.width, this.height);
        }
        catch (Exception ex) {
            return null;
        }
    }

    /**
     * Moves both roads down scale+1 px per call. At scale 1 on a 320 px screen, roadY goes from
     * {0,-320} to {2,-318}, and the first road reaches 320 on the 160th call. Both are then reset,
     * and the second road still takes that call's step.
     */
    public final void scroll() {
        for (int i = 0; i < 2; ++i) {
            this.roadY[i] += GameScene.scale + 1;
            if (this.roadY[0] >= this.height) {
                int n2 = 0;
                for (int j = 0; j < 2; ++j) {
                    this.roadY[j] = n2;
                    n2 -= this.roadSprites[i].getHeight();
                    this.roadX[j] = 0;
                }
            }
        }
    }
}
