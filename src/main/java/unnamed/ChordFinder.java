/*
 * Turns a chosen root note, chord type and voicing number into a six-string fret diagram.
 * initTuning fills a table of chord types keyed by suffix, each holding fixed voicings, and
 * records the string tuning; it has to run before setChord, which reads both. setChord rebuilds
 * currentType only when the root or type changes, reordering that type's voicings by how low they
 * sit on the neck for the root. It then derives the chord's pitch classes from CHORD_MASKS and
 * turns the selected voicing into absolute frets, string notes and a ChordShape stored in diagram.
 * getInstance hands out one shared instance, so the selection fields are shared by every caller.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Keeps one current selection (root, type, position) and everything derived from it; each setChord
 * call overwrites chordNotes and diagram.
 */
public final class ChordFinder
{

  // Suffixes of all chord types
  public static final String[] SUFFIXES =
    new String[]{"maj", "m", "7", "m7", "maj7", "6", "m6", "aug", "dim", "sus4", "7sus4", "9", "add9", "m9", "maj9", "sus2", "7sus2", "11", "madd11", "13", "m13", "6/9", "7#9", "dim7", "5", "m7b5"};

  // Voicing markers: a string that is not played, and the string carrying the root
  private static final byte STRING_MUTED = 127;
  /**
   * Both markers lie far outside the -3..4 offsets used by the voicings in initTuning, so setChord
   * and lowestOffset can tell markers from offsets. Any other byte is a fret offset from the
   * root's fret, and 0 (the default of a new byte array) means the same fret as the root, not a
   * muted string.
   */
  private static final byte STRING_BASE = 122;

  // Semitone masks of each chord type, relative to the root
  public static final byte[][] CHORD_MASKS =
    new byte[][]{
      {1, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0},

      {1, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0},

      {1, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0},

      {1, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0},

      {1, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 1},

      {1, 0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0},

      {1, 0, 0, 1, 0, 0, 0, 1, 0, 1, 0, 0},

      {1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0},

      {1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0, 0},

      {1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0},

      {1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 0},

      {1, 0, 1, 0, 1, 0, 0, 1, 0, 0, 1, 0},

      {1, 0, 1, 0, 1, 0, 0, 1, 0, 0, 0, 0},

      {1, 0, 1, 1, 0, 0, 0, 1, 0, 0, 1, 0},

      {1, 0, 1, 0, 1, 0, 0, 1, 0, 0, 0, 1},

      {1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0},

      {1, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1, 0},

      {1, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1, 0},

      {1, 0, 0, 1, 0, 1, 0, 1, 0, 0, 0, 0},

      {1, 0, 0, 0, 1, 0, 0, 1, 0, 1, 1, 0},

      {1, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1, 0},

      {1, 0, 1, 0, 1, 0, 0, 1, 0, 1, 0, 0},

      {1, 0, 0, 1, 1, 0, 0, 0, 0, 0, 1, 0},

      {1, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0},

      {1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0},

      {1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 1, 0},
    };

