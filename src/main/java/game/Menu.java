/*
 * Shows the main menu as four icon rows over a background image and runs the action tied to the
 * selected row. update turns taps into a selection or into the key flags that Screen.handleInput
 * then reads, and it moves the selection with the up and down keys. The left soft key activates
 * the selection through MenuActivateAction, and the right soft key opens the exit prompt through
 * ShowMenuAction. selectedItem and menuTop are static, so each new Menu resets them.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.Messages;

public final class Menu extends Screen {
    private static Image menuBackground;
    private String[] itemLabels;
    private Action[] itemActions;
    private static int selectedItem;
    private static int menuTop;
    public static Image[][] menuIcons;

    public Menu(String[] itemLabels, Action[] itemActions) {
        this.itemLabels = itemLabels;
        this.itemActions = itemActions;
        selectedItem = 0;
        try {
            if (menuBackground == null) {
                menuBackground = Image.createImage("/menu.png");
            }
            if (menuIcons == null) {
                // row 0: selected icons, row 1: unselected icons
                menuIcons = new Image[2][4];
                for (int i = 0; i < 4; i++) {
                    menuIcons[0][i] = Image.createImage("/m" + i + ".png");
                    menuIcons[1][i] = Image.createImage("/m" + (i + 4) + ".png");
                }
            }
        } catch (Exception e) {
            System.out.println("error load menu res");
        }
        this.offsetY = 0;
        this.offsetX = 0;
        // The first row moves lower as the label count drops; for example, four labels with
        // halfHeight 160 give menuTop 140.
        menuTop = GameCanvas.halfHeight - itemLabels.length * 10 + 20;
        setLeftCommand(new Command(Messages.selectLabel, new MenuActivateAction(this)));
        setRightCommand(new Command(Messages.exitLabel, new ShowMenuAction(this)));
    }

    public final void paintBackground(Graphics g) {
        g.setColor(0xB1F7F7);
        g.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 21);
    }

    private void activateSelected() {
        if (itemActions[selectedItem] != null) {
            itemActions[selectedItem].execute();
        }
    }

    protected final void update() {
        // The tap area spans four 30 px rows and is 100 px wide around the centre. A tap on the
        // bottom edge gives index 4, which is clamped to 3, and a tap at menuTop + 65 gives 65 /
        // 30 = 2.
        int menuBottom = menuTop + 120;
        if (GameCanvas.pointerUp) {
            if (GameCanvas.pointerX >= (GameCanvas.screenWidth / 2) - 50 && GameCanvas.pointerX <= (GameCanvas.screenWidth / 2) + 50 && GameCanvas.pointerY >= menuTop && GameCanvas.pointerY <= menuBottom) {
                int itemIndex = (GameCanvas.pointerY - menuTop) / 30;
                if (itemIndex > 3) {
                    itemIndex = 3;
                }
                // first tap selects, second tap on the same item activates it
                if (selectedItem != itemIndex) {
                    selectedItem = itemIndex;
                } else {
                    // Setting key 5 lets the else-if chain below activate the item within this
                    // same update.
                    GameCanvas.keyStates[5] = true;
                }
            }
            if (GameCanvas.pointerY >= GameCanvas.screenHeight - 50) {
                if (GameCanvas.pointerX <= 50) {
                    GameCanvas.keyStates[12] = true;
                    System.out.println("key");
                }
                if (GameCanvas.pointerX >= GameCanvas.screenWidth - 50) {
                    GameCanvas.keyStates[13] = true;
                }
            }
            // Clearing pointerUp here stops Screen.handleInput from mapping the same tap again
            // after update returns.
            GameCanvas.pointerUp = false;
        }
        if (GameCanvas.keyStates[2]) {
            // Up wraps from the first item to the last, and down wraps back to the first by
            // modulo.
            if (--selectedItem < 0) {
                selectedItem = itemLabels.length - 1;
            }
        } else if (GameCanvas.keyStates[8]) {
            selectedItem = (selectedItem + 1) % itemLabels.length;
        } else if (GameCanvas.keyStates[5]) {
            // Key 5 is cleared once the item runs, so Screen.handleInput no longer sees a centre
            // press afterwards.
            activateSelected();
            GameCanvas.keyStates[5] = false;
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x0A6E01);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(menuBackground, GameCanvas.halfWidth, GameCanvas.halfHeight, Graphics.HCENTER | Graphics.VCENTER);
        for (int i = 0; i < 4; i++) {
            int colorIndex = 0;
            if (i != selectedItem) {
                colorIndex = 1;
            }
            // Rows are 30 px apart.
            g.drawImage(menuIcons[colorIndex][i], Screen.halfWidth, menuTop + i * 30, Graphics.HCENTER | Graphics.TOP);
        }
    }

    static void activateItem(Menu instance) {
        instance.activateSelected();
    }
}
