/*
 * Growable LIFO of TreeNode references backed by an array that doubles when a push finds it full.
 */
package unnamed;

/**
 * Growable LIFO of tree nodes (AabbTree's walks) that doubles its capacity when full.
 */
public class ObjectStack {
    private TreeNode[] items;
    private int size;
    private int capacity;

    /**
     * cap must be positive, because doubling a capacity of 0 stays 0 and the push would then index
     * past the array.
     */
    public ObjectStack(int cap) {
        items = new TreeNode[cap];
        size = 0;
        capacity = cap;
    }

    public void clear() {
        // Only size is reset; old references stay in the array until they are overwritten.
        size = 0;
    }

    public void push(TreeNode node) {
        if (size == capacity) {
            TreeNode[] tmp = items;
            items = new TreeNode[capacity * 2];
            capacity = items.length;
            System.arraycopy(tmp, 0, items, 0, tmp.length);
        }
        items[(size++)] = node;
    }

    public TreeNode pop() {
        // The assert runs only when assertions are enabled.
        assert (size > 0);
        return items[(--size)];
    }

    public int count() {
        return size;
    }
}
