/*
 * Runs the game's full-screen canvas. It measures the screen, loads or creates the score table,
 * loads resources and starts on a splash screen. A thread started by start() then loops at roughly
 * 50 ms per frame. Key and pointer callbacks write into static state; each frame passes both key
 * arrays to the current scene's handleInput, then forces a repaint that the scene renders. Other
 * classes switch scenes with setScene or showMenu and read the static screen sizes, pointer fields
 * and players array. The instance and all input state are static, so a second canvas would
 * overwrite them.
 */
package unnamed;

import game.Flower;
import game.GameResources;
import game.Menu;
import game.Screen;
import game.SplashScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends Canvas implements java.lang.Runnable {

    public static boolean ready;
    /**
     * Latched key slots: keyPressed sets a slot and keyReleased never clears it, so a press stays
     * visible to scenes until clearKeys runs. Slots 0-9 are keypad digits; 5 also means fire and
     * 2/4/6/8 also mean up/left/right/down; 12 and 13 come from key codes -6 and -7.
     */
    public static boolean[] keyStates = new boolean[21];
    /**
     * Held key slots with the same layout as keyStates, plus 10 for star and 11 for pound; set on
     * press and cleared on release, so they reflect keys currently down.
     */
    private static boolean[] pressedKeys = new boolean[21];
    /**
     * Set by pointerReleased; nothing in this class resets it.
     */
    public static boolean pointerUp;
    public static int pointerX;
    public static int pointerY;
    public static int halfWidth;
    public static int halfHeight;
    public static int quarterWidth;
    public static int quarterHeight;
    public static int screenWidth;
    public static int screenHeight;
    private static boolean hasSoftKeys;
    public static GameCanvas instance;
    /**
     * Current screen; run() reads it every frame and paint() renders it, so a replacement made
     * during handleInput is already the one painted in that frame.
     */
    private static Screen scene;
    /**
     * Score table shared with other screens; filled from storage, or with four default entries
     * when loading fails.
     */
    public static PlayerScore[] players;

    public GameCanvas() {
        System.gc();
        this.setFullScreenMode(true);
        instance = this;
        // True only when the device reports -20 for game action FIRE. Key handling then checks
        // game actions before raw codes and folds -21/-22 into -6/-7.
        hasSoftKeys = this.getKeyCode(FIRE) == -20;
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        halfWidth = screenWidth >> 1;
        quarterWidth = halfWidth >> 2;
        halfHeight = screenHeight >> 1;
        quarterHeight = screenHeight >> 2;
        ready = false;
        // Screen's static sizes are set before resources are loaded and the splash screen is built
        // below.
        Screen.screenWidth = screenWidth;
        Screen.screenHeight = screenHeight;
        Screen.halfHeight = screenHeight >> 1;
        Screen.halfWidth = screenWidth >> 1;

        // loadScores returns null when the store is missing or unreadable; then four entries named
        // Player 1 to Player 4, each with score 1, are created.
        if ((players = RecordStorage.loadScores()) == null) {
            players = new PlayerScore[4];
            initPlayers();
        }

        Flower.layoutColumns();
        GameResources.loadResources();
        scene = new SplashScreen();
    }

    /**
     * Drag and press only track the position; pointerUp is raised only on release.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected final void pointerReleased(int x, int y) {
        pointerUp = true;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Each call starts a new thread running run(), so a second call would run two game loops at
     * once.
     */
    public final void start() {
        System.out.println("lan goi ham start");
        (new Thread(this)).start();
    }

    /**
     * Requires players to be allocated already; fills every slot with a new entry, overwriting any
     * existing one.
     */
    private static void initPlayers() {
        for (int index = 0; index < players.length; ++index) {
            players[index] = new PlayerScore((new StringBuffer("Player ")).append(index + 1).toString(), 1);
        }

    }

    /**
     * Maps a key code to a slot and sets it in both arrays, except star and pound, which set only
     * pressedKeys. Letter keys are checked first, then game actions when hasSoftKeys is set, then
     * raw codes, and lastly game actions again.
     */
    protected final void keyPressed(int keyCode) {
        switch (keyCode) {
            // Letter keys act as a second directional pad: E up, S left, D fire, F right, X down,
            // using the same slots as the keypad.
            case 'D':
            case 'd':
                pressedKeys[5] = true;
                keyStates[5] = true;
                break;
            case 'E':
            case 'e':
                pressedKeys[2] = true;
                keyStates[2] = true;
                break;
            case 'F':
            case 'f':
                pressedKeys[6] = true;
                keyStates[6] = true;
                break;
            case 'S':
            case 's':
                pressedKeys[4] = true;
                keyStates[4] = true;
                break;
            case 'X':
            case 'x':
                pressedKeys[8] = true;
                keyStates[8] = true;
                break;
            default:
                if (hasSoftKeys) {
                    switch (this.getGameAction(keyCode)) {
                        // Game actions UP, LEFT, RIGHT, DOWN and FIRE map to keypad slots 2, 4,
                        // 6, 8 and 5.
                        case UP:
                            pressedKeys[2] = true;
                            keyStates[2] = true;
                            return;
                        case LEFT:
                            pressedKeys[4] = true;
                            keyStates[4] = true;
                            return;
                        default:
                            // Soft-key codes -21/-22 are renamed to -6/-7, and the break drops to
                            // the raw-code switch below, which sets slots 12/13.
                            if (keyCode == -21) {
                                keyCode = -6;
                            } else if (keyCode == -22) {
                                keyCode = -7;
                            }
                            break;
                        case RIGHT:
                            pressedKeys[6] = true;
                            keyStates[6] = true;
                            return;
                        case DOWN:
                            pressedKeys[8] = true;
                            keyStates[8] = true;
                            return;
                        case FIRE:
                            pressedKeys[5] = true;
                            keyStates[5] = true;
                            return;
                    }
                }

                // -5 is treated like fire and sets slot 5.
                switch (keyCode) {
                    case -7:
                        pressedKeys[13] = true;
                        keyStates[13] = true;
                        break;
                    case -6:
                        pressedKeys[12] = true;
                        keyStates[12] = true;
                        break;
                    case -5:
                        pressedKeys[5] = true;
                        keyStates[5] = true;
                        break;
                    // Star and pound set only pressedKeys, so scenes see them only while they are
                    // held.
                    case KEY_POUND:
                        pressedKeys[11] = true;
                        break;
                    case KEY_STAR:
                        pressedKeys[10] = true;
                        break;
                    case KEY_NUM0:
                    case KEY_NUM1:
                    case KEY_NUM2:
                    case KEY_NUM3:
                    case KEY_NUM4:
                    case KEY_NUM5:
                    case KEY_NUM6:
                    case KEY_NUM7:
                    case KEY_NUM8:
                    case KEY_NUM9:
                        // The key code minus KEY_NUM0 gives the slot; for example KEY_NUM7 maps
                        // to slot 7.
                        pressedKeys[keyCode - KEY_NUM0] = true;
                        keyStates[keyCode - KEY_NUM0] = true;
                        break;
                    // Codes not matched above fall back to their game action; a key with no mapped
                    // action changes nothing.
                    default:
                        switch (this.getGameAction(keyCode)) {
                            case UP:
                                pressedKeys[2] = true;
                                keyStates[2] = true;
                                return;
                            case LEFT:
                                pressedKeys[4] = true;
                                keyStates[4] = true;
                                return;
                            default:
                                break;
                            case RIGHT:
                                pressedKeys[6] = true;
                                keyStates[6] = true;
                                return;
                            case DOWN:
                                pressedKeys[8] = true;
                                keyStates[8] = true;
                                return;
                            case FIRE:
                                pressedKeys[5] = true;
                                keyStates[5] = true;
                                return;
                        }
                }
        }

    }

    /**
     * Mirrors keyPressed but clears only pressedKeys, leaving keyStates latched. W clears slot 1,
     * which keyPressed sets only through KEY_NUM1.
     */
    protected final void keyReleased(int keyCode) {
        switch (keyCode) {
            case 'D':
            case 'd':
                pressedKeys[5] = false;
                break;
            case 'E':
            case 'e':
                pressedKeys[2] = false;
                break;
            case 'F':
            case 'f':
                pressedKeys[6] = false;
                break;
            case 'S':
            case 's':
                pressedKeys[4] = false;
                break;
            case 'W':
            case 'w':
                pressedKeys[1] = false;
                break;
            case 'X':
            case 'x':
                pressedKeys[8] = false;
                break;
            default:
                if (hasSoftKeys) {
                    switch (this.getGameAction(keyCode)) {
                        case UP:
                            pressedKeys[2] = false;
                            return;
                        case LEFT:
                            pressedKeys[4] = false;
                            return;
                        default:
                            // Same -21/-22 folding as in keyPressed, so releasing a soft key
                            // clears the slot its press set.
                            if (keyCode == -21) {
                                keyCode = -6;
                            } else if (keyCode == -22) {
                                keyCode = -7;
                            }
                            break;
                        case RIGHT:
                            pressedKeys[6] = false;
                            return;
                        case DOWN:
                            pressedKeys[8] = false;
                            return;
                        case FIRE:
                            pressedKeys[5] = false;
                            return;
                    }
                }

                switch (keyCode) {
                    case -7:
                        pressedKeys[13] = false;
                        break;
                    case -6:
                        pressedKeys[12] = false;
                        break;
                    case -5:
                        pressedKeys[5] = false;
                        break;
                    case KEY_POUND:
                        pressedKeys[11] = false;
                        break;
                    case KEY_STAR:
                        pressedKeys[10] = false;
                        break;
                    case KEY_NUM0:
                    case KEY_NUM1:
                    case KEY_NUM2:
                    case KEY_NUM3:
                    case KEY_NUM4:
                    case KEY_NUM5:
                    case KEY_NUM6:
                    case KEY_NUM7:
                    case KEY_NUM8:
                    case KEY_NUM9:
                        pressedKeys[keyCode - KEY_NUM0] = false;
                        break;
                    default:
                        switch (this.getGameAction(keyCode)) {
                            case UP:
                                pressedKeys[2] = false;
                                return;
                            case LEFT:
                                pressedKeys[4] = false;
                                return;
                            default:
                                break;
                            case RIGHT:
                                pressedKeys[6] = false;
                                return;
                            case DOWN:
                                pressedKeys[8] = false;
                                return;
                            case FIRE:
                                pressedKeys[5] = false;
                                return;
                        }
                }
        }
    }

    /**
     * Called through serviceRepaints in run(); drawing is delegated entirely to the current scene.
     */
    protected final void paint(Graphics graphics) {
        scene.render(graphics);
    }

    /**
     * Game loop: input, synchronous repaint, then wait out the rest of a 50 ms frame. If the work
     * takes 20 ms, the loop yields for about 30 ms, giving about 20 frames per second; work longer
     * than 50 ms starts the next frame at once. The loop has no exit.
     */
    public final void run() {
        while (true) {
            long frameStart = System.currentTimeMillis();
            // Both arrays go to the scene: keyStates holds presses since the last clearKeys, and
            // pressedKeys holds keys still down.
            scene.handleInput(keyStates, pressedKeys);
            this.repaint();
            // serviceRepaints blocks until paint has run, so the frame's drawing finishes before
            // the timing wait.
            this.serviceRepaints();

            // Yields instead of sleeping, so the thread stays runnable while other threads get a
            // chance to run.
            while (System.currentTimeMillis() - frameStart < 50L) {
                Thread.yield();
            }
        }
    }

    /**
     * Builds the menu by pairing each label in Messages.menuItems with the action at the same
     * index; both have four entries.
     */
    public static void showMenu() {
        String[] labels = Messages.menuItems;
        Action[] actions = new Action[4];
        actions[0] = new ContinueAction();
        actions[1] = new NewGameAction();
        actions[2] = new ScoreAction();
        actions[3] = new MoreGamesAction();
        setScene(new Menu(labels, actions));
    }

    /**
     * Only replaces the reference; the running loop picks it up the next time it reads scene.
     */
    public static void setScene(Screen next) {
        scene = next;
    }

    /**
     * Clears only the latched keyStates; pressedKeys keeps following the physical keys.
     */
    public static void clearKeys() {
        for (int index = 0; index < keyStates.length; ++index) {
            keyStates[index] = false;
        }

    }
}
