/*
 * Moves the main game screen to its next level, resets its sprites and targets, and makes it the
 * active scene.
 */
package unnamed;

import game.MainGameScreen;

final class ContinueAction implements Action {

    public final void execute() {
        MainGameScreen.advanceLevel();
        MainGameScreen.initSprites();
        MainGameScreen.instance.resetTargets();
        MainGameScreen.showLevelComplete();
        GameCanvas.setScene(MainGameScreen.instance);
    }
}
