package unnamed;

/**
 * A fixed-size pool handed out in stack order. next() does not check the bounds, so it throws once
 * capacity is exceeded. The spare array is allocated but never filled.
 */
public class ObjectPool {
    private final int capacity;
    private final Vector2[] items;
    private int index;
    private final Vector2[] spare;
    
    public ObjectPool(final int capacity, final int spareCapacity) {
        this.capacity = capacity;
        this.items = new Vector2[capacity];
        for (int i = 0; i < capacity; ++i) {
            this.items[i] = new Vector2();
        }
        this.index = 0;
        this.spare = new Vector2[spareCapacity];
    }
    
    public final Vector2 next() {
        return this.items[this.index++];
    }
    
    /**
     * Returns the last count items. The caller must not release more than it took, or later next()
     * calls will index below zero.
     */
    public final void release(final int count) {
        this.index -= count;
    }
}
