/*
 * Switches the active scene to a new HelpScreen.
 */
package unnamed;

import game.HelpScreen;

final class ScoreAction implements Action {

    public final void execute() {
        GameCanvas.setScene(new HelpScreen());
    }
}
