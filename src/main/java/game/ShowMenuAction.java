/*
 * Opens the quit prompt with choice 0, so confirming it quits the MIDlet.
 */
package game;

import unnamed.Action;

final class ShowMenuAction
implements Action {
    ShowMenuAction(Menu owner) {
    }

    public final void execute() {
        Screen.showPrompt(0);
    }
}
