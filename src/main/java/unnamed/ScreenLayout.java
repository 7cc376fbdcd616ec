package unnamed;

/**
 * Singleton holding per-screen-size fretboard positions: six x and y values and three marker y
 * values, plus the path to the matching graphics folder.
 */
public final class ScreenLayout {
    
    /** Layout for screens wider than 240 pixels. */
    private final int xPositions352[] = { 28, 75,133,193,255,315 };
    private final int yPositions352[] = { 15, 42, 75,107,137,164 };
    private final int markerY352[]    = { 92, 58,123 };

    /** Layout for screens up to 240 pixels wide. */
    private final int xPositions240[] = { 11, 45, 85,129,173,216 };
    private final int yPositions240[] = { 11, 30, 53, 76, 97,116 };
    private final int markerY240[]    = { 65, 41, 86 };

    /** Layout for screens up to 176x208. */
    private final int xPositions176[] = { 15, 39, 68, 98,129,159 };
    private final int yPositions176[] = {  7, 20, 36, 52, 67, 80 };
    private final int markerY176[]    = { 45, 28, 59 };

    /** Layout for screens up to 128 pixels wide. */
    private final int xPositions128[] = { 17, 32, 53, 73, 95,116 };
    private final int yPositions128[] = {  5, 15, 25, 36, 47, 56 };
    private final int markerY128[]    = { 31, 20, 41 };
    
    /**
     * Working copies filled from one of the fixed tables, so the tables themselves never change.
     */
    private int[] xPositions = new int[6];
    private int[] yPositions = new int[6];
    private int[] markerY = new int[3];
    
    public String resourcePath = "";
    /**
     * Starts at -1, so the first size comparison always triggers configure.
     */
    public int width = -1;
    public int height = -1;
    
    /** Singleton instance of this class */
    private static ScreenLayout instance = null;

    private ScreenLayout() {}

    /** Returns the single instance of this class. */
    public static ScreenLayout getInstance() {
        if (instance == null)
            instance = new ScreenLayout();
        return instance;
    }

    /** Configures the layout to use the specified width and height.
     *  @return Always true */
    public final boolean configure(int w, int h) {
        // Clears the previous layout first, so no values from an earlier screen size remain.
        reset();

        // Branch order matters. Width 128 or less wins first. Next, either width 176 or less or
        // height 208 or less picks the 176 layout, so a 240x200 screen gets the 176 tables.
        if (w <= 128) {
            System.arraycopy(xPositions128, 0, xPositions, 0, xPositions128.length);
            System.arraycopy(yPositions128, 0, yPositions, 0, yPositions128.length);
            System.arraycopy(markerY128,    0, markerY,    0, markerY128.length);
            resourcePath = "/graphics/128";
            width = w;
            height = h;
        } else if (w <= 176 || h <= 208) {
            System.arraycopy(xPositions176, 0, xPositions, 0, xPositions176.length);
            System.arraycopy(yPositions176, 0, yPositions, 0, yPositions176.length);
            System.arraycopy(markerY176,    0, markerY,    0, markerY176.length);
            resourcePath = "/graphics/176";
            width = w;
            height = h;
        } else if (w <= 240) {
            System.arraycopy(xPositions240, 0, xPositions, 0, xPositions240.length);
            System.arraycopy(yPositions240, 0, yPositions, 0, yPositions240.length);
            System.arraycopy(markerY240,    0, markerY,    0, markerY240.length);
            resourcePath = "/graphics/240";
            width = w;
            height = h;
        } else if (w <= 352) {
            System.arraycopy(xPositions352, 0, xPositions, 0, xPositions352.length);
            System.arraycopy(yPositions352, 0, yPositions, 0, yPositions352.length);
            System.arraycopy(markerY352,    0, markerY,    0, markerY352.length);
            resourcePath = "/graphics/352";
            width = w;
            height = h;
        } else {
            System.arraycopy(xPositions352, 0, xPositions, 0, xPositions352.length);
            System.arraycopy(yPositions352, 0, yPositions, 0, yPositions352.length);
            System.arraycopy(markerY352,    0, markerY,    0, markerY352.length);
            resourcePath = "/graphics/352";
            width = w;
            height = h;
        }
        
        return true;
    }

    private void reset() {
        for (int i = 0; i < xPositions.length; i++)
            xPositions[i] = 0;
        for (int i = 0; i < yPositions.length; i++)
            yPositions[i] = 0;
        for (int i = 0; i < markerY.length; i++)
            markerY[i] = 0;
        
        resourcePath = "";
        width = 0;
        height = 0;
    }

    /** Returns the x position at index i (0 thru 5), or 0 if out of range. */
    public final int getXPosition(int i) {
        if (i < 0 || i >= xPositions.length)
            return 0;
        return xPositions[i];
    }

    /** Returns the y position at index i (0 thru 5), or 0 if out of range. */
    public final int getYPosition(int i) {
        if (i < 0 || i >= yPositions.length)
            return 0;
        return yPositions[i];
    }
    
    /** Returns the marker y position at index i (0 thru 2), or 0 if out of range. */
    public final int getMarkerY(int i) {
        // Index range 0 to 2 matches the three marker entries.
        if (i < 0 || i >= markerY.length)
            return 0;
        return markerY[i];
    }


}
