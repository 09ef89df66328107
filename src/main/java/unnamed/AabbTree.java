package unnamed;

/**
 * Dynamic AABB tree.
 */
public class AabbTree implements SpatialIndex {

   private final Vector2[] tempVectors = new Vector2[4];
   private final ObjectStack stack = new ObjectStack(10);
   private final Vector2 tempVector = new Vector2();
   private final BoundingBox tempBox = new BoundingBox();
   private final TreeScratch scratch = new TreeScratch();
   private final BoundingBox unionBox = new BoundingBox();
   private final TreePair scratchPair = new TreePair();
   private final Vector2 tempPoint = new Vector2();


   private TreeNode root = null;

   private int nodeCount = 0;

   /**
    * The pool starts at 16 nodes and doubles whenever the free list runs out.
    */
   private int capacity = 16;
   private TreeNode[] nodes = new TreeNode[capacity];
   /**
    * Index of the first free node, or -1 when none is free. Free nodes are chained through parent
    * and marked by height -1.
    */
   private int freeHead;

   /**
    * Bumped on every leaf insertion.
    */
   private int modCount;

   public AabbTree() {

      // Chain all nodes into the free list through their parent link
      for (int i = capacity - 1; i >= 0; i--) {
         // Built from the top index down so that nodes[i + 1] already exists when it is linked.
         // The chain runs 0, 1, ..., 15, then null.
         nodes[i] = new TreeNode(i);

         nodes[i].parent = (i == capacity - 1) ? null : nodes[i + 1];
         nodes[i].height = -1;
      }

      freeHead = 0;

      modCount = 0;
      for (int i = 0; i < tempVectors.length; i++)
         tempVectors[i] = new Vector2();
   }

   /**
    * Assigns a new node from the free list
    */
   private final TreeNode allocateNode() {
      // Expand the node pool as needed
      if (freeHead == -1) {
         // The free list empties exactly when every node is in use.
         assert (nodeCount == capacity);
         TreeNode[] old = nodes;
         capacity *= 2;
         nodes = new TreeNode[capacity];
         // Existing nodes keep their objects and indices, so proxy ids and held references stay
         // valid after growth.
         System.arraycopy(old, 0, nodes, 0, old.length);

         // Only the new slots are chained, in ascending order. Growing from 16 to 32 links 16
         // through 31 and sets freeHead to 16.
         for (int i = capacity - 1; i >= nodeCount; i--) {
            nodes[i] = new TreeNode(i);

            nodes[i].parent = (i == capacity - 1) ? null : nodes[i + 1];
            nodes[i].height = -1;
         }
         freeHead = nodeCount;
      }

      int nodeId = freeHead;
      TreeNode node = nodes[nodeId];
      // The next free node comes from the parent link, and null ends the list.
      freeHead = node.parent != null ? node.parent.id : -1;

      // Reset node
      node.parent = null;
      node.child1 = null;
      node.child2 = null;
      // Height 0 marks a live leaf. -1 is reserved for free nodes.
      node.height = 0;
      node.userData = null;

      nodeCount++;
      return node;
   }

   /**
    * Inserts node at the free pool pointer.
    *
    * @param node The node to free.
    */
   private final void freeNode(TreeNode node) {
      assert (node != null);
      assert (nodeCount > 0);

      // Add to free chain.
      node.parent = freeHead != -1 ? nodes[freeHead] : null;
      node.height = -1;
      freeHead = node.id;
      nodeCount--;
   }

