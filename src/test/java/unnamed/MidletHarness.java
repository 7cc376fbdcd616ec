package unnamed;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import net.renrevo.JChords.JChordsMidlet;

/** Boots JChords once per test JVM in MicroEmulator's Headless host and drives it as a user would. */
final class MidletHarness {

    private MidletHarness() { }

    /** Starts the MIDlet on a fresh in-memory record store, once, and waits for its fretboard. */
    static synchronized JChordsMidlet start() throws Exception {
        if (JChordsMidlet.getInstance() == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {
                "--rms", "memory", "--appclassloader", "system", "net.renrevo.JChords.JChordsMidlet" });
            awaitFretboard(null);
        }
        return JChordsMidlet.getInstance();
    }

    /**
     * Starts the MIDlet again in the same host, after Exit, as a phone would in a new VM: the
     * program's singletons are dropped, the host's record store is kept.
     */
    static JChordsMidlet restart() throws Exception {
        Class[] singletons = { SettingsStore.class, ChordFinder.class, ChordPlayer.class, ScreenLayout.class };
        for (int i = 0; i < singletons.length; i++) {
            Field f = singletons[i].getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        JChordsMidlet old = JChordsMidlet.getInstance();
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        awaitFretboard(old);
        return JChordsMidlet.getInstance();
    }

    private static void awaitFretboard(JChordsMidlet old) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (JChordsMidlet.getInstance() == old || !(currentOrNull() instanceof FretboardCanvas)) {
            if (System.currentTimeMillis() > end)
                fail("the fretboard never became current: " + currentOrNull());
            Thread.sleep(50);
        }
    }

    private static Displayable currentOrNull() {
        JChordsMidlet midlet = JChordsMidlet.getInstance();
        return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
    }

    static Displayable current() throws Exception {
        sync();
        return currentOrNull();
    }

    private static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(JChordsMidlet.getInstance()).getDisplayAccess();
    }

    /** Waits until the host has handled every event queued so far. */
    static void sync() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(JChordsMidlet.getInstance()).callSerially(done::countDown);
        assertTrue("the host's event queue is stuck", done.await(10, TimeUnit.SECONDS));
    }

    /** Presses and releases a key on the current screen, through the host. */
    static void key(int keyCode) throws Exception {
        access().keyPressed(keyCode);
        access().keyReleased(keyCode);
        sync();
    }

    /** Presses the host's key for a game action (UP is key 2 on a keypad phone) on the current canvas. */
    static void action(int gameAction) throws Exception {
        key(((Canvas) current()).getKeyCode(gameAction));
    }

    /** Picks the command with this label from the current screen's menu, through the host. */
    static void command(String label) throws Exception {
        Displayable screen = current();
        Enumeration e = access().getCurrentUI().getCommandsUI().elements();
        while (e.hasMoreElements()) {
            Command c = ((CommandUI) e.nextElement()).getCommand();
            if (c.getLabel().equals(label)) {
                access().commandAction(c, screen);
                if (MIDletBridge.getMIDletContext(JChordsMidlet.getInstance()) != null)
                    sync();
                return;
            }
        }
        fail("no command " + label + " on " + screen);
    }

    /** Reads a field that the program keeps to itself. */
    static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
