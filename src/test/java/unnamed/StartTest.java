/*
 * Checks the first start on an empty store: the player's defaults and tuning, the finder's tuning,
 * and C major's first voicing with its notes and position.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.renrevo.JChords.JChordsMidlet;

/** Job 1: the MIDlet starts on a fresh store with standard tuning and C major, voicing 1. */
public class StartTest {

    @Test
    public void startShowsCMajorFirstVoicingOnTheFretboard() throws Exception {
        JChordsMidlet midlet = MidletHarness.start();
        assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        assertTrue(SettingsStore.getInstance().newStore);
        ChordPlayer player = ChordPlayer.getInstance();
        assertArrayEquals(new int[] { 96, 25, 127 }, new int[] { player.duration, player.program, player.volume });
        // The player's tuning is MIDI note numbers, low string first, and the finder keeps each
        // one as a pitch class: 40 mod 12 = 4 and 59 mod 12 = 11.
        assertArrayEquals(new int[] { 40, 45, 50, 55, 59, 64 }, player.tuning);
        ChordFinder finder = ChordFinder.getInstance();
        assertArrayEquals(new int[] { 4, 9, 2, 7, 11, 4 }, finder.tuning);
        assertEquals("C", finder.diagram.name);
        assertEquals("maj", finder.diagram.info);
        assertEquals(0, finder.position);
        int[] frets = new int[6];
        for (int string = 0; string < 6; string++)
            frets[string] = finder.diagram.getFret(string);
        // -1 marks the muted low string; the other values are fret numbers, with 0 for an open
        // string.
        assertArrayEquals(new int[] { -1, 3, 2, 0, 1, 0 }, frets);
        StatusLabel status = (StatusLabel) midlet.fretboard.layers.elementAt(2);
        assertEquals(" 1/" + finder.getVoicingCount() + ">", MidletHarness.field(status, "posn"));
        assertEquals("[C E G]", MidletHarness.field(status, "chordNotes"));
    }
}