  /**
   * Indexed by pitch class 0..11, the numbering shared by root, chordNotes, tuning entries and
   * every sum taken modulo 12.
   */
  public static final String[] NOTE_NAMES = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};

  /**
   * One tuning, given as the pitch class of each string from index 0 to 5, which reads E A D G B E
   * through NOTE_NAMES; initTuning takes its tuning as a parameter rather than reading this table.
   */
  public static final int[][] TUNINGS = {
    {4, 9, 2, 7, 11, 4}
  };

  /**
   * Pitch class of each open string, indexed like voicing entries 0..5; null until initTuning
   * stores its argument.
   */
  public int[] tuning;
  /**
   * root, type and position stay -1 until the first setChord that gets past buildChordType; a
   * failed lookup leaves the previous values in place.
   */
  public int root = -1;
  public int type = -1;
  public int position = -1;

  /**
   * Pitch classes of the current chord in rising semitone distance from the root, followed by -1
   * in every unused slot; getChordNotesText relies on that -1 to stop.
   */
  private int[] chordNotes = new int[12];
  /**
   * Maps a suffix to its ChordType, with voicings in the order initTuning adds them; null until
   * initTuning runs.
   */
  private Hashtable chordTypes;
  /**
   * Copy of the chordTypes entry for the current root and type, its voicings sorted by
   * lowestOffset for that root; null after initTuning or a failed lookup, which forces setChord to
   * rebuild it.
   */
  private ChordType currentType;
  private static ChordFinder instance;
  /**
   * Result of the last setChord; set to null at the start of each call and left null if that call
   * throws.
   */
  public ChordShape diagram;


  public static String[] getSuffixes()
  {
    return SUFFIXES;
  }


  public static String[] getNoteNames()
  {
    return NOTE_NAMES;
  }


  /**
   * Creates the instance on the first call and returns the same object after that.
   */
  public static ChordFinder getInstance()
  {
    if(instance == null)
      instance = new ChordFinder();
    return instance;
  }




  /**
   * Only chordNotes is prepared here, so getChordNotesText returns an empty string before any
   * chord is set; chordTypes and tuning wait for initTuning.
   */
  private ChordFinder()
  {
    for (int offset = 0; offset < chordNotes.length; offset++)
      chordNotes[offset] = - 1;
  }



  /**
   * Returns 0 before the first setChord and after initTuning, since both leave currentType null.
   */
  public final int getVoicingCount()
  {
    if(currentType == null)
      return 0;

    return currentType.getVoicingCount();
  }



  /**
   * Joins the names of chordNotes up to the first -1 with single spaces, e.g. 9, 1, 4 gives "A C#
   * E".
   */
  public final String getChordNotesText()
  {
    String	text  = "";
    boolean	first = true;
    for (int index = 0; chordNotes[index] != - 1; index++)
    {
      if(first)
        first = false;
      else
        text += " ";
      text += NOTE_NAMES[chordNotes[index]];
    }
    return text;
  }





  /**
   * type indexes SUFFIXES, CHORD_MASKS and the chordTypes key at once, so those tables must stay
   * aligned. The reordered voicing list depends on the root, which is why a root change alone also
   * triggers a rebuild. A position past the end is clamped to the last voicing.
   */
  public final void setChord(int root, int type, int position)
  throws IllegalArgumentException
  {
    // Build a new chord type if required
    if((currentType == null) || (root != this.root) || (type != this.type))
    {
      // Cleared before the rebuild so that, if buildChordType throws, currentType stays null and
      // the next call rebuilds instead of reusing voicings sorted for another root or type.
      currentType = null;
      currentType = buildChordType(root, type);
    }
    this.root = root;
    this.type = type;
    this.position = position;
    // Cleared early so a call that throws further down leaves no diagram belonging to the previous
    // chord.
    diagram = null;

    // Only an index that is too high is clamped: with 5 voicings, position 7 becomes 4.
    if(this.position >= currentType.getVoicingCount())
      this.position = currentType.getVoicingCount() - 1;

    // Generation of chord notes
    int index = 0;
    int offset, string;
    // Reset first because a chord with fewer notes than the previous one would otherwise leave
    // stale entries before the -1 terminator.
    for (offset = 0; offset < chordNotes.length; offset++)
      chordNotes[offset] = - 1;
    // Find the chord mask for the corresponding type
    byte[] mask = CHORD_MASKS[type];
    // Generate the chord notes transposing relative to the root
    for (offset = 0; offset < chordNotes.length; offset++)
    {
      // The mask is walked from semitone 0 upward, so the root always comes first: root A (9) with
      // the maj mask (1 at 0, 4, 7) gives 9, 13 % 12 = 1 and 16 % 12 = 4, i.e. A C# E.
      if(mask[offset] == 1)
        chordNotes[index++] = (offset + root) % 12;
    }

    // Writes the chord name and its notes to standard output on every call.
    System.out.print("Chord: \t"+NOTE_NAMES[root]+" "+SUFFIXES[type]+"\t");
    for (int i = 0; i < index; i++)
      System.out.print(NOTE_NAMES[chordNotes[i]]+" ");
    System.out.println("");


    // Build the fret diagram
    byte[] voicing = currentType.getVoicing(this.position);
    // The base string is the one marked as carrying the root
    int string0 = indexOf(voicing, STRING_BASE), fret0 = 0;
    // Find the fret of the root note on the base string
    for (int n = 0; n < 12; n++)
    {
      // Takes the lowest fret 0..11 where the base string sounds the root: tuning 4 on string 0
      // with root A (9) gives fret0 = 5.
      if((tuning[string0] + n) % 12 == root)
      {
        fret0 = n;
        break;
      }
    }
    // Move up an octave for each string that would fall below fret 0
    for (int n = 0; n < 6; n++)
    {
      // Offsets go down to -3, so a root near the nut can push a string below fret 0. Root E on
      // string 0 gives fret0 = 0, and an offset of -1 lifts fret0 to 12. With the offsets defined
      // in initTuning, one lift is enough, and later strings no longer pass the test.
      if(
             (voicing[n] != STRING_MUTED)
         &&  (voicing[n] != STRING_BASE)
         &&  ((fret0 + voicing[n]) < 0))
      {
        fret0 += 12;
      }
    }
    // Transpose the voicing with respect to the base note
    int[] frets = new int[6];
    // -1 marks a string that is not played; it stays for every STRING_MUTED entry.
    for (string = 0; string < 6 ; string++)
      frets[string] = - 1;
    // Example, root A with voicing {BASE, 2, 2, 1, 0, 0} and fret0 = 5 gives frets {5, 7, 7, 6, 5,
    // 5}; a default 0 entry lands on fret0 itself.
    for (string = 0; string < 6; string++)
    {
      if(voicing[string] != STRING_MUTED)
      {
        if(voicing[string] == STRING_BASE)
          frets[string] = fret0;
        else
          frets[string] = fret0 + voicing[string];
      }
    }



    // Find the minimum fret
    int fretMin = 99;
    // Only played strings count, so fretMin is the lowest fret in the shape; 99 would remain only
    // if every string were muted.
    for (string = 0; string < 6; string++)
      if(frets[string] != - 1)
        if(frets[string] < fretMin)
          fretMin = frets[string];
    // When this throws, root, type and position already hold the new values while diagram stays
    // null.
    if(fretMin < 0)
      throw new IllegalArgumentException("Cannot display a fret <0");
    // Calculate the chord note for each string
    int[] notes = new int[6];
    // Sounding pitch class per string: for the frets {5, 7, 7, 6, 5, 5} above, 4+5, 9+7, 2+7, 7+6,
    // 11+5 and 4+5 modulo 12 give A E A C# E A. Muted strings keep fret -1, which also enters this
    // sum.
    for (string = 0; string < 6; string++)
      notes[string] = (this.tuning[string] + frets[string]) % 12;
    // Set the fret diagram
    diagram = new ChordShape(frets);
    // root is already 0..11 for any valid call, so the modulo does not change it then.
    diagram.name = NOTE_NAMES[root % 12];
    diagram.info = SUFFIXES[type];
    // fretOffset receives the lowest played fret, e.g. 5 for the A shape above or 9 for root E
    // with offsets -1 and -3 lifted an octave.
    diagram.fretOffset = fretMin;

    diagram.setNotes(notes);

  }

  /**
   * Looks up the registered type by its suffix and returns a new ChordType whose voicings are
   * ordered from lowest to highest position on the neck for this root. The registered entry is
   * never changed, so the next root can sort it again from initTuning's order.
   */
  private ChordType buildChordType(
    int root, int type)
    throws IllegalArgumentException
  {
    ChordType chordType = (ChordType)chordTypes.get(SUFFIXES[type]);
    if(chordType == null)
      throw new IllegalArgumentException(
                "Chord type " + SUFFIXES[type] + " not found");
    // Build an array of indexes to reorder the chord
    int[] indexes = new int[chordType.getVoicingCount()];
    // The sort moves indexes rather than voicings, which leaves the registered list untouched.
    for (int n = 0; n < indexes.length; n++)
      indexes[n] = n;
    // Bubble-sort the voicings by their lowest fret for the chord root
    boolean sorted = false;
    // Stops early after a pass with no swap; at most length - 1 passes are made, which is enough
    // for a bubble sort to finish.
    for (int i = 0; (i < indexes.length - 1) && (!sorted); i++)
    {
      sorted = true;
      for (int j = 0; j < indexes.length - 1; j++)
      {
        // lowestOffset is recomputed for both voicings on every comparison. The strict > never
        // swaps equal keys, so voicings at the same height keep their initTuning order.
        if(    lowestOffset(root, chordType.getVoicing(indexes[j]))
               >  lowestOffset(root, chordType.getVoicing(indexes[j + 1])))
        {
          int k = indexes[j];
          indexes[j] = indexes[j + 1];
          indexes[j + 1] = k;
          sorted = false;
        }
      }
    }
    // Build a cloned and reordered chord type
    ChordType result = new ChordType(this, SUFFIXES[type]);
    // The new type holds the same byte arrays as the registered one, not copies, so changing a
    // voicing array would affect both.
    for (int n = 0; n < indexes.length; n++)
      result.addVoicing(chordType.getVoicing(indexes[n]));
    return result;
  }

  /**
   * Returns the lowest fret a voicing reaches for this root, computed the way setChord places it.
   * Root E on string 0 gives offset 0; in {BASE, -1, -3, -3, -3, 0} the minimum is -3, lifted to
   * 9, which matches setChord's fretMin for that shape. In {BASE, 2, 2, 1, 0, 0} nothing is lower
   * than 0, so the result is 0 and that voicing sorts first.
   */
  private int lowestOffset(int root, byte[] voicing)
  {
    int offset = 0;
    int result = 0;
    int string = indexOf(voicing, STRING_BASE);
    for (int n = 0; n < 12; n++)
    {
      // Same root search as in setChord: the first fret 0..11 on the base string that sounds the
      // root.
      if((tuning[string] + n) % 12 == root)
      {
        offset = n;
        result = n;
        break;
      }
    }
    for (string = 0; string < voicing.length; string++)
    {
      // Positive offsets never lower result, which starts at the base string's own fret.
      if(
             (voicing[string] != STRING_MUTED)
         &&  (voicing[string] != STRING_BASE)
         &&  ((offset + voicing[string]) < result))
      {
        result = offset + voicing[string];
      }
    }
    // One octave is added, as in setChord, because no offset is below -3 while offset is at least
    // 0.
    if(result < 0)
      result += 12;
    return result;
  }

  /**
   * Returns the first index holding target, or -1 when it is absent. STRING_BASE fits in a byte,
   * so the byte-to-int comparison matches it exactly.
   */
  private static int indexOf(byte[] array, int target)
  {
    for (int n = 0; n < array.length; n++)
      if(array[n] == target)
        return n;
    return - 1;
  }



  /**
   * Rebuilds the whole chord-type table and then stores aTuning as given, without copying it. Each
   * block registers the type for one SUFFIXES index before adding its voicings; because the table
   * holds the ChordType itself, voicings added after put still reach it. Returns true in every
   * case.
   */
  public final boolean initTuning(int[] aTuning)
  {
    // chordTypes
    chordTypes = new Hashtable();
    // Forces the next setChord to rebuild currentType, even if the root and type are unchanged, so
    // it sorts against the new table and tuning.
    currentType = null;


    ChordType chordType = new ChordType(this, SUFFIXES[0]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    // A fresh array is needed for each voicing because addVoicing keeps the array itself; reusing
    // one array would make every stored voicing the same object.
    byte[] voicing = new byte[6];
    voicing[0] = STRING_BASE;
    // Strings 4 and 5 stay 0 and so sit on the root's fret: root A gives frets {5, 7, 7, 6, 5, 5}.
    voicing[1] = 2; voicing[2] = 2; voicing[3] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = -1; voicing[2] = -3; voicing[3] = -3; voicing[4] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    // The base moves to string 1 here, so the root is searched on that string's tuning (9), not on
    // string 0.
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1; voicing[3] = -3; voicing[4] = -2; voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 3; voicing[5] = 2;
    chordType.addVoicing(voicing);


    // Index 1 starts here; each later block follows the same pattern of lookup key, fresh array
    // and addVoicing.
    chordType = new ChordType(this, SUFFIXES[1]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    // Strings 0 and 5 are both muted, so only strings 1 to 4 are fretted.
    voicing[2] = -2; voicing[3] = -3; voicing[4] = -2; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[4] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 3; voicing[5] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[2]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[4] = -2; voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 1; voicing[5] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[3]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[4] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -2;  voicing[4] = -2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[4] = 1; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[4] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 1; voicing[5] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[4]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 1; voicing[3] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1; voicing[3] = -3; voicing[4] = -3; voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 1; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[5]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 2; voicing[3] = 1; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[3] = -1; voicing[4] = -2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[4] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[6]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -2;  voicing[3] = -1; voicing[4] = -2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 4; voicing[3] = 2; voicing[4] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    // The base marker sits on string 5 while strings 3 and 4 keep offset 0, so they share the
    // root's fret.
    voicing[2] = -1;  voicing[5] = STRING_BASE;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[7]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 3; voicing[2] = 2; voicing[3] = 1; voicing[4] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1; voicing[3] = -2; voicing[4] = -2; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 3; voicing[4] = 3; voicing[5] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[8]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    // Root E gives fret0 = 0 and frets {0, 1, 2, 0, -1, -1}, sounding E A# E G, the notes of the
    // dim mask (0, 3, 6).
    voicing[1] = 1; voicing[2] = 2; voicing[4] = STRING_MUTED; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 1; voicing[3] = 2; voicing[4] = 1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    // String 2 stays at offset 0 and is played, even though the base marker is on string 4.
    voicing[3] = -2;  voicing[4] = STRING_BASE; voicing[5] = -2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[9]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 2; voicing[3] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[4] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 3; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    // The base marker can sit on string 3 (tuning 7), so for root G this voicing starts at fret 0.
    voicing[3] = STRING_BASE;
    voicing[4] = 1; voicing[5] = 3;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[10]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[4] = -2;  voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[4] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 1; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[3] = STRING_BASE;
    voicing[4] = 1; voicing[5] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[11]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    // Three voicings of this type keep the base on string 0 and differ only in their offsets; the
    // sort in buildChordType decides their order for each root.
    voicing[1] = -1;  voicing[3] = -1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = 1;  voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = STRING_MUTED;
    voicing[3] = -1;  voicing[4] = -3; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;
    // Only string 2 is moved; strings 3, 4 and 5 stay 0, so they share the root's fret on string
    // 1.
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -1;
    voicing[4] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[12]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[2] = 4; voicing[3] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[3] = -3; voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[3] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 4; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -1;  voicing[4] = -2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[13]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = -2;  voicing[3] = -1; voicing[4] = STRING_MUTED; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -2;  voicing[4] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[14]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = -1;  voicing[2] = 1; voicing[3] = -1;  voicing[5] = -1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1; voicing[3] = 1; voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[3] = 2; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -1;  voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[15]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = STRING_MUTED; voicing[2] = -3; voicing[3] = -1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 3;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[16]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[17]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[3] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    // Every played string sits on the root's fret: root A on string 1 (tuning 9) gives frets {-1,
    // 0, 0, 0, 0, 0}.
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[3] = 2; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[4] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[18]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    // A positive offset on a string below the base: root D on string 2 (tuning 2) gives frets {1,
    // 0, 0, 0, -1, -1}.
    voicing[0] = 1;
    voicing[2] = STRING_BASE;
    voicing[4] = STRING_MUTED;
    voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = -1;  voicing[4] = STRING_BASE;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = 1;
    voicing[3] = STRING_BASE;
    voicing[4] = 1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[19]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = 1; voicing[4] = 2; voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[5] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[20]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    // This type gets a single voicing, so setChord clamps every position to 0 for it.
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[21]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = -1;  voicing[2] = -1;  voicing[3] = -1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[3] = -1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = STRING_MUTED;
    voicing[3] = -1;  voicing[5] = -3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[22]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 2; voicing[3] = 1; voicing[5] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = -1;  voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = -1;  voicing[4] = 1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = -1; voicing[4] = 1; voicing[5] = 1;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[23]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 1; voicing[2] = 2; voicing[4] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = STRING_MUTED;
    voicing[2] = -1;  voicing[4] = -1;  voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 1; voicing[3] = 2; voicing[4] = 1; voicing[5] = 2;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 1; voicing[3] = -1; voicing[4] = 1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 1; voicing[5] = 1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    // Here the base marker is on string 3 while string 2 is played one fret below the root.
    voicing[2] = -1;  voicing[3] = STRING_BASE;
    voicing[4] = -1;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = -1;  voicing[4] = -1;  voicing[5] = STRING_BASE;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[24]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    // Only strings 0 to 2 are played; the rest are muted.
    voicing[1] = 2; voicing[2] = 2; voicing[3] = STRING_MUTED; voicing[4] = STRING_MUTED; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 2; voicing[3] = 2; voicing[4] = STRING_MUTED; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 2; voicing[4] = 3; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);


    chordType = new ChordType(this, SUFFIXES[25]);
    chordTypes.put(
      ChordType.getName(chordType), chordType);
    voicing = new byte[6];
    voicing[0] = STRING_BASE;
    voicing[1] = 1; voicing[4] = 3;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_BASE;
    voicing[2] = 1; voicing[4] = 1; voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    // A negative offset before the base string: root A on string 1 gives fret0 = 0, the -1 lifts
    // it to 12, and frets become {11, 12, 10, 12, -1, -1} with fretMin 10.
    voicing[0] = -1;
    voicing[1] = STRING_BASE;
    voicing[2] = -2;  voicing[4] = STRING_MUTED;
    voicing[5] = STRING_MUTED;
    chordType.addVoicing(voicing);
    voicing = new byte[6];
    voicing[0] = STRING_MUTED;
    voicing[1] = STRING_MUTED;
    voicing[2] = STRING_BASE;
    voicing[3] = 1; voicing[4] = 1; voicing[5] = 1;
    chordType.addVoicing(voicing);



    // Stored last; setChord and lowestOffset read it for the root search, and setChord also reads
    // it for each string's sounding note.
    tuning = aTuning;

    return true;

  }



}
