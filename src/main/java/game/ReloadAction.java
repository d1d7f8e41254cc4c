/*
 * Returns to the menu and clears all key states, so no stale press carries over.
 */
package game;

import unnamed.Action;
import unnamed.GameCanvas;

final class ReloadAction
    implements Action
{

    ReloadAction(HelpScreen helpscreen)
    {
    }

    public final void execute()
    {
        GameCanvas.showMenu();
        GameCanvas.clearKeys();
    }
}
