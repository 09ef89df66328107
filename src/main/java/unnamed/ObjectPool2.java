package unnamed;

/**
 * An object pool.
 */
public class ObjectPool2 {
   private final int capacity;
   private final PoolEntry[] pool;
   private int nextFree;

   private final PoolEntry[] overflow;

   public ObjectPool2(int capacity, int overflowCapacity) {
      this.capacity = capacity;
      pool = new PoolEntry[capacity];
      for (int i = 0; i < capacity; i++) {
         pool[i] = new PoolEntry();
      }
      nextFree = 0;

      overflow = new PoolEntry[overflowCapacity];
   }

   /**
    * Hands out entries in stack order without clearing them. Acquiring past capacity without a
    * release indexes beyond the array and throws.
    */
   public final PoolEntry acquire() {
      return pool[nextFree++];
   }

   /**
    * Returns the last count acquired entries. The count must not exceed the number currently
    * acquired.
    */
   public final void release(int count) {
      nextFree -= count;
   }
}
