/*
 * Lists the note names from ChordFinder so the user can pick a root note, then passes the choice
 * to the midlet, which updates the fretboard and shows it again. Back returns to the fretboard
 * without changing the root.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import net.renrevo.JChords.JChordsMidlet;

/**
 * A list for selecting the root note.
 */
public final class NoteList extends List implements CommandListener {

    /** JChords midlet instance */
    private JChordsMidlet midlet = null;

    // Static fields
    private static Command selectCommand = new Command("Select", Command.OK, 1);
    private static Command backCommand = new Command("Back", Command.BACK, 1);
    
    public NoteList(JChordsMidlet midlet) {
        super("Select Note", Choice.IMPLICIT, ChordFinder.getNoteNames(), null);

        // add static commands
        addCommand(selectCommand);
        addCommand(backCommand);
        // Making Select the select command means that choosing an item in this implicit list fires
        // Select directly.
        setSelectCommand(selectCommand);
        setCommandListener(this);

        this.midlet = midlet;
    }
    
    public final void selectIndex(int index) {
        setSelectedIndex(index, true);
    }
    
    public final void commandAction(Command c, Displayable d) {
        if (c == selectCommand) {
            // An empty list gives -1 here, and setSelection treats -1 as keeping the current root.
            int index = getSelectedIndex();
            if (midlet != null)
                midlet.selectNote(index);
        }
        
        if (c == backCommand) {
            if (midlet != null)
                midlet.backToFretboard();
        }
    }

}
