package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

import net.renrevo.JChords.JChordsMidlet;

/**
 * Plays chords as MIDI sound.
 */
public final class ChordPlayer implements Runnable, PlayerListener {

   public JChordsMidlet midlet = null;

   private Player player = null;
   private int playPending = 0;
   private InputStream midiStream;
   public boolean playing = false;

   /** Standard tuning of open strings (MIDI values). */
   public final static int[][] openStrings = {
      {40,45,50,55,59,64}
   };

   /** MIDI note values of the open strings. */
   public int[] tuning;

   /** Volume value. */
   public char volume = 127;

   /** Delta time before each note. */
   public char duration = 96;

   /** Program (instrument) number. */
   public char program = 25;

   public final static String[] tempoNames = new String[] {
      "Slow", "Fast"
   };

   public final static String[] instrumentNames = new String[] {
      "Acoustic (nylon)", "Acoustic (steel)", "Electric (Jazz)", "Electric (clean)",
      "Electric (muted)", "Overdriven", "Distortion", "Harmonics"
   };

   public final static char[] programNumbers = new char[] {
      24, 25, 26, 27, 28, 29, 30, 31
   };

    /**
     * MIDI header chunk.
     * 0-3: MIDI header: "MThd"
     * 4-7: Size of header: 0,0,0,6
     * 8-9:   file format: 0,0
     * 10-11: number of tracks: 0,1
     * 12-13: divisions: 1,0x80
     */
    private final char[] headerChunk = {
        0x4D,0x54, 0x68, 0x64,   0,0,0,6,  0,0,    0,1,     1,0x80    };

    /**
     * MIDI track header: "MTrk" followed by the track length in bytes,
     * which is set when the file is built.
     */
    private final char[] trackHeader = {
        0x4D,0x54, 0x72,0x6b,   0,0,0,0    };

    /** Start of track: meta events, program change and volume, each with delta time 0. */
    private final char[] metaEvents = new char[] {
       0,
       // track name meta event: 0xff, 0x03, length, text
       0xff,0x03,0x01,  0x31,
       0,
       // time signature meta event: 0xff, 0x58, 4, nn, dd, cc, bb
       0xff,0x58,0x04,0x04,0x02,0x18,8,
       0,
       // tempo meta event: 0xff, 0x51, 3, microseconds per quarter note
       0xff,0x51,0x03,  0x07,  0xa1,0x20,
       0,
       // program change
       0xc0,0,
       0,
       // volume controller
       0xb0,7,127,
    };
    /** Play note: deltatime; 0x90=note on; note number; velocity. */
    private final char[] noteOn = new char[] {
       0,0x90,0,0x7f
    };
    /** Release note: deltatime; 0x80=note off; note number; velocity. */
    private final char[] noteOff = new char[] {
       0,0x80,0,0x10
    };
    /** Delta time and volume controller; the last byte is replaced by the volume. */
    private final char[] trackFooter = new char[] {
       0x85,0,0xb0,7,0x7f
    };
    /** End of track. */
    private final char[] endOfTrack = new char[] {
       0x20,0xff,0x2f,0
    };

    private byte[] midiData;


   static private ChordPlayer instance = null;
   public static ChordPlayer getInstance() {
      if (instance == null)
         instance = new ChordPlayer();
      return instance;
   }

    /** Constructor. */
    private ChordPlayer() {
       midlet = JChordsMidlet.getInstance();
    }

    /** Plays chord shape in MIDI sound. */
    public void playChord(ChordShape chord) {
      // count how many strings are played by this chord
      int count = 0;
      for (int i=0; i<6; i++)
         if (chord.getFret(i) != -1)
            count++;
      if (count==0)
         return;

      // collect MIDI note values for this chord
      char[] play = new char[count];
      int cur = 0;
      for (int i=0; i<6; i++)
         if (chord.getFret(i) != -1) {
            play[cur++] = (char)(tuning[i] + chord.getFret(i));
         }
      try {
         playStream(buildMidiFile(program, volume, duration, play));
      } catch (MediaException e) {
         midlet.showAlert("ChordPlayer", "Media: "+e.getMessage(), true, null);
      }
    }

