package unnamed;

import java.io.InputStream;

/**
 * Manages a local record store.
 */
public abstract class RecordStore {
   protected String path;

   /**
    * Creates a new record store instance and sets its path.
    *
    * @param name Path of the store
    * @return RecordStore instance
    */
   public static RecordStore create(String name) {
      // Every call builds a separate store with its own path.
      RecordStore store = PlatformFactory.createRecordStore();
      store.setPath(name);
      return store;
   }

   /**
    * Shared store used only by openDefault. It is created without a path.
    */
   static RecordStore instance;

   /**
    * Opens a resource through a shared default instance, creating it on first use.
    *
    * @param name Name of the resource
    * @return Stream opened for reading.
    */
   public static InputStream openDefault(String name) {
      // Created lazily on the first openDefault and then reused by every later call.
      if (RecordStore.instance == null) {
         RecordStore.instance = PlatformFactory.createRecordStore();
      }

      return RecordStore.instance.open(name);
   }

   private void setPath(String path) {
      this.path = path;
   }

   public abstract InputStream open(String name);

   public abstract boolean hasRecord(int id);

   public abstract void saveRecord(int id, byte[] data);

   public abstract byte[] readRecord(int id);

   public boolean isEmpty() {
      return !hasRecord(0);
   }

   public abstract boolean isOpen();
}
