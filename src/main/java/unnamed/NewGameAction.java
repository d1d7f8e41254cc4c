/*
 * Switches the active scene to a new ScoreScreen.
 */
package unnamed;

import game.ScoreScreen;

final class NewGameAction implements Action {

    public final void execute() {
        GameCanvas.setScene(new ScoreScreen());
    }
}
