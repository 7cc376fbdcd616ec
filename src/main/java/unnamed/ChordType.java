package unnamed;

import java.util.Vector;

/**
 *  A named chord type holding a list of voicings.
 *  Each voicing is a byte array of fret offsets, one per string.
 *
 */

public final class ChordType
{

  private String name;
  private Vector voicings = new Vector();

  public ChordType(ChordFinder finder, String name)
  {
    this.name = name;
  }

  public final void addVoicing(byte[] voicing)
  {
    voicings.addElement(voicing);
  }


  public final byte[] getVoicing(int index)
  {
    return (byte[])voicings.elementAt(index);
  }


  public final int getVoicingCount()
  {
    return voicings.size();
  }


  public static String getName(ChordType chordType)
  {
    return chordType.name;
  }


};
