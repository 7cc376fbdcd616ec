/*
 * Checks what the fretboard and info screens draw by painting them off-screen and comparing
 * pixels, and reads private fields of the board and status layers. Pound cycles the finger labels,
 * star switches the status line, the About, Help and Debug commands open an info screen that any
 * key closes, and the position indicator follows each type's voicing count. Each test first resets
 * the shared MIDlet to C major, voicing 1.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import net.renrevo.JChords.JChordsMidlet;

/** Jobs 8 and 9: the label modes, the About, Help and Debug screens, and the position indicator. */
public class ScreensTest {

    private JChordsMidlet midlet;
    private FretboardCanvas2 board;
    private StatusLabel status;

    @Before
    public void showCMajor() throws Exception {
        midlet = MidletHarness.start();
        midlet.fretboard.setSelection(0, 0, 0);
        // Layer 1 is the fretboard drawing and layer 2 the status line.
        board = (FretboardCanvas2) midlet.fretboard.layers.elementAt(1);
        status = (StatusLabel) midlet.fretboard.layers.elementAt(2);
    }

    /** What the canvas draws, pixel by pixel. */
    private static int[] snapshot(LayeredCanvas canvas) {
        // Paints into a mutable image of the canvas's size and reads the pixels back, one int per
        // pixel, row after row.
        Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.paint(image.getGraphics());
        int[] rgb = new int[canvas.getWidth() * canvas.getHeight()];
        image.getRGB(rgb, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), canvas.getHeight());
        return rgb;
    }

    @Test
    public void poundCyclesTheFingerLabelsAndStarSwitchesTheStatusLine() throws Exception {
        // Pound cycles the label mode 1, 2, 0 and back to 1, and each mode must draw a different
        // picture.
        assertEquals(1, board.labelMode);
        int[] numbers = snapshot(midlet.fretboard);
        MidletHarness.key(Canvas.KEY_POUND);
        assertEquals(2, board.labelMode);
        int[] names = snapshot(midlet.fretboard);
        MidletHarness.key(Canvas.KEY_POUND);
        assertEquals(0, board.labelMode);
        int[] none = snapshot(midlet.fretboard);
        assertFalse(Arrays.equals(numbers, names) || Arrays.equals(names, none) || Arrays.equals(none, numbers));
        MidletHarness.key(Canvas.KEY_POUND);
        assertEquals(1, board.labelMode);

        int[] notes = snapshot(midlet.fretboard);
        // Star switches the status line to the key view, which reads "[Open]" for this shape and
        // "[Fret n]" once the next voicing has an offset n above 0.
        MidletHarness.key(Canvas.KEY_STAR);
        assertEquals(StatusLabel.SHOW_KEY, status.mode);
        assertEquals("[Open]", MidletHarness.field(status, "fretLabel"));
        assertFalse(Arrays.equals(notes, snapshot(midlet.fretboard)));
        MidletHarness.action(Canvas.RIGHT);
        assertTrue(ChordFinder.getInstance().diagram.fretOffset > 0);
        assertEquals("[Fret " + ChordFinder.getInstance().diagram.fretOffset + "]", MidletHarness.field(status, "fretLabel"));
        MidletHarness.key(Canvas.KEY_STAR);
        assertEquals(StatusLabel.SHOW_CHORD, status.mode);
    }

    @Test
    public void aboutHelpAndDebugShowTheirTextOverTheLogoAndAnyKeyGoesBack() throws Exception {
        String[] menus = { "About", "Help", "Debug" };
        int[][] shown = new int[3][];
        for (int mode = 0; mode < 3; mode++) {
            MidletHarness.command(menus[mode]);
            InfoCanvas info = (InfoCanvas) MidletHarness.current();
            // The InfoCanvas mode follows the menu order: About 0, Help 1, Debug 2.
            assertEquals(mode, MidletHarness.field(info, "mode"));
            assertEquals(1, info.layers.size());
            shown[mode] = snapshot(info);
            // Any key, here 1, returns to the fretboard.
            MidletHarness.key(Canvas.KEY_NUM1);
            assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        }
        assertFalse(Arrays.equals(shown[0], shown[1]) || Arrays.equals(shown[1], shown[2]));
    }

    @Test
    public void positionIndicatorAndVoicingIndexFollowATypeWithFewerVoicings() throws Exception {
        // C major has five voicings, and the last shows a trailing space because no next voicing
        // exists.
        midlet.fretboard.setSelection(-1, -1, 4);
        assertEquals("<5/5 ", MidletHarness.field(status, "posn"));
        // Type 1 has four voicings, so index 4 is clamped to 3, the last one, both in the
        // fretboard and in the saved settings.
        MidletHarness.action(Canvas.UP);
        assertEquals("<4/4 ", MidletHarness.field(status, "posn"));
        assertEquals(3, MidletHarness.field(midlet.fretboard, "chordIndex"));
        assertEquals(3, SettingsStore.getInstance().chordIndex);
        MidletHarness.action(Canvas.LEFT);
        assertEquals("<3/4>", MidletHarness.field(status, "posn"));
        // Type 20 has a single voicing, so neither arrow shows.
        midlet.fretboard.setSelection(-1, 20, 0);
        assertEquals(" 1/1 ", MidletHarness.field(status, "posn"));
    }
}
