/*
 * Checks that FIRE plays the selected chord and that the player settings form reads and writes the
 * shared player and settings store. The playing test waits for the host's player to close, then
 * reads the MIDI sequence the host was handed. It checks the notes, releases, instrument and
 * volume in that sequence against the chord shape and the player's fields. The form test applies
 * values with Ok, reopens the form to see them, and checks that Back drops an edit.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;
import javax.microedition.media.Player;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import org.junit.Test;

import net.renrevo.JChords.JChordsMidlet;

/** Jobs 6 and 7: playing the chord and the player settings form. */
public class PlayerTest {

    @Test
    public void fireHandsTheHostAMidiFileOfTheSoundedStringsAndItPlaysToTheEnd() throws Exception {
        JChordsMidlet midlet = MidletHarness.start();
        // Root 7 with type 0 and voicing 0 selects G major, first voicing.
        midlet.fretboard.setSelection(7, 0, 0);
        ChordShape shape = ChordFinder.getInstance().diagram;
        ChordPlayer chordPlayer = ChordPlayer.getInstance();

        MidletHarness.action(Canvas.FIRE);
        Player player = (Player) MidletHarness.field(chordPlayer, "player");
        assertNotNull("no player was created", player);
        long end = System.currentTimeMillis() + 15000;
        // Polls every 50 ms for up to 15 seconds until the host's player reaches CLOSED, which the
        // test takes as the chord having played out.
        while (player.getState() != Player.CLOSED && System.currentTimeMillis() < end)
            Thread.sleep(50);
        assertEquals("the host did not play the chord to its end", Player.CLOSED, player.getState());
        assertFalse(chordPlayer.playing);

        // The host's player keeps its MIDI data in a private sequence field, and the chord's
        // events are on track 0.
        Sequence sequence = (Sequence) MidletHarness.field(player, "sequence");
        Track track = sequence.getTracks()[0];
        ArrayList<Integer> notes = new ArrayList<Integer>();
        ArrayList<String> released = new ArrayList<String>();
        int program = -1, volume = -1;
        for (int i = 0; i < track.size(); i++) {
            MidiEvent event = track.get(i);
            if (!(event.getMessage() instanceof ShortMessage))
                continue;
            ShortMessage m = (ShortMessage) event.getMessage();
            // In MIDI a NOTE_ON with velocity 0 also ends a note, so only those above 0 count as
            // sounded.
            if (m.getCommand() == ShortMessage.NOTE_ON && m.getData2() > 0)
                notes.add(m.getData1());
            if (m.getCommand() == ShortMessage.NOTE_OFF)
                released.add(m.getData1() + "/" + m.getData2());
            if (m.getCommand() == ShortMessage.PROGRAM_CHANGE)
                program = m.getData1();
            // Controller 7 is channel volume, and only the first one seen is kept.
            if (m.getCommand() == ShortMessage.CONTROL_CHANGE && m.getData1() == 7 && volume == -1)
                volume = m.getData2();
        }
        ArrayList<Integer> expected = new ArrayList<Integer>();
        // Each string's expected pitch is its open note in openStrings[0] plus its fret, with
        // muted strings (-1) skipped; all six strings sound in this voicing.
        for (int string = 0; string < 6; string++)
            if (shape.getFret(string) != -1)
                expected.add(ChordPlayer.openStrings[0][string] + shape.getFret(string));
        assertEquals(Arrays.asList(43, 47, 50, 55, 59, 67), expected);
        assertEquals(expected, notes);
        // Each release is recorded as pitch/velocity, so "43/16" is pitch 43 released with
        // velocity 16.
        assertEquals("every note is released with a MIDI velocity",
                Arrays.asList("43/16", "47/16", "50/16", "55/16", "59/16", "67/16"), released);
        assertEquals(chordPlayer.program, program);
        assertEquals(chordPlayer.volume, volume);
    }

    @Test
    public void playerSettingsOpenOnTheCurrentValuesOkAppliesAndBackKeeps() throws Exception {
        MidletHarness.start();
        ChordPlayer player = ChordPlayer.getInstance();
        SettingsStore store = SettingsStore.getInstance();

        // The form opens on the player's values: duration choice 0 for 96, "Acoustic (steel)" for
        // program 25, and gauge 7 for volume 127.
        MidletHarness.command("Player settings");
        Form form = (Form) MidletHarness.current();
        assertEquals(0, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        assertEquals("Acoustic (steel)", ((ChoiceGroup) form.get(1)).getString(((ChoiceGroup) form.get(1)).getSelectedIndex()));
        assertEquals(7, ((Gauge) form.get(2)).getValue());
        ((ChoiceGroup) form.get(0)).setSelectedIndex(1, true);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(6, true);
        ((Gauge) form.get(2)).setValue(3);
        // Ok applies duration choice 1, instrument entry 6 and gauge 3, which become duration 48,
        // program 30 and volume 63 on both the player and the store.
        MidletHarness.command("Ok");
        assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        assertArrayEquals(new int[] { 48, 30, 63 }, new int[] { player.duration, player.program, player.volume });
        assertEquals(48, store.duration);
        assertEquals(30, store.program);
        assertEquals(63, store.volume);

        MidletHarness.command("Player settings");
        form = (Form) MidletHarness.current();
        // Reopening shows the applied values rather than the defaults.
        assertEquals(1, ((ChoiceGroup) form.get(0)).getSelectedIndex());
        assertEquals(6, ((ChoiceGroup) form.get(1)).getSelectedIndex());
        assertEquals(3, ((Gauge) form.get(2)).getValue());
        ((ChoiceGroup) form.get(1)).setSelectedIndex(0, true);
        // Back leaves the form without applying the switch to entry 0, so the program stays 30 in
        // both.
        MidletHarness.command("Back");
        assertTrue(MidletHarness.current() instanceof FretboardCanvas);
        assertEquals(30, player.program);
        assertEquals(30, store.program);
    }
}
