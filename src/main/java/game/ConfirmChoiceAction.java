/*
 * Closes the dialog, then either quits the MIDlet when choice is 0 or resets the game and returns
 * to the menu for any other value.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class ConfirmChoiceAction
implements Action {
    private final int choice;

    ConfirmChoiceAction(int choice) {
        this.choice = choice;
    }

    public final void execute() {
        Screen.inDialog = false;
        if (this.choice == 0) {
            GUIMidlet.instance.quit();
        } else {
            MainGameScreen.instance.reset();
            GameCanvas.showMenu();
        }
    }
}
