/*
 * Runs the main catch game. Three player sprites sit in columns and swap places on input, while
 * three falling target sprites respawn whenever one reaches any player. A matching kind adds to
 * score and a mismatch costs a life. Reaching the level's required score raises showOverlay, which
 * switches update() from play to the slide animation in updateIntro(); once that animation is
 * dismissed, the level advances. Almost all state is static and shared with Screen, so reset()
 * restores it, and initSprites() must run before the sprites are updated or drawn.
 */
package game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Command;
import unnamed.GameCanvas;
import unnamed.Messages;

public final class MainGameScreen extends Screen
{
    /**
     * Incremented on every update and wrapped to 0..9999.
     */
    public static int frameCounter;
    public static MainGameScreen instance;
    private static GameObject[] playerSprites;
    private static GameObject[] targetSprites;
    /**
     * While true, update() takes no new move; within this class, only reset() sets it back to
     * false.
     */
    public static boolean moveQueued = false;
    /**
     * slotOrder[column] is the index of the player sprite now in that column; swaps keep it a
     * permutation of 0, 1, 2.
     */
    private static int[] slotOrder = { 0, 1, 2 };
    public static int score = 0;
    private static int lives = 5;
    private static int level = 1;
    /**
     * Score target for the current level. It is cumulative because score is cleared only in
     * reset().
     */
    private static int required = 0;
    private static Image backImage;
    ScoreScreen scoreScreen;

    public MainGameScreen()
    {
        if (rightCommand == null)
        {
            rightCommand = new Command("Thoát", new ShowPromptAction(this));
        }
    }

    /**
     * Creates both arrays with the same length. update() checks only playerSprites for null and
     * indexes targetSprites with the same index, so the two arrays must stay paired.
     */
    public static void initSprites() {
        playerSprites = new Flower[3];
        targetSprites = new Child[3];
        for (int idx = 0; idx < 3; idx++) {
            playerSprites[idx] = new Flower(idx);
            targetSprites[idx] = new Child(idx);
        }
    }

    /**
     * Sets the score target and Child.fallSpeed for the current level. Level 1 sets required to
     * 20, and later levels add to it. Called once per level in order, this gives 30, 50, 80, 120,
     * 170, 230, 300, 380 and 470 for levels 2 to 10. Any other level leaves both values unchanged.
     */
    public static void advanceLevel() {
        switch (MainGameScreen.level) {
            case 1: {
                required = 20;
                Child.fallSpeed = 1;
                break;
            }
            case 2: {
                required += 10;
                Child.fallSpeed = 1;
                break;
            }
            case 3: {
                required += 20;
                Child.fallSpeed = 2;
                break;
            }
            case 4: {
                required += 30;
                Child.fallSpeed = 2;
                break;
            }
            case 5: {
                required += 40;
                Child.fallSpeed = 2;
                break;
            }
            case 6: {
                required += 50;
                Child.fallSpeed = 3;
                break;
            }
            case 7: {
                required += 60;
                Child.fallSpeed = 3;
                break;
            }
            case 8: {
                required += 70;
                Child.fallSpeed = 4;
                break;
            }
            case 9: {
                required += 80;
                Child.fallSpeed = 5;
                break;
            }
            case 10: {
                required += 90;
                Child.fallSpeed = 6;
                break;
            }
        }
    }

