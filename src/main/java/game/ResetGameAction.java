/*
 * Runs the owner's updateIntro first, then drops its scoreScreen reference.
 */
package game;

import unnamed.Action;

final class ResetGameAction
implements Action {
    private MainGameScreen owner;

    ResetGameAction(MainGameScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.updateIntro();
        this.owner.scoreScreen = null;
    }
}
