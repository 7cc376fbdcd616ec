package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import net.renrevo.JChords.JChordsMidlet;

/**
 * Main screen that stacks a status line, the fretboard bar and a logo top to bottom. The selected
 * root note, chord type and chord index are persisted into the settings store on every change.
 */
public final class FretboardCanvas extends LayeredCanvas
        implements CommandListener {

    private StatusLabel statusLabel = null;
    private FretboardCanvas2 chordBar = null;
    private LogoLayer logo = null;
    
    /**
     * Set when the fretboard or logo resources fail to load. Setup then stops before any layer is
     * added.
     */
    public boolean initFailed = false;
    
    // Commands & menu
    private static Command keyCommand = new Command("Key", Command.ITEM, 1);
    private static Command chordCommand = new Command("Chord", Command.ITEM, 2);
    private static Command settingsCommand = new Command("Player settings", Command.ITEM, 3);
    private static Command aboutCommand = new Command("About", Command.ITEM, 4);
    private static Command helpCommand = new Command("Help", Command.ITEM, 5);
    private static Command debugCommand = new Command("Debug", Command.ITEM, 6);
    private static Command exitCommand = new Command("Exit", Command.EXIT, 1);
    private static Command playCommand = new Command("Play", Command.SCREEN, 1);
    
    // Selected values
    private int root = 0;
    /**
     * Kept between 0 and the chord type count minus one by keyPressed.
     */
    private int type = 0;
    /**
     * Kept between 0 and the voicing count minus one by keyPressed and setSelection.
     */
    private int chordIndex = 0;


    public FretboardCanvas() {
        setFullScreenMode(false);
        addCommands();
        initLayers();
    }


    // Layer painting methods

    public final void paintBackground(Graphics g) {
        // black background
        g.setColor(0x00000000);
        g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
    }


    // Input event handlers

    public final void commandAction(Command c, Displayable d) {
        if (c == exitCommand) {
            JChordsMidlet.getInstance().exitApp();
        } else if (c == chordCommand) {
            JChordsMidlet.getInstance().showChordScreen();
        } else if (c == keyCommand) {
            JChordsMidlet.getInstance().showNoteList();
        } else if (c == settingsCommand) {
            JChordsMidlet.getInstance().showPlayerSettings();
        } else if (c == playCommand) {
            playCurrentChord();
        } else if (c == aboutCommand) {
            JChordsMidlet.getInstance().showHelp(0);
        } else if (c == debugCommand) {
            JChordsMidlet.getInstance().showHelp(2);
        } else if (c == helpCommand) {
            JChordsMidlet.getInstance().showHelp(1);
        }
    }

    public final void keyPressed(int key) {
        boolean update = false;

        // Arrow keys change the chord type or voicing only within range. A change at a limit is
        // ignored and nothing is redrawn.
        switch (getGameAction(key)) {
        case Canvas.UP:
            if (type < ChordFinder.SUFFIXES.length - 1) {
                type++;
                update = true;
            }
            break;
        case Canvas.DOWN:
            if (type > 0) {
                type--;
                update = true;
            }
            break;
        case Canvas.FIRE:
            playCurrentChord();
            // Plays the chord and returns without touching the selection.
            return;
        case Canvas.LEFT:
            if (chordIndex > 0) {
                chordIndex--;
                update = true;
            }
            break;
        case Canvas.RIGHT:
            if (chordIndex < ChordFinder.getInstance().getVoicingCount() - 1) {
                chordIndex++;
                update = true;
            }
            break;
        default:
            if (key == KEY_POUND) {
                if (chordBar != null) {
                    // cycle through label modes 0, 1, 2
                    if (chordBar.labelMode == 0)
                        chordBar.labelMode = 1;
                    else if (chordBar.labelMode == 1)
                        chordBar.labelMode = 2;
                    else
                        chordBar.labelMode = 0;
                    update = true;
                }
            } else if (key == KEY_STAR) {
                if (statusLabel != null) {
                    // toggle the status label mode
                    if (statusLabel.mode == StatusLabel.SHOW_CHORD) {
                        statusLabel.mode = StatusLabel.SHOW_KEY;
                        update = true;
                    } else {
                        statusLabel.mode = StatusLabel.SHOW_CHORD;
                        update = true;
                    }
                }
            }
        }
        
        if (update)
            setSelection(root, type, chordIndex);
    }


    // Initialization methods

    private void initLayers() {
        // get screen size
        int w = getWidth();
        int h = getHeight();

        // get layout manager
        ScreenLayout layout = ScreenLayout.getInstance();
        // The shared layout is reconfigured only when the screen size differs from the last one.
        // It must run before LogoLayer reads layout.width.
        if (layout.width != w || layout.height != h)
            layout.configure(w, h);
        
        // setup status bar
        int x = 0;
        int y = 0;
        int width = w - x;
        statusLabel = new StatusLabel(this);
        // The status line takes the large bold font height plus 2 pixels. The fretboard starts
        // directly below it.
        int height = StatusLabel.getLineHeight();
        statusLabel.setBounds(x, y, width, height);

        // setup fretboard
        try {
            y = y + height;
            chordBar = new FretboardCanvas2(this, x, y);
        } catch (IOException e) {
            initFailed = true;
            return;
        }

        // setup logo
        y = y + chordBar.height;
        // The logo gets whatever height remains below the fretboard.
        height = h - y;
        try {
            logo = new LogoLayer(this, height);
            logo.setPosition(x, y);
        } catch (IOException e) {
            initFailed = true;
            return;
        }

        // Added last so it is painted last: the status label draws over the other two layers.
        addLayer(logo);
        addLayer(chordBar);
        addLayer(statusLabel);
    }

    private void addCommands() {
        // initialize commands
        addCommand(keyCommand);
        addCommand(chordCommand);
        addCommand(playCommand);
        addCommand(settingsCommand);
        addCommand(aboutCommand);
        addCommand(helpCommand);
        addCommand(debugCommand);
        addCommand(exitCommand);
        
        setCommandListener(this);
    }


    // Other methods

    public final void setSelection(int root, int type, int chordIndex) {
        if (root != -1)
            this.root = root;
        if (type != -1)
            this.type = type;
        if (chordIndex != -1)
            this.chordIndex = chordIndex;
        
        // change the chord
        try {
            ChordFinder.getInstance().setChord(this.root, this.type, this.chordIndex);
        } catch (IllegalArgumentException e) {
            JChordsMidlet.getInstance().showAlert(
                    "Internal Error", e.getMessage(), true, this);
            return;
        }
        // the finder clamps the voicing to the new chord's count
        this.chordIndex = ChordFinder.getInstance().position;
        
        // The display is refreshed before saving, so only accepted selections reach the settings
        // store.
        refresh();
        
        // store the selected values
        SettingsStore settings = SettingsStore.getInstance();
        settings.root = this.root;
        settings.type = this.type;
        settings.chordIndex = this.chordIndex;
    }

    /**
     * Assumes initLayers succeeded, because both chordBar and statusLabel are used without null
     * checks.
     */
    private void refresh() {
        // simply add dirty regions and refresh the repaint queue
        chordBar.updateChord();
        statusLabel.update();

        // flush repaint queue
        serviceRepaints();
    }

    /** Triggers a playback of the current chord shape. */
    private static void playCurrentChord() {
        ChordFinder finder = ChordFinder.getInstance();
        ChordShape shape = finder.diagram;
        // Does nothing when no chord shape has been chosen yet.
        if (shape != null) {
            ChordPlayer player = ChordPlayer.getInstance();
            player.playChord(shape);
        }
    }

}
