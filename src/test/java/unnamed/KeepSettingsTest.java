package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

import net.renrevo.JChords.JChordsMidlet;

/** Job 10: Exit saves the selection and the player settings, and the next start loads them. */
public class KeepSettingsTest {

    @Test
    public void exitSavesAndTheNextStartLoadsSelectionAndPlayerSettings() throws Exception {
        JChordsMidlet midlet = MidletHarness.start();
        midlet.fretboard.setSelection(9, 3, 2);
        midlet.setPlayerSettings((char) 48, (char) 28, (char) 95);
        MidletHarness.command("Exit");

        midlet = MidletHarness.restart();
        ChordFinder finder = ChordFinder.getInstance();
        assertEquals(9, finder.root);
        assertEquals(3, finder.type);
        assertEquals(2, finder.position);
        ChordPlayer player = ChordPlayer.getInstance();
        assertEquals(48, player.duration);
        assertEquals(28, player.program);
        assertEquals(95, player.volume);

        // a pause and resume must not load the store again over the values chosen since
        midlet.setPlayerSettings((char) 96, (char) 30, (char) 63);
        MIDletBridge.getMIDletAccess(midlet).pauseApp();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        assertEquals(30, ChordPlayer.getInstance().program);
        assertEquals(63, ChordPlayer.getInstance().volume);
    }
}