    private void playStream(InputStream midiStream) throws MediaException {
      if (playing) {
         return;
      }

      playPending = 1;
      this.midiStream = midiStream;
       createAndStartPlayer();
    }

   /** Create MIDI player from midiStream and start it.*/
   private void createAndStartPlayer() {
      player = null;
      try {
         player = Manager.createPlayer (midiStream, "audio/midi");
         player.addPlayerListener(this);
         player.realize();
         player.prefetch();
         player.start();
      } catch (MediaException e) {
         if (player != null)
            player.close();
         midlet.showAlert("ChordPlayer", "Media: "+e.getMessage(), true, null);
      } catch(IOException ioe) {
         midlet.showAlert("ChordPlayer", ""+ioe.getMessage(), true, null);
      }
   }

   /** Creates, realizes, prefetches and starts player if a play is pending. */
   public void run() {
      if (playPending == 1) {
         createAndStartPlayer();
      }
   }

   /** Callback from MIDI player. */
   public void playerUpdate(Player player, String event, Object eventData) {
      System.out.println("playerUpdate: "+event);
      if (event.equals(PlayerListener.STARTED)) {
         playing = true;
      }

      if (event.equals(PlayerListener.END_OF_MEDIA)) {
         player.close();
         playing = false;
      }
      if (event.equals(PlayerListener.CLOSED)) {
         try {
            midiStream.close();
         } catch (IOException e) { }
         midiData = null;
      }
   }

   /**
    * Build a MIDI file which plays one chord.
    * @return Stream with MIDI file data.
    */
    private InputStream buildMidiFile(char program, char volume, char duration, char[] notes) {
        int myPtrHeader = 0;

        int midiDataLength = metaEvents.length
            + trackFooter.length + endOfTrack.length
            + 4 * notes.length + 4 * notes.length;
        int realSize = headerChunk.length + trackHeader.length + midiDataLength;

        char[] midifilechars = new char[realSize];

        for (int i=0; i<headerChunk.length; i++)
            midifilechars[myPtrHeader++] = headerChunk[i];
        for (int i=0; i<trackHeader.length; i++)
            midifilechars[myPtrHeader++] = trackHeader[i];
        for (int i=0; i<metaEvents.length; i++)
            midifilechars[myPtrHeader++] = metaEvents[i];

        // set track-length (number of bytes of the track data)
        midifilechars[headerChunk.length + 7] = (char)(midiDataLength & 0xff);

        // set program number
        midifilechars[headerChunk.length + 30] = program;

        // set volume
        midifilechars[headerChunk.length + 34] = volume;

        // build note-on notes
        for (int i=0; i<notes.length; i++) {
            midifilechars[myPtrHeader++] = duration;
            midifilechars[myPtrHeader++] = noteOn[1];
            midifilechars[myPtrHeader++] = notes[i];
            midifilechars[myPtrHeader++] = noteOn[3];   // velocity
        }

        // copy footer without last byte + "volume"
        for (int i=0; i<trackFooter.length-1; i++) {   // one less!
            midifilechars[myPtrHeader++] = trackFooter[i];
        }
        midifilechars[myPtrHeader++] = volume;

        // build note-off notes
        for (int i=0; i<notes.length; i++) {
            midifilechars[myPtrHeader++] = ' ';   // delta time
            midifilechars[myPtrHeader++] = noteOff[1];
            midifilechars[myPtrHeader++] = notes[i];
            midifilechars[myPtrHeader++] = noteOff[3];   // release velocity
        }

        for (int i=0; i<endOfTrack.length; i++)
            midifilechars[myPtrHeader++] = endOfTrack[i];

        midiData = new byte[realSize];
        for (int i=0; i<realSize; i++)
           midiData[i] = (byte)midifilechars[i];

        return new ByteArrayInputStream(midiData);
    }

}
