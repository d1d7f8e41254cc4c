/*
 * Returns to the menu and clears key flag 12, so the press that triggered it is not seen again.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class ClearFlagAction
    implements Action
{
    ClearFlagAction(ScoreScreen scorescreen)
    {
    }

    public final void execute()
    {
        GameCanvas.showMenu();
        GameCanvas.keyStates[12] = false;
    }
}
