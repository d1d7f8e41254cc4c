/*
 * Opens the quit prompt with choice 1, so confirming it resets the game and shows the menu.
 */
package game;

import unnamed.Action;

final class ShowPromptAction
implements Action {
    ShowPromptAction(MainGameScreen instance) {
    }

    public final void execute() {
        Screen.showPrompt(1);
    }

}
