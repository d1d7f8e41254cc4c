/*
 * Draws and animates three sprites, one per column, and owns the column layout that Child also
 * reads. layoutColumns places the columns 60 px apart around the screen centre and must run before
 * any Flower or Child is built. update is a small state machine on the inherited active field:
 * state 1 slides toward targetColumn, state 4 resets the frame, and any other state flips between
 * two animation frames.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameCanvas;

public final class Flower extends GameObject {
    static int[] columnX = new int[3];
    /**
     * These are negative start heights read by Child, so falling objects begin above the screen.
     */
    public static int[] columnOffsets = {-50, -150, -250};
    private static int[] frameSteps = {5, 3, 4};
    private static Image[] images;
    private static int frameWidth = 40;
    private static int frameHeight = 39;
    private int frame = 0;

    public static void layoutColumns() {
        columnX[0] = GameCanvas.halfWidth - 60;
        columnX[1] = GameCanvas.halfWidth;
        columnX[2] = GameCanvas.halfWidth + 60;
    }

    public Flower(int kind) {
        // The bottom edge is 20 px above the screen bottom.
        this.y = GameCanvas.screenHeight - 20;
        this.x = columnX[kind];
        this.kind = kind;
    }

    public final void paint(Graphics g) {
        // Each image is a vertical strip of 40x39 frames, and frame selects the row, so frame 1 is
        // read from y 39.
        g.drawRegion(images[this.kind], 0, this.frame * frameHeight, frameWidth, frameHeight, Sprite.TRANS_NONE, this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public final void update() {
        switch (this.active) {
            case 1: {
                // Moves 10 px per frame toward column targetColumn and clamps so it lands exactly.
                // It then clears moveQueued and goes idle.
                if (this.dirX == 1) {
                    this.x += 10;
                    if (this.x >= columnX[this.targetColumn]) {
                        this.x = columnX[this.targetColumn];
                    }
                } else if (this.dirX == -1) {
                    this.x -= 10;
                    if (this.x <= columnX[this.targetColumn]) {
                        this.x = columnX[this.targetColumn];
                    }
                }
                // Until the target is reached the method breaks and keeps moving on the next
                // update; for example, going from halfWidth - 60 to halfWidth takes six 10 px
                // steps.
                if (this.x != columnX[this.targetColumn]) break;
                MainGameScreen.moveQueued = false;
                this.active = 0;
                return;
            }
            case 4: {
                // State 4 waits for the next frame count divisible by 4, then shows frame 0 and
                // returns to state 0.
                if (MainGameScreen.frameCounter % 4 != 0) break;
                this.frame = 0;
                this.active = 0;
                return;
            }
            default: {
                // Kinds 0, 1 and 2 advance every 5, 3 and 4 frames respectively, so each kind
                // blinks at its own rate.
                if (MainGameScreen.frameCounter % frameSteps[this.kind] != 0) break;
                this.frame = (this.frame + 1) % 2;
            }
        }
    }

    public final int[] getPosition() {
        int[] position = new int[2];
        position[0] = this.x;
        // frameHeight >> 1 is 19, so the point is near the vertical middle of the sprite.
        position[1] = this.y - (frameHeight >> 1);
        return position;
    }

    static {
        try {
            if (images == null) {
                images = new Image[3];
                for (int i = 0; i < 3; ++i) {
                    images[i] = Image.createImage("/" + i + ".png");
                }
            }
        }
        catch (Exception e) {
            System.out.println("Error load Mum");
        }
    }
}
