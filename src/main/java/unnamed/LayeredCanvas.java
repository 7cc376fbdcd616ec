package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A canvas that contains layers.
 */
public abstract class LayeredCanvas extends Canvas {
    
    /**
     * Stays null until the first addLayer. Paint order is insertion order, so layers added later
     * are drawn on top.
     */
    public Vector layers = null;
    
    public final void addLayer(Layer layer) {
        if (layers == null)
            layers = new Vector();
        
        layers.addElement(layer);
    }

    /** Paints the background, then layers and then the foreground. */
    public void paint(Graphics g) {
        paintBackground(g);
        paintLayers(g);
        paintForeground(g);
    }
    
    /** Paints the background of this canvas. Does nothing. */
    public void paintBackground(Graphics g) { }

    /** Paints the foreground of this canvas. Does nothing. */
    public void paintForeground(Graphics g) { }
    
    public final void paintLayers(Graphics g) {
        // A canvas with no layers paints only its background and foreground.
        if (layers == null)
            return;
        
        Enumeration e = layers.elements();
        while (e.hasMoreElements()) {
            Layer layer = (Layer)e.nextElement();
            layer.paintLayer(g);
        }
    }
    
}
