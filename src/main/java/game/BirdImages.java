/*
 * Holds one shared bird image, loaded once by GameResources.loadResources().
 */
package game;

import javax.microedition.lcdui.Image;

public final class BirdImages
{
    public static Image birdImage;
}
