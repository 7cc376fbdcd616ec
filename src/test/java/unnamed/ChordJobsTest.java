/*
 * Drives the running MIDlet with the host's keys and menu commands, then checks the shared chord
 * finder and the status line. UP and DOWN step the chord type, LEFT and RIGHT step the voicing,
 * and the Key and Chord lists set the root and the type. The MIDlet and the finder are single
 * instances kept across tests, so each test first resets the selection to C major, voicing 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.Test;

import net.renrevo.JChords.JChordsMidlet;

/** Jobs 2 to 5: switching chord type and voicing by keys, picking root and type from lists. */
public class ChordJobsTest {

    private JChordsMidlet midlet;
    private final ChordFinder finder = ChordFinder.getInstance();

    @Before
    public void showCMajor() throws Exception {
        midlet = MidletHarness.start();
        midlet.fretboard.setSelection(0, 0, 0);
    }

    /**
     * Reads a private field of layer 2 of the fretboard, the status line, to check the text it
     * shows.
     */
    private String status(String name) throws Exception {
        return (String) MidletHarness.field(midlet.fretboard.layers.elementAt(2), name);
    }

    @Test
    public void keys2And8SwitchTheChordTypeAndStopAtEitherEnd() throws Exception {
        // From C major (type 0), UP moves to type 1, the minor chord, whose notes are C, D# and G.
        MidletHarness.action(Canvas.UP);
        assertEquals(1, finder.type);
        assertEquals("m", finder.diagram.info);
        assertEquals("[C D# G]", status("chordNotes"));
        // Two DOWN presses from type 1 end on type 0, because the second press finds no lower type
        // and keeps it.
        MidletHarness.action(Canvas.DOWN);
        MidletHarness.action(Canvas.DOWN);
        assertEquals(0, finder.type);
        assertEquals("maj", status("chordName"));
        // Selects type 25, the last type, so UP has no higher type to step to and stays there.
        midlet.fretboard.setSelection(-1, 25, -1);
        MidletHarness.action(Canvas.UP);
        assertEquals(25, finder.type);
        assertEquals("m7b5", finder.diagram.info);
    }

    @Test
    public void keys4And6SwitchTheVoicingWithThePositionIndicator() throws Exception {
        int count = finder.getVoicingCount();
        // RIGHT moves from voicing 0 to voicing 1, which the indicator shows 1-based. The '<'
        // appears once an earlier voicing exists and the '>' shows while a later one does, so this
        // check needs at least three voicings.
        MidletHarness.action(Canvas.RIGHT);
        assertEquals(1, finder.position);
        assertEquals("<2/" + count + ">", status("posn"));
        // Two LEFT presses stop at voicing 0, where a space takes the place of the '<'.
        MidletHarness.action(Canvas.LEFT);
        MidletHarness.action(Canvas.LEFT);
        assertEquals(0, finder.position);
        assertEquals(" 1/" + count + ">", status("posn"));
    }

    @Test
    public void keyListPicksTheRootNote() throws Exception {
        MidletHarness.command("Key");
        List notes = (List) MidletHarness.current();
        assertEquals(0, notes.getSelectedIndex());
        // Index 4 in the note list, counting from C at index 0, is E.
        notes.setSelectedIndex(4, true);
        MidletHarness.command("Select");
        assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        assertEquals("E", finder.diagram.name);
        assertEquals("E", status("noteName"));
    }

    @Test
    public void chordListOpensOnTheCurrentTypeAndPicksOne() throws Exception {
        midlet.fretboard.setSelection(-1, 5, -1);
        MidletHarness.command("Chord");
        List types = (List) MidletHarness.current();
        // The list opens on the current type because list indexes are type numbers, so picking
        // entry 3, "m7", sets type 3.
        assertEquals(5, types.getSelectedIndex());
        assertEquals("m7", types.getString(3));
        types.setSelectedIndex(3, true);
        MidletHarness.command("Select");
        assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        assertEquals(3, finder.type);
        assertEquals("m7", status("chordName"));
    }

    /** The rule the chord jobs rest on: every voicing of every chord draws within the five columns. */
    @Test
    public void everyVoicingOfEveryChordFitsTheFretboard() throws Exception {
        for (int type = 0; type < ChordFinder.SUFFIXES.length; type++) {
            for (int root = 0; root < 12; root++) {
                finder.setChord(root, type, 0);
                assertTrue(finder.getVoicingCount() > 0);
                for (int voicing = 0; voicing < finder.getVoicingCount(); voicing++) {
                    finder.setChord(root, type, voicing);
                    ChordShape shape = finder.diagram;
                    for (int string = 0; string < 6; string++) {
                        int fret = shape.getFret(string);
                        // Muted (-1) and open (0) strings are exempt from the check. A fretted
                        // string sits in column fret when fretOffset is 0, otherwise in column
                        // fret - fretOffset + 1, so with fretOffset 5 a fret of 7 lands in column
                        // 3.
                        int column = shape.fretOffset == 0 ? fret : fret - shape.fretOffset + 1;
                        assertTrue(shape.name + shape.info + " voicing " + voicing + " string " + string,
                                fret <= 0 || column >= 1 && column <= 5);
                    }
                }
            }
        }
    }
}
