/*
 * Full-screen canvas that shows a splash, a key-help page or a debug page, picked by setMode, over
 * a black background with a logo layer at the bottom. Construction configures the shared
 * ScreenLayout for the canvas size before the logo layer is built. paintForeground draws the text
 * for the current mode, and any key press hands control back to the fretboard.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import net.renrevo.JChords.JChordsMidlet;

/**
 * Canvas showing splash, help and debug information.
 */
public final class InfoCanvas extends LayeredCanvas {

   /** Custom image layer. */
   private LogoLayer logo = null;
   
   /** Active display mode. */
   private int mode = 0;
   
   private final static String[] splashText = {
      "Chord Finder V1.0"
      };
   private final static String[] infoText = {
      "Info:",
      "http://",
      "www.chordapp.example/",
      "chordfinder", " ",
      "Copyright (C) 2007 by", "Example Author",
      "All rights reserved"
      };
   private final static String[] helpText = {
      "Help",
      };
   private final static String[] keyHelp = {
      "Keys:",
      "2/8: Switch chords",
      "4/6: Switch variants",
      "5: Play chord",
      "#: Switch finger info",
      "*: Switch chord info",
      };
   private final static String[] debugText = {
      "Debug", 
      };
   private final static String[] modeNames = {
      "[Next(down)]", "[Next(down) / Prev(up)]", "[Prev(up)]"
   };

   /** Constructor. */
   public InfoCanvas() {
      // Full-screen mode is set first, so the getWidth and getHeight calls in layout report the
      // full display size.
      setFullScreenMode(true);

      layout();
   }

   private void layout() {
      int width = getWidth(), height = getHeight();
      ScreenLayout layout = ScreenLayout.getInstance();
      // ScreenLayout is reconfigured only when its stored size differs, so a repeated layout with
      // the same size keeps the current configuration.
      if (layout.width != width || layout.height != height)
         layout.configure(width, height);
      
      // position logo at bottom
      try {
         // If the logo image cannot be loaded, layout returns without adding the layer, and the
         // pages are shown without a logo.
         logo = new LogoLayer(this, height);
         // The logo's top edge is its own height above the bottom edge of the screen.
         int y = height - logo.getImageHeight();
         logo.setBounds(0, y, width, logo.getImageHeight());
      } catch (IOException e) { return; }
      addLayer(logo);
   }

   /**
    * Mode 0 is the splash, 1 the help page and 2 the debug page. Other values draw no text, only
    * the background and layers.
    */
   public void setMode(int mode) {
      this.mode = mode;
      repaint();
   }

   public void paintBackground(Graphics g) {
      g.setColor(0x0);
      // fill the CLIP
      g.fillRect(g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight());
   }

   public void paintForeground(Graphics g) {
      switch (mode) {
      case 0: paintSplash(g); break;
      case 1: paintHelp(g); break;
      case 2: paintDebug(g); break;
      }
   }
   
   /**
    * Lines stack from the top. Each line moves y down by the height of its font: first the large
    * bold title, then the small plain info lines, all centred.
    */
   private void paintSplash(Graphics g) {
      int y = 0;

      int centerX = getWidth() / 2;

      g.setColor(0x37abc8);

      // draw title
      Font oldFont = g.getFont();
      Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
      int linestep = font.getHeight();
      g.setFont(font);
      for (int i=0; i<splashText.length; i++) {
         g.drawString(splashText[i], centerX, y, Graphics.HCENTER | Graphics.TOP);
         y += linestep;
      }

      // draw info
      font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
      linestep = font.getHeight();
      g.setFont(font);
      for (int i=0; i<infoText.length; i++) {
         g.drawString(infoText[i], centerX, y, Graphics.HCENTER | Graphics.TOP);
         y += linestep;
      }

      g.setFont(oldFont);
   }

   private void paintHelp(Graphics g) {
      int y = 0;

      int centerX = getWidth() / 2;

      g.setColor(0x37abc8);

      // draw title
      Font oldFont = g.getFont();
      Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
      int linestep = font.getHeight();
      g.setFont(font);
      for (int i=0; i<helpText.length; i++) {
         g.drawString(helpText[i], centerX, y, Graphics.HCENTER | Graphics.TOP);
         y += linestep;
      }

      // draw info
      font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      linestep = font.getHeight();
      g.setFont(font);
      for (int i=0; i<keyHelp.length; i++) {
         // Key lines are left-aligned 3 pixels from the edge instead of centred.
         g.drawString(keyHelp[i], 3, y, Graphics.LEFT | Graphics.TOP);
         y += linestep;
      }

      g.setFont(oldFont);
   }

   private void paintDebug(Graphics g) {
      int y = 0;

      int centerX = getWidth() / 2;

      g.setColor(0x37abc8);

      // draw title
      Font oldFont = g.getFont();
      Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE);
      int linestep = font.getHeight();
      g.setFont(font);
      for (int i=0; i<debugText.length; i++) {
         g.drawString(debugText[i], centerX, y, Graphics.HCENTER | Graphics.TOP);
         y += linestep;
      }

      // draw info
      font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
      linestep = font.getHeight();
      g.setFont(font);

      //debug:
      Displayable canvas = JChordsMidlet.getInstance().fretboard;

      // Built at paint time, so the sizes and free and total memory are current on each repaint. A
      // missing fretboard shows as "unknown".
      String[] debugLines = {
         "Resolution: "+getWidth()+"x"+getHeight(),
         "Chords Canvas:"+ (canvas != null ? ""+canvas.getWidth()+"x"+canvas.getHeight() : "unknown"),
         "Mem free:"+Runtime.getRuntime().freeMemory(),
         "Mem total:"+Runtime.getRuntime().totalMemory(),
      };
      for (int i=0; i<debugLines.length; i++) {
         g.drawString(debugLines[i], 3, y, Graphics.LEFT | Graphics.TOP);
         y += linestep;
      }

      g.setFont(oldFont);
   }

   public void keyPressed(int keyCode) {
      int action = getGameAction(keyCode);
      // The switch has only a default branch, so every key, whatever its game action, returns to
      // the fretboard.
      switch (action) {
      default:
         JChordsMidlet.getInstance().showFretboard(); break;
      }
   }

}
