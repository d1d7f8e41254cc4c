/*
 * Checks the high-score table and the help screen through the emulator in name order, starting
 * from the first screen with an in-memory record store. test1 works on a table of its own, built
 * directly in GameCanvas.players. test2 also shows that loadScores gives null for an empty store
 * and for one that doesn't read as a table, and empties the store afterwards. test3 checks that
 * wrapping the help file loses no words and that scrolling stops at both ends.
 */
package game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import unnamed.GameCanvas;
import unnamed.GameTest;
import unnamed.Messages;
import unnamed.PlayerScore;
import unnamed.RecordStorage;

/** The score table, help and more games, in order; more games ends the MIDlet, so it is last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScoresHelpTest extends GameTest {

    private static int[] scores() {
        int[] scores = new int[GameCanvas.players.length];
        for (int i = 0; i < scores.length; i++) {
            scores[i] = GameCanvas.players[i].score;
        }
        return scores;
    }

    @Test
    public void test1InsertScoreKeepsTheTableInOrder() {
        // The real table is put back in finally, since the menu and later tests read
        // GameCanvas.players.
        PlayerScore[] kept = GameCanvas.players;
        try {
            GameCanvas.players = new PlayerScore[4];
            int[] start = {50, 30, 10, 5};
            for (int i = 0; i < start.length; i++) {
                GameCanvas.players[i] = new PlayerScore();
                GameCanvas.players[i].score = start[i];
            }
            // 7 beats the lowest score, 5, which drops out.
            Screen.insertScore(7);
            assertArrayEquals(new int[] {50, 30, 10, 7}, scores());
            // A tie goes below the equal score: the new 30 lands after the old one, pushing 10
            // down and 7 off the table.
            Screen.insertScore(30);
            assertArrayEquals(new int[] {50, 30, 30, 10}, scores());
            Screen.insertScore(60);
            assertArrayEquals(new int[] {60, 50, 30, 30}, scores());
            // 30 now only ties the lowest entry, so the table stays as it is.
            Screen.insertScore(30);
            assertArrayEquals(new int[] {60, 50, 30, 30}, scores());
        } finally {
            GameCanvas.players = kept;
        }
    }

    @Test
    public void test2ScoresShowTheTableFromTheStore() throws Exception {
        toMenu();
        for (int i = 0; i < 4; i++) {
            // With nothing stored, the menu shows the default table: four players, each with a
            // score of 1.
            assertEquals("Player " + (i + 1), GameCanvas.players[i].name);
            assertEquals(1, GameCanvas.players[i].score);
        }
        // '8' moves to the second row, which opens the score table.
        key('8');
        key(-5);
        waitForScene(ScoreScreen.class);
        key(-6);
        waitForScene(Menu.class);

        // nothing stored, or a store that does not read as the table: no table
        assertNull(RecordStorage.loadScores());
        RecordStore store = RecordStore.openRecordStore("record", true);
        store.addRecord("Player".getBytes(), 0, 6);
        store.addRecord("x".getBytes(), 0, 1);
        store.closeRecordStore();
        assertNull(RecordStorage.loadScores());
        // Emptying the store again keeps the two bad records away from later tests.
        RecordStorage.clearStorage();
    }

    @Test
    public void test3HelpShowsTheFileAndScrollsLineByLine() {
        key('8');
        key('8');
        key(-5);
        waitForScene(HelpScreen.class);
        String[] lines = (String[]) get(HelpScreen.class, "helpLines");
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < lines.length; i++) {
            text.append(lines[i]).append(' ');
        }
        // Joining the wrapped lines with spaces must give the file back with its line breaks read
        // as spaces, so wrapping drops or reorders no word.
        assertEquals(Messages.readResource("/help.txt").replace('\n', ' '), text.toString());

        HelpScreen help = (HelpScreen) scene();
        // last is the highest scrollTop: the line count minus the lines that fit on screen.
        int last = lines.length - instanceInt(help, "visibleLines");
        assertTrue(last > 0);
        // One press more than needed checks that '8' stops at last.
        for (int i = 1; i <= last + 1; i++) {
            key('8');
            assertEquals(Math.min(i, last), instanceInt(help, "scrollTop"));
        }
        key('2');
        assertEquals(last - 1, instanceInt(help, "scrollTop"));
        // Starting from last - 1, these presses go one past 0, which checks the top stop.
        for (int i = 0; i < last; i++) {
            key('2');
        }
        assertEquals(0, instanceInt(help, "scrollTop"));

        key(-6);
        waitForScene(Menu.class);
    }

    @Test
    public void test4MoreGamesOpensTheSiteAndQuits() {
        key('2');
        key(-5);
        // Once the game's MIDlet has ended, it is no longer the emulator's current MIDlet.
        waitFor("the MIDlet to end", new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != GUIMidlet.instance;
            }
        });
    }
}
