/*
 * Closes the dialog, starts saving the current score, resets the game screen and returns to the
 * menu.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class RestartAction
implements Action {
    public final void execute() {
        Screen.inDialog = false;
        Screen.saveGame();
        MainGameScreen.instance.reset();
        GameCanvas.showMenu();
    }
}
