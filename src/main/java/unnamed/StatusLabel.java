/*
 * Draws the one-line status bar at the top of the fretboard screen: the root note name, the chord
 * name, either the fret position or the chord's notes, and the voicing position at the right edge.
 * update copies these texts from the current ChordFinder shape and asks for a repaint of this
 * layer only, so it must run after the finder's chord is set. paintLayer only draws the stored
 * texts.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class StatusLabel extends Layer {
    
    public static final int SHOW_KEY = 1;
    public static final int SHOW_CHORD = 2;
    
    private String noteName = "??";
    private String chordName = "---";
    private String fretLabel = "";
    private String posn = "";
    private String chordNotes = "";

    /**
     * Toggled with the star key. SHOW_KEY adds the fret label, SHOW_CHORD adds the chord notes,
     * and any other value shows neither.
     */
    public int mode = SHOW_CHORD;
    
    public StatusLabel(LayeredCanvas parent) {
        super(parent);
    }
    
    public final void paintLayer(Graphics g) {
        g.setColor(0x00FFFFFF);
        // Translating lets all drawing use coordinates relative to the layer. The translation is
        // undone at the end so later layers keep the canvas origin.
        g.translate(x, y);
        
        Font oldFont = g.getFont();
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_LARGE);

        int left = 0;
        // With BOTTOM anchoring, the bottom of every string sits at the large font's height, so
        // the medium texts share the bold name's row.
        int baseLine = font.getHeight();
        g.setFont(font); // bold, large
        g.drawString(noteName, left, baseLine, Graphics.BOTTOM | Graphics.LEFT);
        left += font.stringWidth(noteName + " ");

        font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                Font.SIZE_MEDIUM);
        g.setFont(font); // plain, medium
        g.drawString(chordName, left, baseLine, Graphics.BOTTOM | Graphics.LEFT);
        left += font.stringWidth(chordName + " ");

        if (mode == SHOW_KEY) {
            g.drawString(fretLabel, left, baseLine, Graphics.BOTTOM | Graphics.LEFT);
            left += font.stringWidth(fretLabel);
        }

        if (mode == SHOW_CHORD) {
            g.drawString(chordNotes, left, baseLine, Graphics.BOTTOM | Graphics.LEFT);
            left += font.stringWidth(chordNotes);
        }


        // print position indicator on right
        g.drawString(posn, width, baseLine, Graphics.BOTTOM | Graphics.RIGHT);

        
        // restore settings
        g.setFont(oldFont);
        g.translate(-x, -y);
    }

    public static int getLineHeight() {
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                Font.SIZE_LARGE);
        // Adds two pixels of spacing below the tallest font used. FretboardCanvas uses this as the
        // label's height and places the fretboard directly under it.
        return font.getHeight() + 2;
    }

    
    public final void update() {
        // get the current chord shape
        ChordShape shape = ChordFinder.getInstance().diagram;
        
        // generate status label
        this.noteName = shape.name;
        this.chordName = shape.info;
        // Fret offset 0 reads as "[Open]". Example: offset 5 reads as "[Fret 5]".
        this.fretLabel = shape.fretOffset == 0 ? "[Open]" : "[Fret " + shape.fretOffset + "]";
        int count = ChordFinder.getInstance().getVoicingCount();
        int index = ChordFinder.getInstance().position;
        // Arrows show which directions have more voicings. With 3 voicings, index 0 gives " 1/3>",
        // index 1 gives "<2/3>", and index 2 gives "<3/3 ". A single voicing gives " 1/1 ".
        if (index == 0) {
            this.posn = " " + (index + 1) + "/" + count + (count > 1 ? ">" : " ");
        } else if (index < count - 1) {
            this.posn = "<" + (index + 1) + "/" + count + ">";
        } else {
            this.posn = "<" + (index + 1) + "/" + count + " ";
        }

        // display chord notes
        chordNotes = "[" + ChordFinder.getInstance().getChordNotesText() + "]";

        // Only marks the label's bounds for repaint. The caller flushes the queue with
        // serviceRepaints.
        canvas.repaint(x, y, width, height);
    }
    
}
