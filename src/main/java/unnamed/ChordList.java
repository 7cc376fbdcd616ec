/*
 * Shows the chord suffixes as an implicit list and passes the user's choice on to the midlet.
 * Choosing an entry reports its index through selectChordType, and Back returns to the fretboard.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import net.renrevo.JChords.JChordsMidlet;

/** List for selecting a chord.
 */
public final class ChordList extends List implements CommandListener {

   private JChordsMidlet midlet = null;

   private static Command selectCommand = new Command("Select", Command.OK, 1);
   private static Command backCommand = new Command("Back", Command.BACK, 1);

   public ChordList(JChordsMidlet midlet) {
      super("Select Chord", List.IMPLICIT, ChordFinder.getSuffixes(), null);

      addCommand(selectCommand);
      addCommand(backCommand);
      // In an implicit list, choosing an entry fires selectCommand itself, so selection and the
      // Select command go through the same branch of commandAction.
      setSelectCommand(selectCommand);
      setCommandListener(this);

      this.midlet = midlet;
   }
   
   /** Select given entry. */
   public void selectItem(int item) {
      setSelectedIndex(item, true);
   }

   public void commandAction(Command c, Displayable d) {
      if (c == selectCommand) {
         int num = getSelectedIndex();
         // Without a midlet, commands do nothing.
         if (midlet!=null)
			midlet.selectChordType(num);
      }
      if (c == backCommand) {
		 if (midlet!=null)
			midlet.backToFretboard();
      }
   }

}
