/*
 * Asks the platform to open the midlet's baseUrl, then quits; any exception is ignored.
 */
package unnamed;

import game.GUIMidlet;

final class MoreGamesAction implements Action {

    public final void execute() {
        try {
            GUIMidlet.instance.platformRequest(GUIMidlet.baseUrl);
            GUIMidlet.instance.quit();
        } catch (Exception e) {
        }

    }
}
