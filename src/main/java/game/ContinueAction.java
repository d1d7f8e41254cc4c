/*
 * Closes the dialog, makes sure the game screen singleton exists, starts the looping music and
 * shows the menu.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class ContinueAction
    implements Action
{
    ContinueAction(SplashScreen splashscreen)
    {
    }

    public final void execute()
    {
        Screen.inDialog = false;
        MainGameScreen.getInstance();
        GUIMidlet.playMusic(0);
        GameCanvas.showMenu();
    }
}
