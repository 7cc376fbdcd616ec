/*
 * A settings form for a chord player, with popups for tempo and instrument and a volume gauge.
 * setSettings loads the midlet's stored values into the controls. On Ok, commandAction converts
 * the controls back to values and passes them to the midlet's setPlayerSettings; Back calls
 * backFromSettings instead. The form is its own command listener, and both handlers skip the
 * midlet call when it is null.
 */
package unnamed;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import net.renrevo.JChords.JChordsMidlet;

public final class ChordSelectForm extends Form implements CommandListener {
    private JChordsMidlet midlet = null;

    // MENU COMMANDS
    private static Command okCommand   = new Command("Ok",   Command.OK, 1);
    private static Command backCommand = new Command("Back", Command.BACK, 1);

    private ChoiceGroup accelerationGroup = null;
    private ChoiceGroup instrumentGroup   = null;
    private Gauge       volumeGauge       = null;

    private int volume;

    /////////////////////////////////////////////////////////////////////////
    // INITIALIZATION

    public ChordSelectForm (JChordsMidlet midlet) {

        super("Select Chord");

        accelerationGroup = new ChoiceGroup("Acceleration", ChoiceGroup.POPUP, ChordPlayer.tempoNames, null);
        instrumentGroup   = new ChoiceGroup("Instrument"  , ChoiceGroup.POPUP, ChordPlayer.instrumentNames, null);
        // The gauge is interactive, ranges 0 to 7 and starts at the maximum, so the volume it
        // shows takes eight levels.
        volumeGauge       = new Gauge("Volume", true, 7, 7);

        this.append(accelerationGroup);
        this.append(instrumentGroup);
        this.append(volumeGauge);

        this.addCommand (okCommand);
        this.addCommand (backCommand);
        this.setCommandListener(this);

        this.midlet = midlet;
    }

    public final void setSettings(int acceleration, int pgmNo, int volume) {

        this.volume = volume;

        if (accelerationGroup != null) {
            int index = 1;
            // Only 96 selects the first tempo entry; any other value, such as 48, selects the
            // second, matching the reverse mapping in commandAction.
            if (acceleration == 96) index = 0;
            accelerationGroup.setSelectedIndex(index, true);
        }

        if (instrumentGroup != null) {
            // A program number not found in programNumbers falls back to the first instrument.
            int index = 0;
            for (int i=0; i < ChordPlayer.programNumbers.length; i++) {
                if (pgmNo == ChordPlayer.programNumbers[i]) {
                    index = i; break;
                }
            }
            instrumentGroup.setSelectedIndex(index, true);
        }

        if (volumeGauge != null) {
            // Shifting right by four maps 0..127 onto the gauge's 0..7, for example 127 becomes 7
            // and 15 becomes 0.
            volumeGauge.setValue(volume >> 4);
        }
    }

    public final void commandAction(Command c, Displayable s) {

        if (c == okCommand) {
            int accelerationIndex = accelerationGroup.getSelectedIndex();
            int instrumentIndex = instrumentGroup.getSelectedIndex();

            int acceleration = 96; if (accelerationIndex != 0) acceleration = 48;

            // The choice index is used directly in programNumbers, so instrumentNames and
            // programNumbers must keep the same order and length.
            char pgmNo  = ChordPlayer.programNumbers[instrumentIndex];
            // This reverses setSettings: gauge 7 gives (7<<4)|15 = 127 and gauge 0 gives 15, so a
            // stored 127 survives the round trip.
            char volume = (char)((volumeGauge.getValue() << 4) | 0xF);

            System.out.println("Volume: "+(int)volume);
            System.out.println("PgmNo : "+(int)pgmNo);

            if (midlet != null) {
                midlet.setPlayerSettings((char)acceleration,pgmNo,volume);
            }

        }
        if (c == backCommand) {

            if (midlet != null) {
                midlet.backFromSettings();
            }
        }
    }
}
