/*
 * Closes the dialog and restarts the game screen's slide from -halfWidth toward halfWidth.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class ResumeAction2
implements Action {
    public final void execute() {
        MainGameScreen.instance.slideX = -GameCanvas.halfWidth;
        MainGameScreen.instance.slideTarget = GameCanvas.halfWidth;
        Screen.inDialog = false;
    }
}
