/*
 * Lays out and paints the logo at the bottom of the main screen. The constructor picks the largest
 * logo variant that fits the ScreenLayout width and the given height, then loads it and sizes the
 * layer to that area. ScreenLayout must be configured before construction, because its width caps
 * the choice.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LogoLayer extends Layer {

    private Image logoImage = null;

    // logo file variations
    private final int logoSizes[][] = {
            {352,88}, {240,60}, {176,44}, {128,32}
    };
    private final String logoFiles[] = {
            "logo_352x88.png",
            "logo_240x60.png",
            "logo_176x44.png",
            "logo_128x32.png"
    };

    public LogoLayer(LayeredCanvas parent, int height) throws IOException {
        super(parent);

        ScreenLayout layout = ScreenLayout.getInstance();
        
        // check screen size and select logo
        String filename = "/graphics/logo/white/";
        boolean logoFound = false;
        int maxWidth = layout.width;
        int maxHeight = height;
        // Variants are tried from largest to smallest, and the last one is taken even if it does
        // not fit. Example: width 240 and height 50 skip 352x88 and 240x60 (60 > 50), then pick
        // 176x44.
        for (int i = 0; i < logoSizes.length && !logoFound; i++) {
            if ((logoSizes[i][0] <= maxWidth && logoSizes[i][1] <= maxHeight)
                    || (i == logoSizes.length - 1)) {
                filename = filename + logoFiles[i];
                logoFound = true;
            }
        }

        logoImage = Image.createImage(filename);
        // The layer covers the whole given area, not just the image, so paintLayer can center the
        // image within it.
        setSize(maxWidth, maxHeight);
    }


    public final void paintLayer(Graphics g) {
        // anchor point: horizontal center, bottom of layer
        int logoX = x + width/2;
        int logoY = y + height;

        // draw logo image horizontally centered, aligned to the bottom
        g.drawImage(logoImage, logoX, logoY, Graphics.BOTTOM | Graphics.HCENTER);
    }


    public final int getImageHeight() {
        int h = 0;
        
        // return height of image
        if (logoImage != null)
            h = logoImage.getHeight();
        
        return h;
    }

}
