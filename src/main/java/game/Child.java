/*
 * Creates an object in one of three columns and moves it down by a fixed step on each update. The
 * column comes from Flower.columnX for the object's kind, so Flower.layoutColumns must run before
 * any Child is built. The start height is one of Flower.columnOffsets, all of which are above the
 * screen. The step is the instance speed plus the shared fallSpeed, so raising fallSpeed speeds up
 * every live Child at once.
 */
package game;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Child
extends GameObject {
    public static Image[] images;
    private static int[] speedTable;
    private int speed;
    private static int[] imageHeights;
    static Random random;
    public static int fallSpeed;

    public Child(int kind) {
        this.kind = kind;
        // Adding kind * 10 gives objects of different kinds built in the same millisecond
        // different seeds.
        random.setSeed(System.currentTimeMillis() + this.kind * 10);
        int startY = Flower.columnOffsets[MainGameScreen.abs(random.nextInt() % 3)];
        int startX = Flower.columnX[this.kind];
        this.x = startX;
        this.y = startY;
        this.speed = speedTable[MainGameScreen.abs(random.nextInt() % 3)];
    }

    public final void paint(Graphics g) {
        g.drawImage(images[this.kind], this.x, this.y, Graphics.HCENTER | Graphics.BOTTOM);
    }

    public final void update() {
        this.y += this.speed + fallSpeed;
    }

    public final int[] getPosition() {
        int[] position = new int[2];
        position[0] = this.x;
        // The reported point is 8 px above the bottom edge, because paint anchors the image at its
        // bottom centre.
        position[1] = this.y - 8;
        return position;
    }

    static {
        speedTable = new int[]{2, 2, 2};
        imageHeights = new int[3];
        random = new Random();
        fallSpeed = 0;
        try {
            if (images == null) {
                images = new Image[3];
                for (int i = 0; i < images.length; ++i) {
                    Child.images[i] = Image.createImage("/c" + i + ".png");
                    imageHeights[i] = Child.images[i].getHeight();
                }
            }
        }
        catch (Exception e) {
            System.out.println("Error load child");
        }
    }
}