   /**
    * Removes a node from the tree.
    *
    * @param node The node to remove.
    */
   private final void removeNode(TreeNode node) {
      // The node itself is not freed here. destroyProxy frees it afterwards, and moveProxy
      // reinserts it under the same id.
      if (node == root) {
         root = null;
      }
      else {
         TreeNode parent = node.parent;
         TreeNode grandParent = parent.parent;
         TreeNode sibling;
         if (parent.child1 == node) {
            sibling = parent.child2;
         }
         else {
            sibling = parent.child1;
         }

         if (grandParent != null) {
            // Destroy parent and connect sibling to grand parent.
            if (grandParent.child1 == parent) {
               grandParent.child1 = sibling;
            }
            else {
               grandParent.child2 = sibling;
            }
            sibling.parent = grandParent;
            // The parent is freed only after the sibling has taken its place under the
            // grandparent.
            freeNode(parent);

            // Adjust ancestor bounds
            while (grandParent != null) {
               // balance may promote a child into this position. Bounds are rebuilt on the node
               // that now sits there, and the climb continues from its parent.
               TreeNode balanced = balance(grandParent);
               TreeNode child1 = balanced.child1;
               TreeNode child2 = balanced.child2;

               balanced.box.combine(child1.box, child2.box);
               balanced.height = 1 + MathUtil.max(child1.height, child2.height);

               grandParent = balanced.parent;
            }
         }
         else {
            // The removed node's parent was the root, so the sibling becomes the new root.
            root = sibling;
            sibling.parent = null;
            freeNode(parent);
         }
      }
   }

   /**
    * Attempts to balance the node's children, if needed.
    *
    * @param node The node to consider.
    * @return The balanced node
    */
   private TreeNode balance(TreeNode node) {
      // Returns the node now heading this subtree. A rotation happens only when child heights
      // differ by more than 1, and leaves or nodes below height 2 are returned as they are.
      assert (node != null);

      if (node.isLeaf() || node.height < 2) {
         return node;
      }

      TreeNode child1 = node.child1;
      TreeNode child2 = node.child2;

      assert (child1.id >= 0 && child1.id < capacity);
      assert (child2.id >= 0 && child2.id < capacity);

      // A positive value means child2 is taller, a negative value means child1 is.
      int balance = child2.height - child1.height;

      // Rotate child2 up
      if (balance > 1) {
         TreeNode child2c1 = child2.child1;
         TreeNode child2c2 = child2.child2;

         assert (child2c1 != null);
         assert (child2c2 != null);
         assert (child2c1.id >= 0 && child2c1.id < capacity);
         assert (child2c2.id >= 0 && child2c2.id < capacity);

         // Swap node and child2
         child2.child1 = node;
         child2.parent = node.parent;
         node.parent = child2;

         // Update root, or correct parent ptr since child2 was promoted
         if (child2.parent != null) {
            if (child2.parent.child1 == node) {
               child2.parent.child1 = child2;
            }
            else {
               assert (child2.parent.child2 == node);
               child2.parent.child2 = child2;
            }
         }
         else {
            root = child2;
         }

         // Keep the taller grandchild under the promoted node
         if (child2c1.height > child2c2.height) {
            child2.child2 = child2c1;
            node.child2 = child2c2;
            child2c2.parent = node;

            // Recompute bounds and heights of the two rotated nodes
            node.box.combine(child1.box, child2c2.box);
            // node's box is rebuilt first because the promoted node's box is combined from it.
            // Heights follow the same order.
            child2.box.combine(node.box, child2c1.box);

            node.height = 1 + MathUtil.max(child1.height, child2c2.height);
            child2.height = 1 + MathUtil.max(node.height, child2c1.height);
         }
         else {
            child2.child2 = child2c2;
            node.child2 = child2c1;
            child2c1.parent = node;

            // Recompute bounds and heights of the two rotated nodes
            node.box.combine(child1.box, child2c1.box);
            child2.box.combine(node.box, child2c2.box);

            node.height = 1 + MathUtil.max(child1.height, child2c1.height);
            child2.height = 1 + MathUtil.max(node.height, child2c2.height);
         }

         return child2;
      }

      // Rotate child1 up
      else if (balance < -1) {
         TreeNode child1c1 = child1.child1;
         TreeNode child1c2 = child1.child2;

         assert (child1c1.id >= 0 && child1c1.id < capacity);
         assert (child1c2.id >= 0 && child1c2.id < capacity);

         // Swap node and child1
         child1.child1 = node;
         child1.parent = node.parent;
         node.parent = child1;

         // Update root, or correct parent ptr since child1 was promoted
         if (child1.parent != null) {
            if (child1.parent.child1 == node) {
               child1.parent.child1 = child1;
            }
            else {
               assert (child1.parent.child2 == node);
               child1.parent.child2 = child1;
            }
         }
         else {
            root = child1;
         }

         // Keep the taller grandchild under the promoted node
         if (child1c1.height > child1c2.height) {
            child1.child2 = child1c1;
            node.child1 = child1c2;
            child1c2.parent = node;

            // Recompute bounds and heights of the two rotated nodes
            node.box.combine(child2.box, child1c2.box);
            // node's box is rebuilt first because the promoted node's box is combined from it.
            child1.box.combine(node.box, child1c1.box);

            node.height = 1 + MathUtil.max(child2.height, child1c2.height);
            child1.height = 1 + MathUtil.max(node.height, child1c1.height);
         }
         else {
            child1.child2 = child1c2;
            node.child1 = child1c1;
            child1c1.parent = node;

            // Recompute bounds and heights of the two rotated nodes
            node.box.combine(child2.box, child1c1.box);
            child1.box.combine(node.box, child1c2.box);

            node.height = 1 + MathUtil.max(child2.height, child1c1.height);
            child1.height = 1 + MathUtil.max(node.height, child1c2.height);
         }

         return child1;
      }

      return node;
   }

