/*
 * Draws one chord over a fretboard image as a canvas layer. The constructor loads the images and
 * reads the pixel positions of the fret columns, string rows and marker dots from ScreenLayout.
 * updateChord takes the current diagram from ChordFinder and repaints the layer's area. paintLayer
 * then draws the fretboard image, the position dots and one marker per string, all placed by the
 * same fretOffset, so fret columns and dot numbering agree.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Chord display as part of the fretboard.
 */
public final class FretboardCanvas2 extends Layer {

   /**
    * Column 0 holds the open and muted markers. Columns 1 to 5 hold the five fret columns that are
    * shown.
    */
   public int[] fretX = new int[6];
   public int[] stringY = new int[6];
   /**
    * Entry 0 is the row for a single dot. Entries 1 and 2 are the two rows of the double dot.
    */
   public int[] markerY = new int[3];
   private Image fingerImage = null, muteImage = null, openImage = null;
   private Image dotImage = null;
   private Image fretboardImage = null, fretboard2Image = null;
   private ChordShape chord = null;

   /** Fret-offset (0: normal fretboard). */
   public int fretOffset = 0;

   /** label mode
    * 0: nothing
    * 1: number
    * 2: main note at position
    */
   public int labelMode = 1;

   public FretboardCanvas2(LayeredCanvas canvas, int ox, int oy) throws IOException {
      super(canvas);
      setPosition(ox, oy);
      loadImages();
      
      // The layer takes the size of the fretboard image, so the repaint area in updateChord
      // matches the drawn picture.
      if (fretboardImage != null)
         setBounds(ox, oy, fretboardImage.getWidth(), fretboardImage.getHeight());
      else
         setBounds(ox, oy, width, 0);
   }
    public void paintLayer(Graphics g)
    {
       // The offset is taken from the chord on every paint, so the background image and dot
       // numbers follow the shown variant.
       if (chord != null)
         fretOffset = chord.fretOffset;

       paintFretboard(g);
       paintChord(g, chord);
    }

   /**
    * Paints fretboard and the position marker dots.
    */
    private void paintFretboard(Graphics g) {
       // An offset of 0 uses the normal board image. Any other offset uses the second board image.
       if (fretOffset == 0)
          g.drawImage(fretboardImage, x, y, Graphics.TOP|Graphics.LEFT);
       else
          g.drawImage(fretboard2Image, x, y, Graphics.TOP|Graphics.LEFT);
       
       // draw the position markers
       paintDots(g);
    }

   /**
    * Reverses the string order (0 becomes 5, 5 becomes 0), so chord string 0 is drawn on row
    * stringY[5].
    */
   private static int mirrorString(int string) {
      return (string - 5) * -1;
   }

   /** Only paints chord.
    */
   private void paintChord(Graphics g, ChordShape chord)
   {
      if (chord != null)
      {
         for (int i=0; i<chord.getStringCount(); i++) {
            // paint it mirrored
            paintString(g, mirrorString(i), chord.getFret(i), chord.getNoteName(i));
         }
      }
   }

   /** Sets finger at position and paints it.
    * @param string string index 0..5
    * @param position  -1=mute, 0=open, 1..=fret
    */
   private void paintString(Graphics g, int string, int position, 
                            String note)
   {
       // Rows exist only for 0 to 5. A seventh chord string would mirror to -1 and be skipped.
       if (string < 0 || string > 5)
       {
          return;
       }

       String text = "";
       Font oldFont = g.getFont();
       g.setFont( Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL) );
       int xShift = 0, yShift = 0;

