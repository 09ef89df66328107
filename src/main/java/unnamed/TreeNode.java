package unnamed;

/**
 * A node of AabbTree: a leaf holds a proxy's user data, an inner node its two children. Height is
 * 0 for a leaf and -1 while the node is free.
 */
public class TreeNode {
    public final BoundingBox box = new BoundingBox();
    public Object userData;
    public TreeNode parent;
    public TreeNode child1;
    public TreeNode child2;
    public final int id;
    public int height;

    public TreeNode(int id) {
        this.id = id;
    }

    public final boolean isLeaf() {
        return child1 == null;
    }
}