   /**
    * Inserts a leaf into the tree.
    *
    * @param nodeId The node to insert.
    */
   private final void insertLeaf(int nodeId) {
      modCount++;

      // Place inserted node into leaf
      TreeNode leaf = nodes[nodeId];

      // If the tree is empty, make this node the root.
      if (root == null) {
         root = leaf;
         root.parent = null;
         return;
      }

      // Find the best sibling for this node
      BoundingBox leafBox = leaf.box;
      // Descends by area cost. For example, a node area of 10 whose union with the leaf is 14
      // gives cost 28 to pair here and inheritanceCost 8 to go deeper.
      TreeNode walked = root;
      while (walked.child1 != null) {
         TreeNode child1 = walked.child1;
         TreeNode child2 = walked.child2;

         float area = walked.box.getArea();

         unionBox.combine(walked.box, leafBox);

         float combinedArea = unionBox.getArea();

         // Cost of creating a new parent for this node and the new leaf
         float cost = 2 * combinedArea;

         // Minimum cost of pushing the leaf further down the tree
         float inheritanceCost = 2 * (combinedArea - area);
         float cost1;
         float cost2;

         // Cost of descending into child1
         if (child1.isLeaf()) {
            unionBox.combine(leafBox, child1.box);
            cost1 = unionBox.getArea() + inheritanceCost;
         }
         else {
            unionBox.combine(leafBox, child1.box);

            float oldArea = child1.box.getArea();

            float newArea = unionBox.getArea();

            cost1 = (newArea - oldArea) + inheritanceCost;
         }

         // Cost of descending into child2
         if (child2.isLeaf()) {
            unionBox.combine(leafBox, child2.box);
            cost2 = inheritanceCost + unionBox.getArea();
         }
         else {
            unionBox.combine(leafBox, child2.box);

            float oldArea = child2.box.getArea();

            float newArea = unionBox.getArea();

            cost2 = (newArea - oldArea) + inheritanceCost;
         }

         // Descend according to the minimum cost of these choices.
         if (cost < cost1 && cost < cost2) {
            break;
         }
         else if (cost1 < cost2) {
            walked = child1;
         }
         else {
            walked = child2;
         }
      }

      // Create a new parent node for the sibling walked, and the new leaf
      TreeNode oldParent = nodes[walked.id].parent;
      // Allocation may grow the array, but leaf and walked keep their objects, so the references
      // held here stay valid.
      TreeNode newParent = allocateNode();
      newParent.parent = oldParent;
      newParent.userData = null;
      newParent.box.combine(leafBox, walked.box);
      // This height is provisional. The walk back up recomputes it.
      newParent.height = walked.height + 1;

      if (oldParent != null) {
         // The sibling was not the root: put the new parent in its place.
         if (oldParent.child1 == walked) {

            oldParent.child1 = newParent;
         }
         else {
            oldParent.child2 = newParent;
         }

         newParent.child1 = walked;
         newParent.child2 = leaf;
         walked.parent = newParent;
         leaf.parent = newParent;
      }
      else {
         // walked is the root, create a new root.
         newParent.child1 = walked;
         newParent.child2 = leaf;
         walked.parent = newParent;
         leaf.parent = newParent;
         root = newParent;
      }

      // Walk back up the tree fixing bounds.
      walked = leaf.parent;
      while (walked != null) {
         // balance may swap in a different node, so height and box are recomputed for whatever
         // node it returns.
         walked = balance(walked);

         TreeNode child1 = walked.child1;
         TreeNode child2 = walked.child2;

         assert (child1 != null);
         assert (child2 != null);

         walked.height = 1 + MathUtil.max(child1.height, child2.height);
         walked.box.combine(child1.box, child2.box);
         walked = walked.parent;
      }
   }