       if (position==0)
       {
          int xPosition = fretX[0];
          int yPosition = stringY[string];
          if (openImage != null)
             g.drawImage(openImage, xPosition, yPosition, Graphics.VCENTER|Graphics.HCENTER);
          if (labelMode == 2)
          {
             text = text+note;
             // Text is anchored at TOP, so moving up half a font height centres it on the marker.
             yPosition -= g.getFont().getHeight()/2;
             g.setColor(0x37abc8);
             g.drawString(text, xPosition, yPosition, Graphics.TOP|Graphics.HCENTER);
          }
       }
       else if (position==-1)
       {
          int xPosition = fretX[0];
          int yPosition = stringY[string];
          // draw x
          if (muteImage != null)
             g.drawImage(muteImage, xPosition, yPosition, Graphics.VCENTER|Graphics.HCENTER);
       }
       else
       {
          int yPosition = stringY[string];
          int xPosition;
          // With an offset, column 1 shows fret fretOffset. For example, offset 5 and fret 7 give
          // fretX[1 + 2] = fretX[3]. Without an offset the fret number is the column, so fret 3 is
          // fretX[3]. Frets must fall within the five columns shown.
          if (fretOffset > 0)
          {
             xPosition = fretX[1 + (position - fretOffset)];
          }
          else
          {
             xPosition = fretX[position];
          }
          // draw boxes
          if (fingerImage != null) {
                g.drawImage(fingerImage, xPosition, yPosition, Graphics.VCENTER|Graphics.HCENTER);
          }

          // position according to box: a little up
          yPosition -= g.getFont().getHeight()/2;
          // Mode 1 shows the fret number, mode 2 the note name, and mode 0 draws an empty string.
          if (labelMode == 1)
             text += position;
          if (labelMode == 2)
             text += note;
          g.setColor(0x0);
          g.drawString(text, xPosition, yPosition, Graphics.TOP|Graphics.HCENTER);
       }

       // Restores the caller's font so other layers are not drawn in the bold small font.
       g.setFont(oldFont);   // set old font
    }

   /** Paints the fret position marker dots. */
   private void paintDots(Graphics g)
   {
      // Column i shows fret i+1 without an offset and fret i+fretOffset with one, matching
      // paintString. For example, offset 0 covers frets 1 to 5, giving single dots at 3 and 5.
      // Offset 10 covers 10 to 14, giving the double dot at column 2, since 12 % 12 is 0.
      for (int i=0; i<5; i++)
      {
            int pos = (this.fretOffset == 0 ? i+1 : i+this.fretOffset);
            int tmp = pos % 12;
         if (tmp==3 || tmp==5 || tmp==7 || tmp==9)
         {  // draw one dot
            {
               int xPosition = fretX[i+1];
               int yPosition = markerY[0];
               g.drawImage(dotImage, xPosition, yPosition, Graphics.VCENTER|Graphics.HCENTER);
            }
         }
         else if (tmp==0)
         {  // draw two dots
            {
               int xPosition = fretX[i+1];
               int yPosition1 = markerY[1];
               int yPosition2 = markerY[2];
               g.drawImage(dotImage, xPosition, yPosition1, Graphics.VCENTER|Graphics.HCENTER);
               g.drawImage(dotImage, xPosition, yPosition2, Graphics.VCENTER|Graphics.HCENTER);
            }
         }
      }
   }

   /** Loads images and string positions. */
   private void loadImages() throws IOException {
      // first drop previous images to save heap
      fingerImage = null;
      // Clearing the old references before System.gc() lets their memory be reclaimed before the
      // new images are decoded.
      openImage = null;
      muteImage = null;
      dotImage = null;
      fretboardImage = null;
      fretboard2Image = null;
      System.gc();
      // then load new ones
      String path = ScreenLayout.getInstance().resourcePath;
      fingerImage = Image.createImage(path+"/Finger.png");
      openImage = Image.createImage(path+"/FingerOpen.png");
      muteImage = Image.createImage(path+"/FingerMute.png");
      dotImage = Image.createImage(path+"/Dot.png");
      fretboardImage = Image.createImage(path+"/Fretboard.png");
      fretboard2Image = Image.createImage(path+"/Fretboard2.png");
      
      // Column positions are used as ScreenLayout gives them, while string and marker rows are
      // shifted by the layer's y.
      for (int i=0; i<6; i++)
         fretX[i] = ScreenLayout.getInstance().getXPosition(i);
      for (int i=0; i<6; i++)
         stringY[i] = y + ScreenLayout.getInstance().getYPosition(i);
      for (int i=0; i<3; i++)
         markerY[i] = y + ScreenLayout.getInstance().getMarkerY(i);
   }

   /**
    * Expects ChordFinder's diagram to be set, because its fretOffset is read at once.
    */
   public void updateChord() {
      chord = ChordFinder.getInstance().diagram;
      this.fretOffset = chord.fretOffset;
      canvas.repaint(x, y, width, height);
   }
}
