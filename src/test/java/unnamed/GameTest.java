package unnamed;

import static org.junit.Assert.fail;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;

import org.junit.runner.RunWith;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import game.GUIMidlet;
import game.GameDisplay;
import game.Menu;
import game.Screen;
import game.SplashScreen;

/**
 * What the tests share: keys and taps sent through the emulator's display as a user sends them,
 * waits for the game's frame loop, and a look at the game's private state.
 */
@RunWith(MidletRunner.class)
public abstract class GameTest {

    public interface Condition {
        boolean holds();
    }

    protected static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(GUIMidlet.instance).getDisplayAccess();
    }

    protected static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases a key, then lets a few frames pass, as a user's next key would. */
    protected static void key(int keyCode) {
        display().keyPressed(keyCode);
        display().keyReleased(keyCode);
        pause(150);
    }

    protected static void tap(int x, int y) {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        pause(150);
    }

    protected static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("waited in vain for " + what);
            }
            pause(10);
        }
    }

    /** Lets the frame loop run for about the given time. */
    protected static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            fail(e.toString());
        }
    }

    private static Field field(Class owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    protected static Object get(Class owner, String name) {
        try {
            return field(owner, name).get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Class owner, String name, Object value) {
        try {
            field(owner, name).set(null, value);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static int getInt(Class owner, String name) {
        return ((Integer) get(owner, name)).intValue();
    }

    protected static int instanceInt(Object owner, String name) {
        try {
            return field(owner.getClass(), name).getInt(owner);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static Screen scene() {
        return (Screen) get(GameCanvas.class, "scene");
    }

    protected static void waitForScene(final Class type) {
        waitFor(type.getName(), new Condition() {
            public boolean holds() {
                return type.isInstance(scene()) && !Screen.inDialog;
            }
        });
    }

    protected static void waitForDialog() {
        waitFor("a dialog", new Condition() {
            public boolean holds() {
                return Screen.inDialog;
            }
        });
        pause(150);
    }

    /** From the first screen or the sound prompt to the menu, with no message and no sound. */
    protected static void toMenu() {
        if (current() instanceof GameDisplay) {
            key(-7);
        }
        if (!(scene() instanceof Menu)) {
            waitFor("the sound prompt", new Condition() {
                public boolean holds() {
                    return scene() instanceof SplashScreen && Screen.inDialog;
                }
            });
            key(-7);
            waitForScene(Menu.class);
        }
    }
}
