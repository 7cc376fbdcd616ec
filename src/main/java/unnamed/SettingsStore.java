package unnamed;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * JChords Setting Store (a RecordStore
 * for persistent settings).
 */
public final class SettingsStore {
	
	/** Set when no record store was found on load. */
	public boolean newStore = false;

	public int root = 0;
	
	/** Chord type index. */
	public int type = 0;
	
	public int chordIndex = 0;
	
	/** Delta time before each note. */
	public int duration = 96;
	
	/** Program (instrument) number. */
	public int program = 25;
	
	/** Playing volume. */
	public int volume = 127;

	/** record header. */
   private final static byte[] header = { 
      0x0c, 0x0f, 0, 0x01, 
   };
   
   /** Record id to save data from/to. */
   private int recordId;
   
  private static SettingsStore instance = null;
  
  public static SettingsStore getInstance() {
	  if (instance==null)
		  instance = new SettingsStore();
	  return instance;
  }
 
   private SettingsStore() { }
   
   /** Save current values in a new record. */
   private void saveNewRecord() {
	        RecordStore recordStore = null;
	        try {
	           recordStore = RecordStore.openRecordStore("JChords", true);
	        } catch (RecordStoreException rse) {
	            System.out.println("RecordStoreException "+rse.getMessage());
	            return;
	        }
	        try {
	           byte[] data = toRecord();
	           recordId = recordStore.addRecord(data, 0, data.length);
	        } catch (RecordStoreException rse) {
	            System.out.println("RecordStoreException "+rse.getMessage());
	        } finally {
	           if (recordStore != null)
	              try { recordStore.closeRecordStore(); } catch (RecordStoreException dc) {}
	        }
   }
   
   /** Load values*/
   public final void load() {
      // load or create from storage
      RecordStore recordStore = null;
      try {
         recordStore = RecordStore.openRecordStore("JChords", false);
      } catch (RecordStoreNotFoundException rsnfe) {
         System.out.println("RecordStoreNotFound");
         newStore = true;
      } catch (RecordStoreException rse) {
         System.out.println("RecordStoreException "+rse.getMessage());
         return;
      }
      if (newStore) {
         // save without yet setting old values: default Values used
         saveNewRecord();
         return;
      }
      try {
         // enumerate all records
         RecordEnumeration en = recordStore.enumerateRecords(null, null, false);
         while (en.hasNextElement()) {
            int id = en.nextRecordId();
            byte[] foundData = recordStore.getRecord(id);
            if (isValidRecord(foundData)) {
               applyRecord(foundData);
               recordId = id;
               break;
            }
         }
         en.destroy();

         if (recordId == 0) {
            // no valid record: add one with default values
            byte[] data = toRecord();
            recordId = recordStore.addRecord(data, 0, data.length);
         }
      } catch (RecordStoreException rse) {
         System.out.println("RecordStoreException "+rse.getMessage());
      } finally {
         if (recordStore != null)
            try { recordStore.closeRecordStore(); } catch (RecordStoreException dc) {}
      }
   }

   /** Save current values to persistent storage. */
   public final void save() {
      // load or create from storage
      RecordStore recordStore = null;
      try {
         recordStore = RecordStore.openRecordStore("JChords", true);
      } catch (RecordStoreException rse) {
         System.out.println("RecordStoreException "+rse.getMessage());
         return;
      }
      try {
         byte[] data = toRecord();
         recordStore.setRecord(recordId, data, 0, data.length);
      } catch (RecordStoreException rse) {
         System.out.println("RecordStoreException "+rse.getMessage());
      } finally {
         try { recordStore.closeRecordStore(); } catch (RecordStoreException dc) {}
      }
   }
   
   /** Apply record in given data to current settings. */
   private void applyRecord(byte[] data) {
      root = data[4];
      type = data[5];
      chordIndex = data[6];
      duration = data[7];
      program = data[8];
      volume = data[9];
	}
   
	/** Get record as bytes. */
   private byte[] toRecord() {
	      byte[] data = new byte[10];   // record length
	      System.arraycopy(header, 0, data, 0, header.length);
	      data[4] = (byte)(root);
	      data[5] = (byte)(type);
	      data[6] = (byte)(chordIndex);
	      data[7] = (byte)(duration);
	      data[8] = (byte)(program);
	      data[9] = (byte)(volume);
	      return data;
	   }

   /** Checks whether the first 4 bytes match the settings header. */
   private static boolean isValidRecord(byte[] data) {
      if (data[0]==header[0] &&
          data[1]==header[1] &&
          data[2]==header[2] &&
          data[3]==header[3])
         return true;
      return false;
   }
}
