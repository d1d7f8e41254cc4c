/*
 * Loads the background and bird images into static fields. Each image is loaded only while its
 * field is null. Both loads share one try, so a failure on the background also skips the bird.
 */
package game;

import javax.microedition.lcdui.Image;

public final class GameResources
{
    public static Image backgroundImage;

    public static void loadResources()
    {
        System.out.println("init Res");
        try {
           if (backgroundImage == null)
                backgroundImage = Image.createImage("/bk.png");
           if (BirdImages.birdImage != null)
                return;
            BirdImages.birdImage = Image.createImage("/bird.png");
        } catch (Exception e) {
            System.out.println("Error load res");
        }
    }
}