    /**
     * Draws the backdrop, then the sprites when present (reset() leaves them null), then the lives
     * icon at the top right with its count text 20 px in from the edge.
     */
    public final void paint(Graphics g)
    {
        g.setColor(2656504);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.drawImage(GameResources.backgroundImage, GameCanvas.halfWidth, GameCanvas.screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        if (playerSprites != null) {
            for (int i = 0; i < playerSprites.length; i++) {
                playerSprites[i].paint(g);
            }
        }
        if (targetSprites != null) {
            for (int i = 0; i < targetSprites.length; i++) {
                targetSprites[i].paint(g);
            }
        }
        g.drawImage(Child.images[0], GameCanvas.screenWidth - 2, 5, Graphics.TOP | Graphics.RIGHT);
        TextUtil.drawText(g, new StringBuffer(String.valueOf(lives)).append(" x ").toString(), GameCanvas.screenWidth - 20, 6, 1);
    }

    public final void paintForeground(Graphics g)
    {
        TextUtil.drawText(g, new StringBuffer("Điểm: ").append(score).toString(), 2, 5, 0);
        TextUtil.drawText(g, new StringBuffer("Yêu cầu: ").append(required).toString(), 2, 20, 0);
    }

    protected final void paintOverlay(Graphics g)
    {
        // The overlay image follows the slide position animated by updateIntro().
        g.drawImage(backImage, slideX, slideY, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Slides the overlay right with growing speed. Each step adds the speed, then adds half the
     * remaining distance to the speed. With x 0, target 120 and speed 0, x goes 0, 60, 150, and
     * the next call clamps x to 120.
     */
    protected final void updateIntro()
    {
        if (slideX < slideTarget)
        {
            slideX += slideSpeed;
            slideSpeed += abs(slideTarget - slideX) >> 1;
        }
        else
        {
            slideX = slideTarget;
            slideSpeed = 0;
            // At the centre, the image waits for key flag 5, then heads for a target past the
            // right edge.
            if (slideTarget == Screen.halfWidth)
            {
                if (GameCanvas.keyStates[5])
                {
                    slideTarget = Screen.screenWidth + Screen.halfWidth;
                    GameCanvas.keyStates[5] = false;
                }
            }
            else
            {
                // Only a target past the right edge goes on to finish the level.
                if (slideX < Screen.halfWidth + Screen.screenWidth)
                 return;
                if (level < 10)
                {
                    Screen.showOverlay = false;
                    // level rises before advanceLevel() is called, so that call sets the values
                    // for the new level.
                    level++;
                    centerCommand = null;
                    advanceLevel();
                    resetTargets();
                    showLevelComplete();
                }
                else {
                   
                 // After level 10 there is no further level, so the win message is shown.
                 Screen.showInfo(Messages.winMessage);
                }
            }
        }
    }

    /**
     * Moves each target to a random column and a height clear of the others.
     */
    public final void resetTargets()
    {
        for (int i = 0; i < 3; i++)
        {
            targetSprites[i].x = randomTarget(targetSprites[i]);
            targetSprites[i].y = findSafeY(targetSprites[i]);
        }
    }

    /**
     * Opens a blocking dialog that states the new level's target, with an OK command bound to
     * ResumeAction2. The other two dialog commands are nulled.
     */
    public static void showLevelComplete()
    {
        Screen.inDialog = true;
        String msg = new StringBuffer("Cố gắng hứng được ").append(required).append(" quả trứng trong màn ").append(level).append(" này để có thể qua màn bạn nhé").toString();
        Dialog.showDialog(msg, Screen.halfWidth);
        Screen.dialogExtra = new Command("OK", new ResumeAction2());
        Screen.dialogCancel = (Screen.dialogOk = null);
    }

    /**
     * Callers pass the current values at both positions, so the call exchanges them. For example,
     * with {0, 1, 2}, swapOrder(0, 1, 0, 1) gives {1, 0, 2}.
     */
    private static void swapOrder(int pos1, int pos2, int val1, int val2)
    {
        slotOrder[pos1] = val2;
        slotOrder[pos2] = val1;
    }

    protected final void update() {
        frameCounter = (frameCounter + 1) % 10000;

        // While the overlay is shown, play pauses and only the slide animation runs, and only
        // outside a dialog.
        if (!Screen.showOverlay) {
            if (playerSprites != null) {
                for (int idx = 0; idx < playerSprites.length; idx++) {
                    playerSprites[idx].update();
                    targetSprites[idx].update();

                    boolean collisionFound = false;
                    // Each target is tested against every player by Manhattan distance below 20;
                    // only the first player hit counts.
                    for (int p = 0; p < playerSprites.length; p++) {
                        int[] targetPos = targetSprites[idx].getPosition();
                        int[] playerPos = playerSprites[p].getPosition();
                        if (abs(targetPos[0] - playerPos[0]) + abs(targetPos[1] - playerPos[1]) < 20) {
                            // During a dialog, a collision still respawns the target but changes
                            // neither score nor lives.
                            if (!Screen.inDialog) {
                                if (targetSprites[idx].kind == playerSprites[p].kind) {
                                    score++;
                                    // Score rises by one at a time, so equality catches the exact
                                    // moment the cumulative target is reached.
                                    if (score == required) {
                                        Screen.showOverlay = true;
                                        centerCommand = new Command("Ok", new ResetGameAction(this));
                                    }
                                } else {
                                    // Lives are clamped at 0 once the lose message is shown.
                                    if (--lives <= 0) {
                                        Screen.showInfo(Messages.loseMessage);
                                        lives = 0;
                                    }
                                }
                            }
                            collisionFound = true;
                            break;
                        }
                    }
                    if (collisionFound) {
                        targetSprites[idx].x = randomTarget(targetSprites[idx]);
                        targetSprites[idx].y = findSafeY(targetSprites[idx]);
                    }
                }
                if (!moveQueued) {
                    // Touch is mapped only on screens wider than 240. Above the bottom 51 px, a
                    // tap on the right half sets flag 6 and one on the left half sets flag 4; a
                    // tap exactly at the middle sets neither.
                    if (GameCanvas.screenWidth > 240 && GameCanvas.pointerUp) {
                        GameCanvas.pointerUp = false;
                        if (GameCanvas.pointerY <= GameCanvas.screenHeight - 51) {
                            if (GameCanvas.pointerX > GameCanvas.screenWidth / 2) {
                                GameCanvas.keyStates[6] = true;
                            }
                            if (GameCanvas.pointerX < GameCanvas.screenWidth / 2) {
                                GameCanvas.keyStates[4] = true;
                            }
                        }
                        // In the bottom band, the 50 px corners set flags 13 and 12. A tap at
                        // screenHeight - 50 falls in neither band.
                        if (GameCanvas.pointerY > GameCanvas.screenHeight - 49) {
                            if (GameCanvas.pointerX >= GameCanvas.screenWidth - 50) {
                                GameCanvas.keyStates[13] = true;
                            }
                            if (GameCanvas.pointerX < 50) {
                                GameCanvas.keyStates[12] = true;
                            }
                        }
                    }
                    // Flag 4 swaps columns 0 and 1: the sprite in column 0 heads to column 1 and
                    // the one in column 1 heads to column 0. Flag 6 does the same for columns 1
                    // and 2.
                    if (GameCanvas.keyStates[4]) {
                        playerSprites[slotOrder[0]].setMove(1, 1, 1);
                        playerSprites[slotOrder[1]].setMove(1, -1, 0);
                        swapOrder(0, 1, slotOrder[0], slotOrder[1]);
                        moveQueued = true;
                    } else {
                        if (GameCanvas.keyStates[6]) {
                            playerSprites[slotOrder[1]].setMove(1, 1, 2);
                            playerSprites[slotOrder[2]].setMove(1, -1, 1);
                            swapOrder(1, 2, slotOrder[1], slotOrder[2]);
                            moveQueued = true;
                        }
                    }
                }
            } else
                return;
        } else if (!Screen.inDialog)
            updateIntro();
    }

    /**
     * + binds tighter than <<, so the seed adds (y + kind) * 2; y 10 and kind 1 add 22.
     * abs(nextInt() % 3) is 0, 1 or 2, which picks a column X.
     */
    private static int randomTarget(GameObject target)
    {
        Child.random.setSeed(System.currentTimeMillis() + (target.y + target.kind << 1));
        return Flower.columnX[abs(Child.random.nextInt() % 3)];
    }

    /**
     * Starts at Flower.columnOffsets[0]. In one pass over the other targets, it moves the value to
     * 100 above any target within 100 of it. A start of -50 with another target at -20 gives -120.
     */
    private static int findSafeY(GameObject object) {
        int safeY = Flower.columnOffsets[0];

        for (int i = 0; i < targetSprites.length; i++) {
            if (!object.equals(targetSprites[i]) && abs(safeY - targetSprites[i].y) < 100) {
                safeY = targetSprites[i].y - 100;
            }
        }
        return safeY;
    }

    /**
     * Creates the screen lazily on first use and returns the same instance afterwards.
     */
    public static MainGameScreen getInstance()
    {
        if (instance == null)
        {
            instance = new MainGameScreen();
        }
        return instance;
    }

    /**
     * Restores the starting state and nulls the sprites, so initSprites() must run again before
     * play. slotOrder is rewritten in place to 0, 1, 2.
     */
    public final void reset()
    {
        leftCommand = null;
        Child.fallSpeed = 0;
        playerSprites = null;
        targetSprites = null;
        score = 0;
        lives = 5;
        moveQueued = false;
        level = 1;
        required = 0;
        Screen.showOverlay = false;
        for (int idx = 0; idx < slotOrder.length; idx++) {
            slotOrder[idx] = idx;
        }
    }

    /**
     * Returns -val for zero and negatives; used for distances and the column index.
     */
    public static int abs(int val)
    {
        if (val > 0) {
            return val;
        }
        else
        {
            return -val;
        }
    }

    /**
     * Loads the overlay image once when the class loads; on failure, backImage stays null.
     */
    static
    {
        try
        {
            if (backImage == null)
            {
                backImage = Image.createImage("/p.png");
            }
        }
        catch (Exception e)
        {
            System.out.println("error load res in mainGameScr");
        }
    }
}
