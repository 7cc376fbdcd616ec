package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A layer painted on a layered canvas.
 */
public abstract class Layer {

    /** Owner canvas of this layer. */
    public LayeredCanvas canvas = null;

    /** Left of layer. */
    public int x = 0;
    
    /** Top of layer. */
    public int y = 0;
    
    /** Width of layer. */
    public int width = 0;
    
    /** Height of layer. */
    public int height = 0;
    
    public Layer(LayeredCanvas parent) {
        this.canvas = parent;
    }
    
    /**
     * Sets the position and size together.
     */
    public final void setBounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Paints this layer according to its logical x and y position. */
    public abstract void paintLayer(Graphics g);

}
