/*
 * Shows a logo on black while counting down 30 updates, then recomputes the shared screen sizes
 * and posts a two-option choice whose answers go to ContinueAction and StartGameAction.
 * splashTimer is static and never reset, so a later SplashScreen skips the countdown.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Command;
import unnamed.GameCanvas;

public final class SplashScreen
extends Screen {
    private static int splashTimer = 30;
    private static Image splashImage;

    public SplashScreen() {
        try {
            // The logo is loaded only once, and later instances return early because it is already
            // set.
            if (splashImage != null) {
                return;
            }
            splashImage = Image.createImage("/logo.png");
        }
        catch (Exception e) {
            System.out.println("error load splash img");
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (splashImage != null) {
            g.drawImage(splashImage, GameCanvas.halfWidth, GameCanvas.halfHeight, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    public final void paintBackground(Graphics g) {
        // The bottom bar appears only after the countdown, together with the choice.
        if (splashTimer <= 0) {
            g.setColor(0xB1F7F7);
            g.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 21);
        }
    }

    public final void update() {
        if (splashTimer > 0) {
            --splashTimer;
            return;
        }
        // recompute the layout from the canvas' current height
        GameCanvas.screenHeight = GameCanvas.instance.getHeight();
        // For example, a 240 px width gives halfWidth 120 and quarterWidth 30.
        GameCanvas.quarterWidth = (GameCanvas.halfWidth = GameCanvas.screenWidth >> 1) >> 2;
        GameCanvas.halfHeight = GameCanvas.screenHeight >> 1;
        GameCanvas.quarterHeight = GameCanvas.screenHeight >> 2;
        Screen.halfHeight = (Screen.screenHeight = GameCanvas.screenHeight) / 2;
        // showChoice sets inDialog, so the choice is not posted again while that dialog stays
        // open.
        if (!Screen.inDialog) {
            Screen.showChoice("Bật âm thanh", new Command("có", new ContinueAction(this)), new Command("Không", new StartGameAction(this)));
        }
    }
}
