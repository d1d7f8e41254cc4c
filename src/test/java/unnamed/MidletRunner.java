package unnamed;

import java.io.File;

import org.junit.Assert;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.classloader.MIDletClassLoader;

/**
 * Runs a test class inside the game as the emulator runs it: starts the MIDlet headless, with the
 * record store in memory, and loads the test class through the MIDlet's own class loader, so that
 * the test shares the game's statics and resources. Surefire gives each test class a JVM of its
 * own, so each starts at the game's first screen.
 */
public final class MidletRunner extends Runner {

    private final Runner runner;

    public MidletRunner(Class testClass) throws Exception {
        String classPath = new File("target/classes").getAbsolutePath() + File.pathSeparator
                + new File("target/test-classes").getAbsolutePath();
        Headless.main(new String[] {"--rms", "memory", "-appcp", classPath, "game.GUIMidlet"});
        MIDletClassLoader loader = (MIDletClassLoader) MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
        // these come from the JVM's class path, shared with JUnit and the emulator
        Class[] shared = {Test.class, RunWith.class, FixMethodOrder.class, MethodSorters.class, Assert.class, MidletRunner.class,
                MIDletBridge.class, MIDletAccess.class, DisplayAccess.class};
        for (int i = 0; i < shared.length; i++) {
            loader.disableClassPreporcessing(shared[i]);
        }
        runner = new BlockJUnit4ClassRunner(loader.loadClass(testClass.getName()));
    }

    public Description getDescription() {
        return runner.getDescription();
    }

    public void run(RunNotifier notifier) {
        runner.run(notifier);
    }
}
