/*
 * Hands out preallocated Rotation objects in stack order without creating new ones.
 */
package unnamed;

/**
 * An object pool.
 */
public class RotationPool {
   private final int capacity;
   private final Rotation[] pool;
   private int nextFree;

   private final Rotation[] overflow;

   public RotationPool(int capacity, int overflowCapacity) {
      this.capacity = capacity;
      pool = new Rotation[capacity];
      for (int i = 0; i < capacity; i++) {
         pool[i] = new Rotation();
      }
      nextFree = 0;

      overflow = new Rotation[overflowCapacity];
   }

   public final Rotation acquire() {
      return pool[nextFree++];
   }

   /**
    * Steps nextFree back by count, freeing the most recently acquired objects for reuse.
    */
   public final void release(int count) {
      nextFree -= count;
   }
}
