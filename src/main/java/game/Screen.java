/*
 * Serves as the base class for every screen, holding three soft-key commands, shared screen
 * dimensions and one static dialog that replaces the soft keys while inDialog is true. render
 * paints in a fixed order through hooks that subclasses override. handleInput runs the subclass
 * update, maps taps on the bottom bar to soft-key flags and executes at most one soft-key command.
 * The show methods fill in the shared dialog text and its three commands, and the actions they
 * attach clear inDialog again.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.Messages;

public class Screen {
    public Command leftCommand;
    public Command rightCommand;
    public Command centerCommand;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfHeight;
    public static int halfWidth;
    public int offsetX;
    public int offsetY;
    private static Image barImage;
    public static boolean inDialog;
    public static boolean showOverlay;
    public static Command dialogOk;
    public static Command dialogCancel;
    public static Command dialogExtra;
    public int slideX;
    public int slideY;
    public int slideSpeed;
    public int slideTarget;

    /**
     * Copies the canvas size into the static fields and starts the slide at -halfWidth with a
     * target of halfWidth.
     */
    public Screen() {
        Screen.screenHeight = GameCanvas.screenHeight;
        Screen.screenWidth = GameCanvas.screenWidth;
        Screen.halfHeight = Screen.screenHeight >> 1;
        Screen.halfWidth = Screen.screenWidth >> 1;
        this.slideTarget = Screen.halfWidth;
        this.slideX = -Screen.halfWidth;
        this.slideY = Screen.halfHeight;
    }

    /**
     * The order matters: the subclass picture, its background hook, the soft-key labels, the
     * optional overlay, and last the dialog box or the foreground, so the dialog covers everything
     * else.
     */
    public final void render(Graphics g) {
        this.paint(g);
        this.paintBackground(g);
        if (inDialog) {
            if (dialogExtra != null && dialogExtra.action != null) {
                // Labels sit 15 px above the bottom, with the centre label at half width, the left
                // at x 2 and the right at screenWidth - 2, using alignment modes 2, 0 and 1.
                TextUtil.drawText(g, dialogExtra.label, Screen.screenWidth >> 1, Screen.screenHeight - 15, 2);
            }
            if (dialogOk != null && dialogOk.action != null) {
                TextUtil.drawText(g, dialogOk.label, 2, Screen.screenHeight - 15, 0);
            }
            if (dialogCancel != null && dialogCancel.action != null) {
                TextUtil.drawText(g, dialogCancel.label, Screen.screenWidth - 2, Screen.screenHeight - 15, 1);
            }
        } else {
            if (this.leftCommand != null && this.leftCommand.action != null) {
                TextUtil.drawText(g, this.leftCommand.label, 2, Screen.screenHeight - 15, 0);
            }
            if (this.rightCommand != null && this.rightCommand.action != null) {
                TextUtil.drawText(g, this.rightCommand.label, Screen.screenWidth - 2, Screen.screenHeight - 15, 1);
            }
            if (this.centerCommand != null && this.centerCommand.action != null) {
                TextUtil.drawText(g, this.centerCommand.label, Screen.screenWidth >> 1, Screen.screenHeight - 15, 2);
            }
        }
        if (showOverlay) {
            this.paintOverlay(g);
        }
        if (inDialog) {
            Dialog.paintDialog(g);
        } else {
            this.paintForeground(g);
        }
    }

    public void paintForeground(Graphics g) {
    }

    protected void paintOverlay(Graphics g) {
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, Screen.screenWidth, Screen.screenHeight);
    }

    public void paintBackground(Graphics g) {
    }

    public static void saveGame() {
        // Passes MainGameScreen.score as it is at call time to a new StageThread, which is started
        // right away.
        new StageThread(MainGameScreen.score).start();
    }

    // inserts the score into the descending list, shifting lower scores down
    public static void insertScore(int newScore) {
        int i = 0;
        while (i < GameCanvas.players.length) {
            // The first strictly lower score marks the slot; for example, scores 50, 30, 10 with
            // 40 become 50, 40, 30, and the last one drops out. Equal scores keep their place
            // ahead of the new one, and a score lower than all of them changes nothing.
            if (GameCanvas.players[i].score < newScore) {
                int tmp = GameCanvas.players[i].score;
                for (int j = i + 1; j < GameCanvas.players.length; ++j) {
                    int tmp1 = GameCanvas.players[j].score;
                    GameCanvas.players[j].score = tmp;
                    tmp = tmp1;
                }
                GameCanvas.players[i].score = newScore;
                break;
            }
            ++i;
        }
    }

    public static void showInfo(String message) {
        Screen.inDialog = true;
        Dialog.showDialog(message, Screen.halfWidth);
        // An info dialog has only a centre command, which restarts through RestartAction.
        dialogExtra = new Command("\u0110\u1ed3ng \u00fd", new RestartAction());
        dialogCancel = null;
        dialogOk = null;
    }

    public static void showChoice(String message, Command okCommand, Command cancelCommand) {
        Screen.inDialog = true;
        Dialog.showDialog(message, Screen.halfWidth);
        dialogOk = okCommand;
        dialogCancel = cancelCommand;
        dialogExtra = null;
    }

    public static void showPrompt(int choice) {
        Screen.inDialog = true;
        Dialog.showDialog("Bạn Thật Sự Muốn Thoát", Screen.halfWidth);
        dialogExtra = null;
        // choice is passed on to ConfirmChoiceAction, where 0 quits and any other value resets the
        // game and returns to the menu.
        dialogOk = new Command("Ok", new ConfirmChoiceAction(choice));
        dialogCancel = new Command(Messages.backLabel, new ResumeAction());
    }

    protected final void setRightCommand(Command rightCommand) {
        this.rightCommand = rightCommand;
    }

    protected final void setLeftCommand(Command leftCommand) {
        this.leftCommand = leftCommand;
    }

    public final void handleInput(boolean[] keyStates, boolean[] pressedKeys) {
        // update runs first so a subclass can consume the tap or set key flags itself before they
        // are read below.
        this.update();
        if (GameCanvas.pointerUp) {
            GameCanvas.pointerUp = false;
            // taps on the bottom bar map to the soft keys
            if (GameCanvas.pointerY >= GameCanvas.screenHeight - 50) {
                if (GameCanvas.pointerX <= 50) {
                    keyStates[12] = true;
                    System.out.println("key");
                }
                if (GameCanvas.pointerX >= GameCanvas.screenWidth - 50) {
                    keyStates[13] = true;
                }
                // The centre band is 50 px wide; for example, on a 240 px screen, x from 95 to 145
                // counts as the centre key.
                if (GameCanvas.pointerX >= GameCanvas.screenWidth / 2 - 25 && GameCanvas.pointerX <= GameCanvas.screenWidth / 2 + 25) {
                    keyStates[5] = true;
                }
            }
        }
        // Left has priority over right, and right over centre, so only one command runs per call;
        // while a dialog is open, its commands replace the screen's own.
        if (keyStates[12]) {
            if (inDialog) {
                if (dialogOk != null && dialogOk.action != null) {
                    dialogOk.action.execute();
                }
            } else if (this.leftCommand != null && this.leftCommand.action != null) {
                this.leftCommand.action.execute();
            }
            System.out.println("day");
        } else if (keyStates[13]) {
            if (inDialog) {
                if (dialogCancel != null && dialogCancel.action != null) {
                    dialogCancel.action.execute();
                }
            } else if (this.rightCommand != null && this.rightCommand.action != null) {
                this.rightCommand.action.execute();
            }
        } else if (keyStates[5]) {
            if (inDialog) {
                if (dialogExtra != null && dialogExtra.action != null) {
                    dialogExtra.action.execute();
                }
            } else if (this.centerCommand != null && this.centerCommand.action != null) {
                this.centerCommand.action.execute();
            }
        }
        // GameCanvas.clearKeys is called after every call, whether or not a command ran.
        GameCanvas.clearKeys();
    }

    protected void update() {
    }

    static {
        try {
            if (barImage == null) {
                barImage = Image.createImage("/bar.png");
            }
        }
        catch (Exception exception) {
        }
    }
}
