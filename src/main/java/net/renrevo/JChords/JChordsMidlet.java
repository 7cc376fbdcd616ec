package net.renrevo.JChords;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.ChordFinder;
import unnamed.ChordList;
import unnamed.ChordPlayer;
import unnamed.ChordSelectForm;
import unnamed.FretboardCanvas;
import unnamed.InfoCanvas;
import unnamed.NoteList;
import unnamed.SettingsStore;

/**
 * Single MIDlet that owns every screen, creates each one on first use and reuses it afterwards,
 * and routes navigation between them.
 */
public class JChordsMidlet extends MIDlet {

    /** Singleton instance of this MIDLet */
    private static JChordsMidlet instance = null;
    private boolean started = false;
    
    public FretboardCanvas fretboard;
    private InfoCanvas helpScreen;
    private NoteList noteList;
    private ChordList chordScreen;
    private ChordSelectForm playerSettingsScreen;

    public static JChordsMidlet getInstance() {
        return instance;
    }
    
    /**
     * Publishes this object as the singleton that the screens reach through getInstance.
     */
    public JChordsMidlet() {
        instance = this;
    }
    
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // does nothing
    }

    public void pauseApp() {
        // does nothing
    }

    /**
     * Settings are loaded before anything reads store.newStore or the stored player values,
     * because a fresh store leaves the built-in defaults in place.
     */
    public void startApp() throws MIDletStateChangeException {
        if (!started) {
            loadSettings();

            // default settings
            ChordFinder finder = ChordFinder.getInstance();
            finder.initTuning(ChordFinder.TUNINGS[0]);

            ChordPlayer player = ChordPlayer.getInstance();
            player.tuning = ChordPlayer.openStrings[0];
            
            // set chord player options
            SettingsStore store = SettingsStore.getInstance();
            // setPlayerSettings writes the player values back to the store, so the two places must
            // change together.
            if (!store.newStore) {
                player.duration = (char)store.duration;
                player.program = (char)store.program;
                player.volume = (char)store.volume;
            }
            
            // check if app has expired
            if (isExpired()) {
                // The alert is shown without a follow-up screen. The two-second pause gives it
                // time on screen before the MIDlet is destroyed.
                showAlert("Expired", "This version is expired.", false, null);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {}
                notifyDestroyed();
                return;
            }
            
            // show the main screen
            showFretboard();
            started = true;
        }        
    }

    /**
     * Settings are saved only here, because destroyApp does nothing. Any exit path that skips this
     * method loses the current selection.
     */
    public final void exitApp() {
        saveSettings();
        notifyDestroyed();
    }
    
    /** Loads application settings. */
    private static void loadSettings() {
        SettingsStore store = SettingsStore.getInstance();
        store.load();
    }

    /** Saves application settings. */
    private static void saveSettings() {
        SettingsStore store = SettingsStore.getInstance();
        store.save();
    }
    

    /**
     * The canvas is built once. The stored selection is applied only on that first build, and
     * later calls just show it again.
     */
    public final void showFretboard() {
        if (fretboard == null) {
            fretboard = new FretboardCanvas();
            
            SettingsStore store = SettingsStore.getInstance();
            int root = 0;
            int type = 0;
            int chordIndex = 0;
            if (!store.newStore) {
                root = store.root;
                type = store.type;
                chordIndex = store.chordIndex;
            }
            fretboard.setSelection(root, type, chordIndex);
        }
        
        // If canvas setup failed, the error alert is requested, the thread pauses two seconds, and
        // the app exits through exitApp, which also saves settings.
        if (fretboard.initFailed) {
            showAlert("Error", "Got error while creating fretboard canvas", true, null);
            try {
                Thread.sleep(2000);
            } catch (Exception e) {}
            exitApp();
        } else {
            Display.getDisplay(this).setCurrent(fretboard);
        }
    }

    public final void showChordScreen() {
        if (chordScreen == null)
            chordScreen = new ChordList(this);

        // select the current chord type
        ChordFinder finder = ChordFinder.getInstance();
        // The reused list is re-synced to the current chord type every time it is shown.
        chordScreen.selectItem(finder.type);
        
        Display.getDisplay(this).setCurrent(chordScreen);
    }

    public final void showNoteList() {
        if (noteList == null)
            noteList = new NoteList(this);

        // select the current root note
        ChordFinder finder = ChordFinder.getInstance();
        noteList.selectIndex(finder.root);
        
        Display.getDisplay(this).setCurrent(noteList);
    }
    
    /**
     * Shows the help and about screens.
     * @param   mode    0 to display About, 1 to display Help, or 2 to
     *                  display Debug information.
     */
    public final void showHelp(int mode) {
        if (helpScreen == null)
            helpScreen = new InfoCanvas();
        helpScreen.setMode(mode);
        Display.getDisplay(this).setCurrent(helpScreen);
    }
    
    public final void showPlayerSettings() {
        if (playerSettingsScreen == null)
            playerSettingsScreen = new ChordSelectForm(this);

        ChordPlayer player = ChordPlayer.getInstance();
        // The form is prefilled from the live player values, so it reflects any earlier
        // setPlayerSettings call.
        playerSettingsScreen.setSettings(player.duration, player.program, player.volume);
        Display.getDisplay(this).setCurrent(playerSettingsScreen);
    }
    
    /**
     * A value of -1 tells setSelection to keep the current chord type and chord index.
     */
    public final void selectNote(int index) {
        if (fretboard != null)
            fretboard.setSelection(index, -1, -1);
        
        showFretboard();
    }

    public final void selectChordType(int index) {
        if (fretboard != null)
            fretboard.setSelection(-1, index, -1);
        
        showFretboard();
    }

    public final void backToFretboard() {
        showFretboard();
    }
    
    /**
     * Applies new player values and mirrors them into the settings store, which persists them on
     * exitApp.
     */
    public final void setPlayerSettings(char duration, char program, char volume) {
        ChordPlayer.getInstance().duration = duration;
        ChordPlayer.getInstance().program = program;
        ChordPlayer.getInstance().volume = volume;
        SettingsStore.getInstance().duration = duration;
        SettingsStore.getInstance().program = program;
        SettingsStore.getInstance().volume = volume;
        
        showFretboard();
    }

    public final void backFromSettings() {
        showFretboard();
    }
    
    /** Displays an alert box with the specified message. */
    public final void showAlert(String title, String text, boolean type,
            Displayable after) {
        // type true selects an ERROR alert and false an INFO alert.
        Alert alert = new Alert(
                title, text, null, type ? AlertType.ERROR : AlertType.INFO);

        // show the requested screen after the alert
        if (after != null) {
            Display.getDisplay(this).setCurrent(alert, after);
        } else {
            // Without a follow-up screen, MIDP restores the screen that was current before the
            // alert once it is dismissed.
            Display.getDisplay(this).setCurrent(alert);
        }
    }

    /** Returns True if this version of the application has expired. */
    private static boolean isExpired() {
        return false;
    }

}
