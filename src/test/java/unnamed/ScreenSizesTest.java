package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.renrevo.JChords.JChordsMidlet;

/** Job 11: each screen size gets its layout, its fretboard graphics and the logo that fits. */
public class ScreenSizesTest {

    @Test
    public void eachLayoutLoadsItsFretboardAndTheLogoThatFits() throws Exception {
        JChordsMidlet midlet = MidletHarness.start();
        // screen width and height, then the folder, the fretboard's height and the logo's height
        int[][] screens = {
            { 128, 160, 128, 61, 32 }, { 176, 208, 176, 87, 44 }, { 240, 200, 176, 87, 60 },
            { 240, 320, 240, 127, 60 }, { 480, 640, 352, 179, 88 } };
        ScreenLayout layout = ScreenLayout.getInstance();
        for (int i = 0; i < screens.length; i++) {
            int[] s = screens[i];
            layout.configure(s[0], s[1]);
            assertEquals("/graphics/" + s[2], layout.resourcePath);
            int y = StatusLabel.getLineHeight();
            FretboardCanvas2 board = new FretboardCanvas2(midlet.fretboard, 0, y);
            assertEquals(s[2], board.width);
            assertEquals(s[3], board.height);
            LogoLayer logo = new LogoLayer(midlet.fretboard, s[1] - y - board.height);
            assertEquals(s[0] + "x" + s[1], s[4], logo.getImageHeight());
        }
        // too little height for the logo of its width: the next smaller one, else the smallest
        layout.configure(240, 320);
        assertEquals(44, new LogoLayer(midlet.fretboard, 50).getImageHeight());
        assertEquals(32, new LogoLayer(midlet.fretboard, 10).getImageHeight());
    }
}
