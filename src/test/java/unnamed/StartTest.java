/*
 * Walks one session through the emulator in name order, each test starting where the last one left
 * off. The steps are: the first screen without sending, the sound prompt, the main menu and the
 * quit dialog. The asserted labels are the Vietnamese strings the game draws. -6 and -7 are the
 * left and right soft keys, as GameDisplay's corner taps show, and '8' and '2' move the menu down
 * and up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import game.GUIMidlet;
import game.GameDisplay;
import game.HelpScreen;
import game.Menu;
import game.Screen;
import game.ScoreScreen;
import game.SplashScreen;

/** One user's session from the start to the quit, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends GameTest {

    private static Player music() {
        // The game's music is the first entry of GUIMidlet's players.
        return ((Player[]) get(GUIMidlet.class, "players"))[0];
    }

    @Test
    public void test1StartShowsSplashThenSoundPrompt() {
        assertTrue(current() instanceof GameDisplay);
        // The right soft key, "Không", skips the message and starts the game.
        key(-7);
        waitFor("the canvas", new Condition() {
            public boolean holds() {
                return current() == GameCanvas.instance;
            }
        });
        assertTrue(scene() instanceof SplashScreen);
        // The splash shows alone at first, and the sound prompt follows.
        assertFalse(Screen.inDialog);
        waitForDialog();
        assertTrue(scene() instanceof SplashScreen);
        assertEquals("có", Screen.dialogOk.label);
        assertEquals("Không", Screen.dialogCancel.label);
    }

    @Test
    public void test2SoundYesLoopsMusicAndNoStaysSilent() {
        assertFalse(((Boolean) get(GUIMidlet.class, "midiFailed")).booleanValue());
        // Answering no leaves the music prefetched but not started.
        key(-7);
        waitForScene(Menu.class);
        assertEquals(Player.PREFETCHED, music().getState());

        // A new splash brings the prompt back, so the other answer can be given.
        GameCanvas.setScene(new SplashScreen());
        waitForDialog();
        key(-6);
        waitForScene(Menu.class);
        assertEquals(Player.STARTED, music().getState());
        waitFor("the music to play", new Condition() {
            public boolean holds() {
                return music().getMediaTime() > 0;
            }
        });
    }

    @Test
    public void test3MenuKeysWrapAndOpenTheSelectedRow() {
        // Each '8' moves down one of the four rows, wrapping from row 3 to row 0; '2' then wraps
        // from 0 back to 3.
        int[] downs = {1, 2, 3, 0};
        for (int i = 0; i < downs.length; i++) {
            key('8');
            assertEquals(downs[i], getInt(Menu.class, "selectedItem"));
        }
        key('2');
        assertEquals(3, getInt(Menu.class, "selectedItem"));

        // Two ups from row 3 reach row 1, the score table.
        key('2');
        key('2');
        key(-5);
        waitForScene(ScoreScreen.class);
        key(-6);
        waitForScene(Menu.class);

        int menuTop = getInt(Menu.class, "menuTop");
        // menuTop plus two rows of 30 plus half a row is the middle of row 2; the first tap only
        // selects it, and the second opens it.
        tap(GameCanvas.halfWidth, menuTop + 2 * 30 + 15);
        assertEquals(2, getInt(Menu.class, "selectedItem"));
        assertTrue(scene() instanceof Menu);
        tap(GameCanvas.halfWidth, menuTop + 2 * 30 + 15);
        waitForScene(HelpScreen.class);
        key(-6);
        waitForScene(Menu.class);
    }

    @Test
    public void test4QuitAsksBackClosesOkEnds() {
        key(-7);
        waitForDialog();
        // -7 on the menu asks to quit; -7 again picks the back button, and the MIDlet keeps
        // running.
        assertEquals("Quay lại", Screen.dialogCancel.label);
        key(-7);
        waitForScene(Menu.class);
        assertSame(GUIMidlet.instance, MIDletBridge.getCurrentMIDlet());

        key(-7);
        waitForDialog();
        // -6 confirms the quit, and the MIDlet ends.
        key(-6);
        waitFor("the MIDlet to end", new Condition() {
            public boolean holds() {
                return MIDletBridge.getCurrentMIDlet() != GUIMidlet.instance;
            }
        });
    }
}
