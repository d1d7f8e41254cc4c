/*
 * This soft-key action runs the given Menu's currently selected item through Menu.activateItem.
 */
package game;

import unnamed.Action;

final class MenuActivateAction
implements Action {
    private Menu menu;

    MenuActivateAction(Menu menu) {
        this.menu = menu;
    }

    public final void execute() {
        Menu.activateItem(menu);
    }
}