   // AABB tree operations

   @Override
   public final int createProxy(BoundingBox aabb, Object data) {
      // The returned id is the node's index and stays fixed until destroyProxy hands it back.
      int nodeId = allocateNode().id;

      // Fatten AABB
      BoundingBox fatBox = nodes[nodeId].box;
      // Every side is widened by 0.1. For example, (0,0)-(1,1) is stored as (-0.1,-0.1)-(1.1,1.1).
      fatBox.lower.x = aabb.lower.x - 0.1f;
      fatBox.lower.y = aabb.lower.y - 0.1f;
      fatBox.upper.x = aabb.upper.x + 0.1f;
      fatBox.upper.y = aabb.upper.y + 0.1f;
      nodes[nodeId].userData = data;

      insertLeaf(nodeId);

      return nodeId;
   }

   @Override
   public final void destroyProxy(int proxyId) {
      assert (proxyId >= 0 && proxyId < capacity);
      TreeNode node = nodes[proxyId];
      assert node.isLeaf();
      // Unlinked first, then returned to the free list. The id may come back from the next
      // createProxy.
      removeNode(node);
      freeNode(node);
   }

   @Override
   public final void query(ProxyVisitor callback, BoundingBox aabb) {
      // The stack is a field, so a callback that calls query again clears the walk in progress. A
      // false return from the callback ends the query.
      stack.clear();
      stack.push(root);

      while (stack.count() > 0) {
         TreeNode node = stack.pop();

         // An empty tree pushes a null root, which is skipped here.
         if (node == null) {
            continue;
         }

         if (BoundingBox.overlaps(node.box, aabb)) {
            if (node.child1 != null) {
               stack.push(node.child1);
               stack.push(node.child2);
            }
            else {
               boolean proceed = callback.visit(node.id);
               if (!proceed) {
                  return;
               }
            }
         }
      }
   }

   @Override
   public final boolean moveProxy(int proxyId, BoundingBox aabb, Vector2 displacement) {
      assert (proxyId >= 0 && proxyId < capacity);
      TreeNode node = nodes[proxyId];
      assert node.isLeaf();

      // Extend AABB
      BoundingBox fatAABB = node.box;

      // If the new AABB is still inside the fat AABB, do nothing.
      if (fatAABB.lower.x <= aabb.lower.x && fatAABB.lower.y <= aabb.lower.y && aabb.upper.x <= fatAABB.upper.x && aabb.upper.y <= fatAABB.upper.y) {
         return false;
      }

      // Unlinked before the box is rewritten in place. The node is then reinserted under the same
      // id.
      removeNode(node);

      Vector2 lower = fatAABB.lower;
      Vector2 upper = fatAABB.upper;

      lower.x = aabb.lower.x - 0.1f;
      lower.y = aabb.lower.y - 0.1f;
      upper.x = aabb.upper.x + 0.1f;
      upper.y = aabb.upper.y + 0.1f;

      // Twice the displacement is added, only on the side the proxy is moving. dx=0.5 extends
      // upper.x by 1.0.
      float dx = displacement.x * 2.0f;
      float dy = displacement.y * 2.0f;

      if (dx < 0.0f) {
         lower.x += dx;
      }
      else {
         upper.x += dx;
      }

      if (dy < 0.0f) {
         lower.y += dy;
      }
      else {
         upper.y += dy;
      }

      insertLeaf(proxyId);

      return true;
   }

   @Override
   public final BoundingBox getFatBox(int proxyId) {
      assert (proxyId >= 0 && proxyId < capacity);
      // Returns the node's own box, not a copy. Changing it changes the tree.
      return nodes[proxyId].box;
   }

   @Override
   public final Object getUserData(int proxyId) {
      assert (proxyId >= 0 && proxyId < capacity);
      return nodes[proxyId].userData;
   }
}
