/*
 * Plays one game through the emulator in name order, each test going on from where the last
 * stopped. The first test confirms the level-1 dialog; later ones swap flowers, score, finish
 * levels and lose the last life. The helpers read MainGameScreen's private arrays, where
 * slotOrder[i] is the flower standing in column i. They place eggs directly, so a catch or a miss
 * happens within the next frames instead of after a fall.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import unnamed.GameCanvas;
import unnamed.GameTest;
import unnamed.Messages;
import unnamed.RecordStorage;

/** A new game, play, level up, game over and leaving a game, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayTest extends GameTest {

    private static GameObject[] flowers() {
        return (GameObject[]) get(MainGameScreen.class, "playerSprites");
    }

    private static GameObject[] eggs() {
        return (GameObject[]) get(MainGameScreen.class, "targetSprites");
    }

    private static int[] slots() {
        return (int[]) get(MainGameScreen.class, "slotOrder");
    }

    /** Moves every egg far above the screen, then the egg of eggKind just above flower flowerKind. */
    private static GameObject drop(int eggKind, int flowerKind) {
        // Parking every egg at y -1000 keeps all but the chosen one from landing while the test
        // checks the result.
        GameObject[] eggs = eggs();
        for (int i = 0; i < eggs.length; i++) {
            eggs[i].y = -1000;
        }
        int[] flower = flowers()[flowerKind].getPosition();
        eggs[eggKind].x = flower[0];
        // The egg is set 8 lower than the flower's position; with drop(1, 1), egg 1 lands on
        // flower 1.
        eggs[eggKind].y = flower[1] + 8;
        return eggs[eggKind];
    }

    private static void waitForSwap() {
        waitFor("the flowers to land", new Condition() {
            public boolean holds() {
                return !MainGameScreen.moveQueued;
            }
        });
    }

    /**
     * The first -5 picks the menu's first row and the second closes the level dialog.
     */
    private static void newGame() {
        key(-5);
        waitForDialog();
        key(-5);
        waitForScene(MainGameScreen.class);
    }

    /** Scores the last egg of the level and waits for the overlay to rest at the centre. */
    private static void finishLevel() {
        // One below required, so the single catch from drop(0, 0) reaches it; at level 1 that is
        // 19 plus one.
        MainGameScreen.score = getInt(MainGameScreen.class, "required") - 1;
        drop(0, 0);
        waitFor("the overlay to rest", new Condition() {
            public boolean holds() {
                return Screen.showOverlay && MainGameScreen.instance.slideX == GameCanvas.halfWidth;
            }
        });
    }

    @Test
    public void test1NewGameAsksForTwentyEggsAndCatchesDoNotCountMeanwhile() {
        toMenu();
        key(-5);
        waitForDialog();
        assertTrue(scene() instanceof MainGameScreen);
        assertEquals("OK", Screen.dialogExtra.label);
        assertEquals(1, getInt(MainGameScreen.class, "level"));
        assertEquals(20, getInt(MainGameScreen.class, "required"));

        final GameObject egg = drop(0, 0);
        waitFor("the egg to come back above the screen", new Condition() {
            public boolean holds() {
                // Back above the screen but not at -1000 means the game has taken the egg and
                // reset it, so the score and lives checked next come after the contact.
                return egg.y < 0 && egg.y > -1000;
            }
        });
        assertEquals(0, MainGameScreen.score);
        assertEquals(5, getInt(MainGameScreen.class, "lives"));

        // Closing the level dialog starts play for the tests that follow.
        key(-5);
        waitForScene(MainGameScreen.class);
    }

    @Test
    public void test2KeysSwapFlowersAndCatchesScoreOrCostLives() {
        key('4');
        waitForSwap();
        // '4' swaps the flowers in the two left columns: slot 0 now holds flower 1, drawn at
        // columnX[0].
        assertArrayEquals(new int[] {1, 0, 2}, slots());
        assertEquals(Flower.columnX[0], flowers()[1].x);
        assertEquals(Flower.columnX[1], flowers()[0].x);

        key('6');
        waitForSwap();
        // '6' swaps the two right columns, moving flower 0 from column 1 to column 2.
        assertArrayEquals(new int[] {1, 2, 0}, slots());
        assertEquals(Flower.columnX[2], flowers()[0].x);

        // both at once: 4 wins
        display().keyPressed('4');
        // '6' is pressed while '4' is still down; the expected {2, 1, 0} is {1, 2, 0} with only
        // the left pair swapped, so the '6' is dropped.
        display().keyPressed('6');
        display().keyReleased('4');
        display().keyReleased('6');
        // The raw presses skip key()'s pause; this gives the frame loop time to take them before
        // waitForSwap looks at moveQueued.
        pause(150);
        waitForSwap();
        assertArrayEquals(new int[] {2, 1, 0}, slots());

        // Egg 1 on flower 1 matches and scores; egg 2 on flower 0 then costs a life and leaves the
        // score at 1.
        drop(1, 1);
        waitFor("a catch", new Condition() {
            public boolean holds() {
                return MainGameScreen.score == 1;
            }
        });
        drop(2, 0);
        waitFor("a lost life", new Condition() {
            public boolean holds() {
                return getInt(MainGameScreen.class, "lives") == 4;
            }
        });
        assertEquals(1, MainGameScreen.score);
    }

    @Test
    public void test3LevelUpAsksForMoreAndLevelTenIsWon() {
        // Finishing level 1 leads to level 2, which asks for 30 eggs.
        finishLevel();
        key(-5);
        waitForDialog();
        assertFalse(Screen.showOverlay);
        assertEquals(2, getInt(MainGameScreen.class, "level"));
        assertEquals(30, getInt(MainGameScreen.class, "required"));
        key(-5);
        waitForScene(MainGameScreen.class);

        set(MainGameScreen.class, "level", Integer.valueOf(10));
        // With level forced to 10, finishing it ends the game: the dialog offers "Đồng ý" instead
        // of "OK" and leads to the menu.
        finishLevel();
        key(-5);
        waitForDialog();
        assertEquals("Đồng ý", Screen.dialogExtra.label);
        key(-5);
        waitForScene(Menu.class);
    }

    @Test
    public void test4GameOverSavesTheScore() {
        newGame();
        // 1000 is above every default score of 1, so it should reach the top of the table.
        MainGameScreen.score = 1000;
        set(MainGameScreen.class, "lives", Integer.valueOf(1));
        // Egg 0 on flower 1 is a miss, which takes the last life.
        drop(0, 1);
        waitForDialog();
        assertEquals(0, getInt(MainGameScreen.class, "lives"));
        assertEquals("Đồng ý", Screen.dialogExtra.label);
        key(-5);
        waitForScene(Menu.class);
        waitFor("the saved table", new Condition() {
            public boolean holds() {
                return GameCanvas.players != null && GameCanvas.players[0].score == 1000;
            }
        });
        // The score is in the record store too, not only in GameCanvas.players.
        assertEquals(1000, RecordStorage.loadScores()[0].score);
        // Score and lives are reset for the next game.
        assertEquals(0, MainGameScreen.score);
        assertEquals(5, getInt(MainGameScreen.class, "lives"));
    }

    @Test
    public void test5LeavingAsksThenResumesOrResets() {
        newGame();
        key(-7);
        waitForDialog();
        // Leaving asks first; -7 again picks the back button and returns to play.
        assertEquals(Messages.backLabel, Screen.dialogCancel.label);
        key(-7);
        waitForScene(MainGameScreen.class);

        // leaving while the level overlay shows must not carry it into the next game
        finishLevel();
        // Leaving while the overlay shows: -6 confirms and goes to the menu.
        key(-7);
        waitForDialog();
        key(-6);
        waitForScene(Menu.class);
        key(-5);
        waitForDialog();
        // The next game starts at level 1 with no overlay, asking for 20 eggs.
        assertFalse(Screen.showOverlay);
        assertEquals(20, getInt(MainGameScreen.class, "required"));
    }

    @Test
    public void test6LevelTableAddsEggsAndSpeed() {
        // The required counts grow by 10, 20, 30 and so on, up to 90.
        int[] required = {20, 30, 50, 80, 120, 170, 230, 300, 380, 470};
        int[] speed = {1, 1, 2, 2, 2, 3, 3, 4, 5, 6};
        for (int level = 1; level <= 10; level++) {
            set(MainGameScreen.class, "level", Integer.valueOf(level));
            // With level set to L, advanceLevel leaves the entry at L - 1 of each table; for
            // example, level 3 gives 50 eggs at fall speed 2.
            MainGameScreen.advanceLevel();
            assertEquals(required[level - 1], getInt(MainGameScreen.class, "required"));
            assertEquals(speed[level - 1], Child.fallSpeed);
        }
    }
}
