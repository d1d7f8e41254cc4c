/*
 * Closes the dialog, makes sure the game screen exists and returns to the menu, without starting
 * music.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class StartGameAction
    implements Action
{
    StartGameAction(SplashScreen splashscreen)
    {
    }

    public final void execute()
    {
        Screen.inDialog = false;
        MainGameScreen.getInstance();
        GameCanvas.showMenu();
    }
}
