package unnamed;

/** A chord shape: the fret of each string and the note names. */
public final class ChordShape {
   // fret numbers, (-1=muted, 0=open)
   private int[] frets = null;

   /** name of this chord */
   public String name = null;

   /** info text of this chord */
   public String info = null;

   /** Fret offset at which this variant is shown. */
   public int fretOffset = 0;

   /** note name indices, one for each string */
   private int[] noteIndices = null;

   /**
    * @param frets Array non-null (one for each string)
    */
   public ChordShape(int[] frets) {
      this.frets = new int[frets.length];
      noteIndices = new int[frets.length];
      for (int i=0; i<this.frets.length; i++) {
         this.frets[i] = frets[i];
      }
   }

   /** get fretnumber of given string.
    * @param string 0..5
    * @return fret index of notes string (0 is open, -1 is muted) 
    */
   public final int getFret(int string) {
      return frets[string];
   }

   /** Sets the note name indices of the strings.
    */
   public final void setNotes(int[] noteIndices) {
      for (int i=0; i<noteIndices.length && i<this.noteIndices.length; i++)
         this.noteIndices[i] = noteIndices[i];
   }

   /** Returns note name of the given string.
    * @param stringNum 0..5
    */
   public final String getNoteName(int stringNum) {
      return ChordFinder.getNoteNames()[noteIndices[stringNum]];
   }

   /** Returns number of strings in this chord (typically 6). */
   public final int getStringCount() {
      return frets.length;
   }

}
